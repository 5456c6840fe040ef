/*
 * Covers the list of articles read and the bookmark list, both reached from the personal page
 * through PersonalTabTest helpers and both backed by Paper books. read opens an article from the
 * news page and waits until the history book reaches a given size, so each later step sees the
 * stored list. row climbs from a matching text to the direct child of the list, whose delete
 * button removes that entry. Two tests fill the history directly through
 * ArticleStore.addToHistory, to check the empty state and that history keeps each article once,
 * newest first, up to 100 entries.
 */
package com.mitevel.baomoi24h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mitevel.baomoi24h.api.ArticleStore;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;

import io.paperdb.Paper;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J16 the articles read (HistoryArticleActivity) and J17 the bookmarks (BookmarkArticleActivity). */
@RunWith(RobolectricTestRunner.class)
public class SavedArticlesTest {

    /**
     * Titles of articles n1 and n2 in the served data, used to find their rows.
     */
    private static final String N1 = "Hà Nội mở thêm ba tuyến xe buýt điện";
    private static final String N2 = "Đội tuyển thắng đậm ở trận mở màn";

    @Rule public final AppHost host = new AppHost();

    /** Opens an article from the news list and waits until the reader has stored it as read. */
    private static Activity read(MainActivity main, String title, int stored) {
        PersonalTabTest.click(PersonalTabTest.newsPage(main), title);
        Activity reader = AppHost.follow(main);
        // Waiting for an exact count fails the test if the reader stored nothing or stored a
        // duplicate.
        assertTrue(AppHost.waitFor(() -> size("history_articles") == stored));
        return reader;
    }

    private static int size(String key) {
        List<Article> list = Paper.book().read(key);
        // A key that was never written, or was deleted, reads as null and counts as zero.
        return list == null ? 0 : list.size();
    }

    /** The list row that shows this text. */
    private static View row(View list, String text) {
        View view = PersonalTabTest.find(list, text);
        // Climbs from the matched text up to the list's direct child, which is the whole row
        // holding the delete button.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void confirm(int button) {
        // In an alert dialog, button1 is the positive button and button2 the negative one.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOn(button);
        AppHost.idle();
    }

    @Test
    public void historyShowsArticlesReadNewestFirstAndDeletes() {
        MainActivity main = PersonalTabTest.openPersonalPage();
        // Each reader is finished so the next read starts again from the main screen.
        read(main, N1, 1).finish();
        read(main, N2, 2).finish();
        Activity history = PersonalTabTest.openRow(main, R.id.layout_tin_da_doc);
        View list = history.findViewById(android.R.id.list);
        List<String> texts = AppHost.texts(list);
        // N2 was read last, so it must come before N1; history is newest first.
        assertTrue(texts.indexOf(N2) >= 0 && texts.indexOf(N2) < texts.indexOf(N1));

        PersonalTabTest.click(list, N1);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ViewArticleActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n1", ((Article) open.getSerializableExtra("article")).getArticleId());
        // Tapping the site name on a row opens that site with website id 1 as the extra.
        PersonalTabTest.click(list, "Tin Nhanh");
        assertEquals(1, (int) ((Website) shadowOf(history).getNextStartedActivity().getSerializableExtra("website")).getId());

        row(list, N2).findViewById(R.id.button_delete).performClick();
        // Gives the deletion time to reach the book and the list before the checks.
        AppHost.run(100);
        assertNull(PersonalTabTest.find(list, N2));
        assertEquals("n1", Paper.book().<List<Article>>read("history_articles").get(0).getArticleId());
        assertEquals(1, size("history_articles"));

        View deleteAll = history.findViewById(R.id.button_delete_all);
        deleteAll.performClick();
        // Declining the confirmation keeps the remaining entry.
        confirm(android.R.id.button2);
        assertEquals(1, size("history_articles"));
        AppHost.run(100);
        deleteAll.performClick();
        confirm(android.R.id.button1);
        AppHost.run(100);
        // Confirming removes the key entirely, so it reads as null rather than as an empty list;
        // the screen then shows only its title and its empty text.
        assertNull(Paper.book().read("history_articles"));
        assertEquals("[Tin đã đọc, Bạn chưa đọc tin nào]", AppHost.texts(history.getWindow().getDecorView()).toString());
    }

    @Test
    public void bookmarksListWhatTheReaderMarked() {
        MainActivity main = PersonalTabTest.openPersonalPage();
        Activity reader = read(main, N1, 1);
        reader.findViewById(R.id.button_bookmark).performClick();
        assertTrue(AppHost.waitFor(() -> size("bookmark_articles") == 1));
        reader.finish();
        Activity bookmarks = PersonalTabTest.openRow(main, R.id.layout_tin_danh_dau);
        View list = bookmarks.findViewById(android.R.id.list);
        PersonalTabTest.click(list, N1);
        assertEquals("n1", ((Article) shadowOf(bookmarks).getNextStartedActivity().getSerializableExtra("article")).getArticleId());

        row(list, N1).findViewById(R.id.button_delete).performClick();
        AppHost.run(100);
        assertEquals(0, size("bookmark_articles"));
        assertEquals("[Tin đánh dấu, Bạn chưa đánh dấu tin nào]", AppHost.texts(bookmarks.getWindow().getDecorView()).toString());
    }

    @Test
    public void emptyTextShowsWhenOnlyAdRowsRemain() {
        // Nine articles are written straight into history before the screen opens, then deleted
        // from a9 down to a1.
        for (int i = 1; i <= 9; i++) {
            Article article = new Article();
            article.setArticleId("a" + i);
            article.setTitle("Tin " + i);
            ArticleStore.addToHistory(article);
        }
        MainActivity main = PersonalTabTest.openPersonalPage();
        assertTrue(AppHost.waitFor(() -> size("history_articles") == 9));
        Activity history = PersonalTabTest.openRow(main, R.id.layout_tin_da_doc);
        View list = history.findViewById(android.R.id.list);
        for (int i = 9; i >= 1; i--) {
            row(list, "Tin " + i).findViewById(R.id.button_delete).performClick();
            AppHost.run(50);
        }
        assertEquals(0, size("history_articles"));
        // With no article left, the empty text must show and delete all must hide, whatever other
        // rows the list still holds.
        assertTrue(history.findViewById(R.id.text_empty).isShown());
        assertFalse(history.findViewById(R.id.button_delete_all).isShown());
    }

    @Test
    public void historyKeepsEachArticleOnceAndAtMostAHundred() {
        Article first = null;
        // Writes 101 distinct articles, a0 to a100, one more than the cap, and keeps a0 for
        // re-adding.
        for (int i = 0; i <= 100; i++) {
            Article article = new Article();
            article.setArticleId("a" + i);
            article.setTitle("Tin " + i);
            ArticleStore.addToHistory(article);
            first = i == 0 ? article : first;
        }
        // Re-adding a0 must move it to the front, not add a second copy.
        ArticleStore.addToHistory(first);
        assertTrue(AppHost.waitFor(() -> {
            List<Article> list = Paper.book().read("history_articles");
            return list != null && list.size() == 100 && list.get(0).getArticleId().equals("a0");
        }));
        List<Article> list = Paper.book().read("history_articles");
        // Trace: after 101 adds, a0 as the oldest is dropped, leaving a100 to a1. Re-adding a0
        // puts it first and drops a1, which leaves a0, then a100 down to a2.
        assertEquals(100, list.size());
        assertEquals("a100", list.get(1).getArticleId());
        assertEquals("a2", list.get(99).getArticleId());
    }
}
