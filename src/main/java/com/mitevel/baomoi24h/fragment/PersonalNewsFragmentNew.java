/*
 * Shows one personalised feed built from the user's reading history. loadData puts up to ten
 * (site, category) pairs with the most reads from mApplication.readLogCounts into topReadLogs and
 * requests a first page for them. showRefreshedArticles then replaces the list with the reply
 * reranked by rankByReadLogs. Reaching the end of the list calls loadMoreArticles, which pages on
 * from lastPosttime and appends through appendArticles. On resume, once more than 60 s have passed
 * since the last request, checkForNewArticles may show a banner and badge. Tapping the banner, or
 * reselecting the tab while it shows, reloads the list.
 */
package com.mitevel.baomoi24h.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.MainActivity;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.adapter.ArticleAdapter;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.ArticleDataCallback;
import com.mitevel.baomoi24h.api.ArticleStore;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.ArticleData;
import com.mitevel.baomoi24h.model.OnHideWebsiteEvent;
import com.mitevel.baomoi24h.model.ReadLog;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.DoneCallback;
import com.mitevel.baomoi24h.util.FloatingRelativeLayout;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalNewsFragmentNew extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.layout_cap_nhat_bai_moi)
    FloatingRelativeLayout mCapNhatBaiMoiView;

    @BindView(R.id.text_empty)
    TextView mEmptyText;

    private LinearLayoutManager layoutManager;

    private ArticleAdapter adapter;

    private Website website;
    /**
     * Paging cursor: -1 while no first page has arrived, which blocks loadMoreArticles; otherwise
     * the last value of the latest reply.
     */
    private long lastPosttime = -1;

    private List<Article> articles = new ArrayList<>();

    /**
     * Up to ten read-log keys with the highest counts, sent with every request and rebuilt only by
     * updateTopReadLogs.
     */
    private List<ReadLog> topReadLogs = new ArrayList<>();

    /**
     * Time the last first-page or new-article request was sent; 0 means none yet, which
     * onActivated treats as nothing loaded.
     */
    private long lastRefreshTime;

    /** Id of the first (newest) article of the last first-page reply, before ranking. */
    private String newestArticleId = "";

    /**
     * Bound to the looper of the thread that creates the fragment; used only for the spinner
     * timeout in loadData.
     */
    private Handler handler = new Handler();

    /**
     * Drops articles from excludedWebsites and sorts the rest by a score that lifts categories the
     * user reads often. readPercent is this article's site-and-category share of all reads, as a
     * truncated whole percent. Example: 30 of 120 reads gives 25, so 25 × 900,000 = 22,500,000 is
     * added to posttime; for site id 14 the step is 200,000, adding 5,000,000. At 100 percent the
     * product is 90,000,000, within int range.
     */
    private List<Article> rankByReadLogs (List<Article> originArticles) {
        List<Article> returnArticles = new ArrayList<>();
        HashMap<Article, Long> articleScores = new HashMap<>();
        int totalReadCount = 0;
        for (Map.Entry<ReadLog, Integer> entry : mApplication.readLogCounts.entrySet()) {
            totalReadCount += entry.getValue();
        }

        for (Article article : originArticles) {
            if (mApplication.excludedWebsites.contains(article.getSiteId())) {
                continue;
            }
            returnArticles.add(article);
            Integer readLogCount = mApplication.readLogCounts.get(new ReadLog(article.getSiteId(), article.getCatId()));
            if (readLogCount == null){
                readLogCount = 0;
            }
            // final score = posttime + sitePriority * readPercent
            int sitePriority = 15*60*1000;
            if(article.getSiteId() == 14) {
                sitePriority = 200*1000;
            }
            int readPercent = (int) (readLogCount * 100f / totalReadCount);
            long finalScore = article.getPosttime() + sitePriority*readPercent;

            articleScores.put(article, finalScore);
        }

        // rank articles
        Collections.sort(returnArticles, new Comparator<Article>() {
            @Override
            public int compare(Article article1, Article article2) {
                return articleScores.get(article2).compareTo(articleScores.get(article1));
            }
        });

        return returnArticles;
    }

    /**
     * The cursor moves only after a usable reply. A null or incomplete reply leaves the list and
     * the -1 cursor as they are, and the timeout posted by loadData then stops the spinner.
     */
    private void onRefreshLoaded (ArticleData articleData) {
        if (articleData != null &&
                articleData.getData() != null &&
                articleData.getData().getArticles() != null) {
            showRefreshedArticles(articleData);
            lastPosttime = articleData.getData().getLast();
        }
    }

    /**
     * Sorts a copy of readLogCounts by count, highest first, and keeps the first ten keys. The
     * comparator never returns 0, so keys with equal counts are all kept rather than merged as
     * duplicates, and they stay in the order putAll adds them.
     */
    private void updateTopReadLogs() {
        // update top 10 most read site categories
        final Comparator<ReadLog> compare = new Comparator<ReadLog>() {
            @Override
            public int compare(ReadLog lhs, ReadLog rhs) {
                if (mApplication.readLogCounts.get(lhs) > mApplication.readLogCounts.get(rhs)) {
                    return -1;
                } else {
                    return 1;
                }
            }
        };

        TreeMap<ReadLog, Integer> sortedReadLogCounts = new TreeMap<ReadLog, Integer>(compare);
        sortedReadLogCounts.putAll(mApplication.readLogCounts);
        topReadLogs = new ArrayList<ReadLog>();
        Set<ReadLog> sortedKeys = sortedReadLogCounts.keySet();
        Object[] keys = sortedKeys.toArray();
        for(int i=0;i<sortedKeys.size();i++){
            topReadLogs.add((ReadLog) keys[i]);
            if (topReadLogs.size()==10){
                break;
            }
        }
    }

    /**
     * With any read history, this loads the feed and enables pull-to-refresh; otherwise it shows
     * the empty text.
     */
    private void updateEmptyState() {
        if (mApplication.readLogCounts.size() > 0) {
            loadData();
            mEmptyText.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(true);
            return;
        }
        mEmptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Fetches just two articles with no cursor and compares the first one's id with the newest of
     * the last load. A different id shows the banner and badge without replacing the list. The time is
     * stamped when the request is sent, which resets the 60 s wait in onActivated.
     */
    private void checkForNewArticles () {
        ApiClient.loadPersonalArticles(
                topReadLogs,
                2,
                -1,
                false,
                new ArticleDataCallback() {
                    @Override
                    public void onArticleDataReceived(ArticleData articleData) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        // The shown rows are ranked, so the newest article of the last load stands
                        // for them.
                        if (articleData == null ||
                                articleData.getData() == null ||
                                articleData.getData().getArticles() == null ||
                                articleData.getData().getArticles().size() == 0 ||
                                articleData.getData().getArticles().get(0).getArticleId().equals(newestArticleId)) {
                            // no new articles
                            return;
                        }
                        // The badge is shown only while mRecyclerView is bound.
                        if (mRecyclerView != null) {
                            ((MainActivity) mActivity).showBadge(0);
                        }
                        mCapNhatBaiMoiView.setVisibility(View.VISIBLE);
                        mCapNhatBaiMoiView.show();
                    }
                });
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Builds the adapter over the articles list itself, so edits to that list show after each
     * notify call. It also wires the banner: tapping it hides the banner and reloads the feed from
     * the first page.
     */
    private void setupViews() {
        website = ArticleStore.findSpecialWebsite();
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        // Add dividers between rows
        DividerItemDecoration divider = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
        mRecyclerView.addItemDecoration(divider);
        adapter = new ArticleAdapter(mActivity, articles, mRecyclerView, false, website, true);
        adapter.setPersonal();
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setLoadMoreListener(new DoneCallback() {
            @Override
            public void onDone() {
                loadMoreArticles();
            }
        });
        mCapNhatBaiMoiView.attachToRecyclerView(mRecyclerView);
        mCapNhatBaiMoiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCapNhatBaiMoiView.setVisibility(View.GONE);
                mCapNhatBaiMoiView.hide();
                loadData();
            }
        });
    }

    /**
     * Asks for the page after lastPosttime, with a null row as the loading footer. The request
     * grows by two articles per excluded website, whose articles rankByReadLogs then drops; 3
     * excluded websites ask for 46.
     */
    private void loadMoreArticles() {
        if (lastPosttime == -1) {
            return;
        }
        articles.add(null);
        adapter.notifyItemInserted(articles.size() - 1);
        Log.e("ffff", "load more data " + lastPosttime);
        int articleCount = 40 + 2*mApplication.excludedWebsites.size();
        ApiClient.loadPersonalArticles(topReadLogs,
                articleCount,
                lastPosttime, true,
                new ArticleDataCallback() {
                    @Override
                    public void onArticleDataReceived(ArticleData articleData) {
                        appendArticles(articleData);
                    }
                });
    }

    public static PersonalNewsFragmentNew newInstance() {
        return new PersonalNewsFragmentNew();
    }

    /**
     * Replaces the rows with the ranked reply and records newestArticleId, which is empty for an
     * empty reply. Whatever the reply, it then hides the banner and badge, scrolls to the top and
     * re-arms load-more.
     */
    private void showRefreshedArticles(ArticleData articleData) {
        if (articleData == null || articleData.getData().getArticles() == null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        } else {
            newestArticleId = articleData.getData().getArticles().isEmpty() ? ""
                    : articleData.getData().getArticles().get(0).getArticleId();
            articles.clear();
            articles.addAll(rankByReadLogs(articleData.getData().getArticles()));
            ArticleUtils.insertAds(mActivity, articles);
            adapter.notifyDataSetChanged();
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        mCapNhatBaiMoiView.setVisibility(View.GONE);
        mCapNhatBaiMoiView.hide();
        mRecyclerView.scrollToPosition(0);
        if (mActivity instanceof MainActivity) {
            ((MainActivity)mActivity).hideBadge(0);
        }
        adapter.resetLoadMore();
    }

    /**
     * Each page is ranked on its own and appended, so earlier rows never move. The footer goes and
     * load-more is re-armed whatever the reply, so a page that failed can be asked for again.
     */
    private void appendArticles(ArticleData articleData) {
        // Removes the null footer added by loadMoreArticles; the check covers a list that a
        // refresh cleared or replaced in the meantime.
        if (!articles.isEmpty() && articles.get(articles.size() - 1) == null) {
            articles.remove(articles.size() - 1);
            adapter.notifyItemRemoved(articles.size());
        }
        if (articleData != null &&
                articleData.getData() != null &&
                articleData.getData().getArticles() != null) {
            lastPosttime = articleData.getData().getLast();
            articles.addAll(rankByReadLogs(articleData.getData().getArticles()));
            // Ad rows can land among the rows already shown, so the whole list is rebound.
            ArticleUtils.insertAdsFromEnd(mActivity, articles);
            adapter.notifyDataSetChanged();
        }
        adapter.resetLoadMore();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_personal_news_new, container, false);
        // Binding comes first because every later step uses the bound views.
        ButterKnife.bind(this, mRootView);
        updateEmptyState();
        setupViews();
        mRefreshLayout.setOnRefreshListener(this);
        return mRootView;
    }

    /**
     * Reloads from the first page. It rebuilds topReadLogs, resets lastPosttime to -1 so load-more
     * waits for this reply, and stamps lastRefreshTime when the request is sent.
     */
    @Override
    public void loadData() {
        updateTopReadLogs();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        }, 5000L);
        // The timeout is posted before this check, so the spinner still stops when no request is
        // sent.
        if (topReadLogs.size() == 0) {
            mEmptyText.setVisibility(View.VISIBLE);
            return;
        }
        mEmptyText.setVisibility(View.GONE);
        lastPosttime = -1;
        int articleCount = 40 + 2*mApplication.excludedWebsites.size();
        ApiClient.loadPersonalArticles(
                topReadLogs,
                articleCount,
                lastPosttime,
                false,
                new ArticleDataCallback() {
                    @Override
                    public void onArticleDataReceived(ArticleData articleData) {
                        onRefreshLoaded(articleData);
                    }
                });
        lastRefreshTime = System.currentTimeMillis();
    }

    /**
     * Scrolls to the top and, if the new-articles banner is showing, reloads so the newer articles
     * replace the list.
     */
    @Override
    public void onSelected() {
        super.onSelected();
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.scrollToPosition(0);
        if (mCapNhatBaiMoiView.getVisibility() == View.VISIBLE) {
            loadData();
        }
    }

    /**
     * Returns before the views are bound or before any request. The gap is truncated to whole
     * seconds and must exceed 60, so 61 s starts a check while 60.9 s becomes 60 and does not.
     */
    @Override
    public void onActivated() {
        if (mRefreshLayout == null) {
            return;
        }
        if (lastRefreshTime == 0) {
            // Nothing loaded yet
            return;
        }
        int time = (int) ((System.currentTimeMillis() - lastRefreshTime) / 1000);
        if (time > 60) {
            checkForNewArticles();
        }
    }

    /**
     * Rebinds every row so the items are drawn again with the changed layout.
     */
    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void refreshTheme() {
        if (mRecyclerView != null) {
            if (isAdded()) {
                // update divider color
                DividerItemDecoration divider = ((DividerItemDecoration) mRecyclerView.getItemDecorationAt(0));
                if (divider != null) {
                    if(!ThemeUtils.darkMode) {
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

    /**
     * EventBus delivers this on the main thread. It reloads from the first page, so rankByReadLogs
     * and the request size are worked out again from the current excludedWebsites.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnHideWebsiteEvent event){
        loadData();
    }

    /**
     * The theme is reapplied first; onActivated may then start a new-article check if the last
     * request is over 60 s old.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTheme();
        onActivated();
    }
}
