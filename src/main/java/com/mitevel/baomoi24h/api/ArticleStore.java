/*
 * Local article lists kept with Paper: reading history, bookmarks, and a lookup of one website in
 * the loaded list. Writes run on a single-thread executor, so read-modify-write updates of the
 * same list never overlap. Reads in isBookmarked run on the caller's thread.
 */
package com.mitevel.baomoi24h.api;

import android.text.TextUtils;

import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.model.Websites;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArticleStore {

    private static ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Matches by article id, not by object identity, and returns the first match or -1.
     */
    public static int indexOfArticle(List<Article> list, Article article) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getArticleId().equals(article.getArticleId()))
                return i;
        }
        return -1;
    }

    public static Website findSpecialWebsite() {
        Websites websites = ApiClient.getWebsites();
        if (websites == null || websites.getWebsites() == null)
            return null;

        for (Website w : websites.getWebsites()) {
            // Finds the entry with this fixed id in the list ApiClient has loaded; null before any
            // list is loaded.
            if (w.getId() == 666666)
                return w;
        }

        return null;
    }

    /**
     * Articles with an empty title are not recorded.
     */
    public static void addToHistory(final Article article) {
        if (TextUtils.isEmpty(article.getTitle())) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<Article> list = Paper.book().read("history_articles");
                if (list == null) list = new ArrayList<>();

                // A repeat read removes the old entry first, so each article appears once, at the
                // top.
                int index = indexOfArticle(list, article);
                if (index != -1) {
                    list.remove(index);
                }

                // move top
                list.add(0, article);

                // Keeps the 100 newest entries; the 101st and older are dropped.
                if (list.size() > 100)
                    list = list.subList(0, 100);

                Paper.book().write("history_articles", list);
            }
        });
    }

    public static boolean isBookmarked(final Article article) {
        // Reads on the calling thread, so a toggle still waiting on the executor is not yet seen
        // here.
        List<Article> list = Paper.book().read("bookmark_articles");
        if (list == null) list = new ArrayList<>();

        int index = indexOfArticle(list, article);
        return index != -1;
    }

    public static void toggleBookmark(final Article article) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<Article> list = Paper.book().read("bookmark_articles");
                if (list == null) list = new ArrayList<>();

                int index = indexOfArticle(list, article);
                // Adds at the front when missing and removes when present, so two calls restore
                // the original state.
                if (index == -1) list.add(0, article);
                else list.remove(index);

                Paper.book().write("bookmark_articles", list);
            }
        });
    }
}
