/*
 * Builds one news list from several user-picked categories by requesting a page for each category
 * at once and merging the replies. loadCategories reads the saved category ids. With none saved it
 * shows a picker in mPCContainer; otherwise initCategories gives each category an index and
 * loadData sends the first batch. Replies go to onPageLoaded, or to onMorePageLoaded for later
 * pages, and finishedRequests counts them until the batch is complete, after which sortAndTrim
 * orders and cuts the merged rows. categoryIds and lastPosttimes are parallel arrays indexed by
 * the same category position.
 */
package com.mitevel.baomoi24h.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.adapter.ArticleAdapter;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.ArticleDataCallback;
import com.mitevel.baomoi24h.api.ArticleStore;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.ArticleData;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.DoneCallback;
import com.mitevel.baomoi24h.util.ThemeUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class PersonalNewsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private Integer[] categoryIds;
    /**
     * Per-category cursor passed to ApiClient.loadArticles: -1 before a first page, then the
     * reply's last value, and after each full batch every entry holds the shared cutoff set by
     * sortAndTrim.
     */
    private long[] lastPosttimes;
    private ArticleAdapter adapter;
    private List<Article> articles = new ArrayList<>();

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.container_pc)
    FrameLayout mPCContainer;
    /**
     * Replies counted in the current batch; a value equal to categoryIds.length means no batch is
     * in flight, which loadNextPage checks before sending another.
     */
    private int finishedRequests;
    /** Counts refreshes, so replies to requests sent before the latest one are dropped. */
    private int refreshes;
    private LinearLayoutManager layoutManager;

    private Website website;
    /**
     * Holds one load-more batch apart from the shown rows so it can be sorted and trimmed on its
     * own before being appended.
     */
    private List<Article> moreArticles = new ArrayList<>();

    /**
     * Holds the articles lock so the reply count and the list change together. A null or empty
     * reply still counts toward the batch, so one failed category does not stall it, but its
     * cursor stays at the -1 set by loadData.
     */
    private void onPageLoaded(final int categoryIndex, ArticleData articleData) {
        synchronized (articles) {
            finishedRequests++;
            if (articleData != null && articleData.getData() != null && articleData.getData().getArticles() != null) {
                List<Article> newArticles = ArticleUtils.filterHiddenArticles(mApplication, articleData.getData().getArticles());
                articles.addAll(newArticles);
                lastPosttimes[categoryIndex] = articleData.getData().getLast();
            }

            // Only the last reply of a batch sorts, adds ads, rebinds and stops the spinner; with
            // 3 categories, the first two replies only add rows.
            if (finishedRequests == categoryIds.length) {
                sortAndTrim(articles);
                ArticleUtils.insertAds(mActivity, articles);
                adapter.notifyDataSetChanged();
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
                // Load-more is re-armed only once the merged list is final.
                adapter.resetLoadMore();
            }
        }
    }

    /**
     * Sorts newest first, then drops every row at or below the largest cursor of any category and
     * moves every cursor to that value, so the next batch asks all categories from one shared
     * point. Example: cursors 1000 and 1500 give max 1500, rows with posttime 1500 or less are
     * removed, and both cursors become 1500.
     */
    private void sortAndTrim(List<Article> articles) {
        Collections.sort(articles, new Comparator<Article>() {
            @Override
            public int compare(Article article, Article article2) {
                // The second article is compared to the first, so larger posttimes sort first.
                long a = article2.getPosttime();
                long b = article.getPosttime();
                if (a < b) {
                    return -1;
                } else {
                    if (a == b) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            }
        });

        long max = lastPosttimes[0];
        for (int i = 1; i < lastPosttimes.length; i++) {
            if (lastPosttimes[i] > max) {
                max = lastPosttimes[i];
            }
        }

        // find first article with posttime <= max
        int deleteFrom = -1;
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getPosttime() <= max) {
                deleteFrom = i;
                break;
            }
        }
        // -1 means every row is newer than max and nothing is cut; otherwise, because the list is
        // sorted, every row from deleteFrom onward is at or below max.
        if (deleteFrom > -1) {
            articles.subList(deleteFrom, articles.size()).clear();
        }
        // set max lastPosttime
        for (int i = 0; i < lastPosttimes.length; i++) {
            lastPosttimes[i] = max;
        }
    }

    /**
     * Copies the set into categoryIds in the set's iteration order, which fixes each category's
     * index for lastPosttimes and the reply callbacks, then starts the first load.
     */
    private void initCategories(Set<Integer> ids) {
        categoryIds = new Integer[ids.size()];
        lastPosttimes = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            categoryIds[i] = (Integer) ids.toArray()[i];
            lastPosttimes[i] = -1;
        }
        loadData();

    }

    /**
     * Builds the adapter over the articles list itself, so edits to that list show after each
     * notify call, and routes the load-more trigger to loadNextPage. loadData uses adapter and
     * website, so this runs before loadCategories.
     */
    private void setupRecyclerView() {
        mRefreshLayout.setOnRefreshListener(this);
        website = ArticleStore.findSpecialWebsite();
        mRecyclerView.setItemViewCacheSize(30);
        // With no item animator, the loading row that load-more inserts and removes appears and
        // disappears without animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setDrawingCacheEnabled(true);
        mRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        // Add dividers between rows
        DividerItemDecoration divider = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(divider);

        adapter = new ArticleAdapter(mActivity, articles, mRecyclerView, false, website, true);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreListener(new DoneCallback() {
            @Override
            public void onDone() {
                loadNextPage();
            }
        });
    }

    /**
     * Returns while a batch is still in flight or when every cursor is -1. Otherwise it adds a
     * null row as the loading footer and asks each category for 20 articles from its cursor.
     * sentAfter copies refreshes without incrementing it, so a later loadData discards this batch,
     * but a load-more batch never cancels a refresh.
     */
    private void loadNextPage() {
        if (finishedRequests < categoryIds.length) {
            return;
        }
        boolean allNoMore = true;
        for (int i = 0; i < lastPosttimes.length; i++) {
            if (lastPosttimes[i] > -1) {
                allNoMore = false;
                break;
            }
        }
        if (allNoMore) {
            return;
        }
        // Reset before sending, so the guard above blocks further calls until every reply of this
        // batch has arrived.
        finishedRequests = 0;
        moreArticles.clear();
        articles.add(null);
        adapter.notifyItemInserted(articles.size() - 1);
        final int sentAfter = refreshes;
        for (int i = 0; i < categoryIds.length; i++) {
            final int categoryIndex = i;
            ApiClient.loadArticles(
                    website.getId(),
                    categoryIds[i],
                    20,
                    lastPosttimes[i],
                    false,
                    new ArticleDataCallback() {
                        @Override
                        public void onArticleDataReceived(ArticleData articleData) {
                            if (sentAfter == refreshes) {
                                onMorePageLoaded(categoryIndex, articleData);
                            }
                        }
                    });
        }
    }

    /**
     * Reads the saved category ids from Paper. Null shows the picker child fragment and disables
     * pull-to-refresh; a saved set starts loading and enables it.
     */
    void loadCategories() {
        Set<Integer> ids = Paper.book().read("key_personal_category", null);
        if (ids == null) {
            mPCContainer.setVisibility(View.VISIBLE);
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.container_pc, FragmentSelectePersonalCategory.newInstance(true))
                    .commit();
            mRefreshLayout.setEnabled(false);
        } else {
            initCategories(ids);
            mPCContainer.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Counterpart of onPageLoaded for load-more batches. An empty list means the rows were
     * cleared, so the reply is dropped before it is counted.
     */
    private void onMorePageLoaded(final int categoryIndex, ArticleData articleData) {
        if (articles.size() == 0) {
            return;
        }
        finishedRequests++;
        // Only the first reply of a batch still finds the placeholder.
        if (articles.get(articles.size() - 1) == null) {
            articles.remove(articles.size() - 1);
            adapter.notifyItemRemoved(articles.size());
        }

        if (articleData != null && articleData.getData() != null && articleData.getData().getArticles() != null) {
            List<Article> newArticles = ArticleUtils.filterHiddenArticles(mApplication, articleData.getData().getArticles());
            moreArticles.addAll(newArticles);
            lastPosttimes[categoryIndex] = articleData.getData().getLast();
        }

        // When the batch is complete, only moreArticles is sorted and trimmed, so the new rows go
        // after the old ones instead of mixing with them.
        if (finishedRequests == categoryIds.length) {
            sortAndTrim(moreArticles);
            articles.addAll(moreArticles);
            // Ad rows can land among the rows already shown, so the whole list is rebound.
            ArticleUtils.insertAdsFromEnd(mActivity, articles);
            adapter.notifyDataSetChanged();
            adapter.resetLoadMore();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_personal_news, container, false);
        // Binding comes first because setupRecyclerView and loadCategories use the bound views.
        ButterKnife.bind(this, mRootView);
        setupRecyclerView();
        loadCategories();
        return mRootView;
    }

    /**
     * Starts a fresh first-page batch. It clears the rows, resets every cursor to -1 and the reply
     * count, and increments refreshes so replies still in flight from earlier batches are ignored.
     */
    @Override
    public void loadData() {
        articles.clear();
        adapter.notifyDataSetChanged();
        finishedRequests = 0;
        for (int i = 0; i < lastPosttimes.length; i++) {
            lastPosttimes[i] = -1;
        }
        final int sentAfter = ++refreshes;
        for (int i = 0; i < categoryIds.length; i++) {
            final int categoryIndex = i;
            ApiClient.loadArticles(
                    website.getId(),
                    categoryIds[i],
                    20,
                    lastPosttimes[i],
                    false,
                    new ArticleDataCallback() {
                        @Override
                        public void onArticleDataReceived(ArticleData articleData) {
                            if (sentAfter == refreshes) {
                                onPageLoaded(categoryIndex, articleData);
                            }
                        }
                    });
        }
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // mRecyclerView stays null until onCreateView has bound the views.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Reapplies the divider drawable that matches ThemeUtils.darkMode, then redraws the list.
     * onResume calls this so theme changes take effect.
     */
    @Override
    public void refreshTheme() {
        if (mRecyclerView != null) {
            if (isAdded()) {
                // update divider color
                DividerItemDecoration divider = ((DividerItemDecoration) mRecyclerView.getItemDecorationAt(0));
                if (divider != null) {
                    if (!ThemeUtils.darkMode) {
                        divider.setDrawable(getResources().getDrawable(R.drawable.divider));
                    } else {
                        divider.setDrawable(getResources().getDrawable(R.drawable.divider_dark));
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTheme();
    }
}
