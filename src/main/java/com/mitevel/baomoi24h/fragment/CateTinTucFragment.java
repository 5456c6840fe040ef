/*
 * Shows one category's articles for one website in a pull-to-refresh list that loads further pages
 * on demand and can flag newer articles. loadData requests the first page. onArticlesLoaded hands
 * it to showArticles, which replaces the articles list; it then stores the paging cursor in lastId
 * and fetches sponsored items to splice in. When the adapter asks for more, loadMore appends a
 * null placeholder row, which appendArticles swaps for the next page. On resume, once more than 60
 * seconds have passed since the last request, checkForNewArticles compares the newest article id
 * with the first row and shows the update banner and a badge if they differ.
 */
package com.mitevel.baomoi24h.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.mitevel.baomoi24h.api.TinTaiTroListCallback;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.ArticleData;
import com.mitevel.baomoi24h.model.Category;
import com.mitevel.baomoi24h.model.OnHideWebsiteEvent;
import com.mitevel.baomoi24h.model.TinTaiTro;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.DoneCallback;
import com.mitevel.baomoi24h.util.FloatingRelativeLayout;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CateTinTucFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    /**
     * Banner offering a reload when newer articles exist. checkForNewArticles shows it, and
     * showArticles hides it on every full reload.
     */
    @BindView(R.id.layout_cap_nhat_bai_moi)
    FloatingRelativeLayout mCapNhatBaiMoiView;
    @BindView(R.id.text_empty)
    TextView mEmptyText;

    private LinearLayoutManager layoutManager;

    private Website website;
    private Category category;
    private boolean isVideo;


    /**
     * Rows handed to ArticleAdapter. A null entry is the loading placeholder from loadMore, and an
     * Article carrying a TinTaiTro is a sponsored row. Every change here is followed by an adapter
     * notify call.
     */
    private List<Article> articles = new ArrayList<>();
    private ArticleAdapter adapter;

    /**
     * Paging cursor taken from the last page's getLast(). -1 means no page is loaded yet, and
     * while it holds -1 loadMore does nothing.
     */
    private long lastId = -1;
    /**
     * Time in milliseconds when the last list request was sent. It stays 0 until the first one,
     * which keeps onActivated from polling.
     */
    private long lastUpdateTime;
    private Handler handler = new Handler();

    public CateTinTucFragment() {
    }

    /**
     * Arguments go in a Bundle so they survive fragment recreation. onCreateView reads them back
     * under the same keys.
     */
    public static CateTinTucFragment newInstance(Website website, Category category, boolean isVideo) {
        CateTinTucFragment fragment = new CateTinTucFragment();
        Bundle args = new Bundle();
        args.putSerializable("website", website);
        args.putSerializable("category", category);
        args.putBoolean("is_video_fragment", isVideo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null response or a null article list returns early, leaving the empty text and any earlier
     * rows as they were. Sponsored items are fetched only after the new page is in place, so their
     * positions count from the top of the fresh list.
     */
    private void onArticlesLoaded(final ArticleData data) {
        if (data == null || data.getData() == null) {
            return;
        }
        if (data.getData().getArticles() == null) {
            return;
        }

        mEmptyText.setVisibility(View.GONE);
        showArticles(data);
        lastId = data.getData().getLast();

        loadSponsoredArticles();

    }

    /**
     * Applies only to website 666666. An item is skipped when its position text is empty or when
     * its topics lack the current category id. Positions are used in list order against a list
     * that earlier inserts have already grown. With positions [3, 5] on 20 rows, one row goes in
     * at 3 and the next at 5 of the 21-row list. A position not below the current size is dropped.
     */
    private void insertSponsoredArticles(List<TinTaiTro> ads) {
        if (ads == null) {
            return;
        }
        if (website.getId() != 666666) {
            return;
        }
        for (TinTaiTro tinTaiTro : ads) {
            List<Integer> positions;
            if (TextUtils.isEmpty(tinTaiTro.getPosition())) {
                continue;
            }
            positions = ArticleUtils.parseIntList(tinTaiTro.getPosition());
            List<Integer> topics = ArticleUtils.parseIntList(tinTaiTro.getTopics());
            if (!topics.contains(category.getId())) {
                continue;
            }

            for (int i = 0; i < positions.size(); i++) {
                int p = positions.get(i);
                if (articles.size() > p) {
                    Article article = new Article();
                    article.setTinTaiTro(tinTaiTro);
                    articles.add(p, article);
                    adapter.notifyItemInserted(p);
                }
            }

        }

    }

    /**
     * Needs website, category and isVideo set, so it runs from onCreateView after the arguments
     * are read. The empty text stays visible until onArticlesLoaded hides it.
     */
    private void setupViews() {
        mEmptyText.setVisibility(View.VISIBLE);

        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        // Video lists get no divider. refreshTheme reads decoration 0 as this divider, and only when
        // isVideo is false.
        if (!isVideo) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(mRecyclerView.getContext(), layoutManager.getOrientation());
            mRecyclerView.addItemDecoration(itemDecoration);
        }

        // The adapter is told when the category itself has id 666666.
        boolean isSpecialCategory = category.getId() == 666666;
        adapter = new ArticleAdapter(mActivity, articles, mRecyclerView, isVideo, website, isSpecialCategory);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);

        // ArticleAdapter calls this to ask for the next page.
        adapter.setLoadMoreListener(new DoneCallback() {
            @Override
            public void onDone() {
                loadMore();
            }
        });

        mCapNhatBaiMoiView.attachToRecyclerView(mRecyclerView);
        // A tap hides the banner and reloads from the first page.
        mCapNhatBaiMoiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCapNhatBaiMoiView.setVisibility(View.GONE);
                mCapNhatBaiMoiView.hide();
                loadData();
            }
        });
    }

    private void loadSponsoredArticles() {

        ApiClient.loadTinTaiTro(new TinTaiTroListCallback() {
            @Override
            public void onTinTaiTroList(List<TinTaiTro> tinTaiTros) {
                insertSponsoredArticles(tinTaiTros);
            }
        });

    }

    /**
     * The null row is the placeholder that appendArticles removes when the reply comes.
     */
    private void loadMore() {
        if (lastId == -1) {
            return;
        }
        articles.add(null);
        adapter.notifyItemInserted(articles.size() - 1);
        Log.e("ffff", "load more data " + lastId);
        int limit = 20;
        // Website 666666 asks for 2 extra rows per excluded website. With 3 excluded the limit is
        // 20 + 3 * 2 = 26.
        if (website.getId() == 666666) {
            limit = 20 + (mApplication.excludedWebsites.size() * 2);
        }
        // Passes true in the fifth argument. loadData and checkForNewArticles pass false there.
        ApiClient.loadArticles(
                website.getId(),
                category.getId(),
                limit,
                lastId,
                true,
                new ArticleDataCallback() {
                    @Override
                    public void onArticleDataReceived(ArticleData articleData) {
                        appendArticles(articleData);
                    }
                }
        );
    }

    /**
     * Requests only the 2 newest articles from cursor -1 and compares the first id with the id of
     * the first row. A difference shows the banner and badge 0 for website 666666 or badge 1 for
     * website 222222; other websites get the banner only. The spinner is stopped on any reply.
     */
    private void checkForNewArticles() {
        ApiClient.loadArticles(
                website.getId(),
                category.getId(),
                2,
                -1,
                false,
                new ArticleDataCallback() {
                    @Override
                    public void onArticleDataReceived(ArticleData articleData) {
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.setRefreshing(false);
                        }
                        String firstId = "";
                        if (articles.size() > 0) {
                            firstId = articles.get(0).getArticleId();
                        }
                        if (articleData != null && articleData.getData() != null
                                && articleData.getData().getArticles() != null
                                && articleData.getData().getArticles().size() > 0) {
                            String newId = articleData.getData().getArticles().get(0).getArticleId();
                            if (!newId.equals(firstId)) {
                                // there is new article
                                if (website.getId() == 666666) {
                                    if (mRecyclerView != null) {
                                        ((MainActivity) mActivity).showBadge(0);
                                    }
                                } else if (website.getId() == 222222) {
                                    if (mRecyclerView != null) {
                                        ((MainActivity) mActivity).showBadge(1);
                                    }
                                }
                                mCapNhatBaiMoiView.setVisibility(View.VISIBLE);
                                mCapNhatBaiMoiView.show();
                            }
                        }
                    }
                });
        // Stamped when the request is sent, not when it answers, so the next poll becomes due 60
        // seconds after sending.
        lastUpdateTime = System.currentTimeMillis();

    }

    /**
     * In the else branch the list is replaced, not appended to. For website 666666 rows go through
     * filterHiddenArticles first, and ad rows are then inserted by ArticleUtils.insertAds.
     */
    private void showArticles(ArticleData data) {
        if (data == null || data.getData().getArticles() == null) {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        } else {
            // Clear all current
            articles.clear();
            // add all
            if (website.getId() == 666666) {
                articles.addAll(ArticleUtils.filterHiddenArticles(mApplication, data.getData().getArticles()));
            } else {
                articles.addAll(data.getData().getArticles());
            }
            // Add ads
            ArticleUtils.insertAds(mActivity, articles);
            // Refresh
            adapter.notifyDataSetChanged();
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(false);
            }
        }
        // Runs after both branches. Any full reload therefore hides the banner, scrolls to the
        // top, clears badge 0 and re-arms load-more.
        mCapNhatBaiMoiView.setVisibility(View.GONE);
        mCapNhatBaiMoiView.hide();
        mRecyclerView.scrollToPosition(0);
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).hideBadge(0);
        }
        adapter.resetLoadMore();

    }

    /**
     * A null response leaves lastId as it was. The placeholder goes and load-more is re-armed
     * whatever the reply, so a page that failed can be asked for again.
     */
    private void appendArticles(ArticleData articleData) {
        // The index given after removal is the old last index. With 21 rows and the placeholder at
        // 20, the size becomes 20 and row 20 is reported removed.
        if (!articles.isEmpty() && articles.get(articles.size() - 1) == null) {
            articles.remove(articles.size() - 1);
            adapter.notifyItemRemoved(articles.size());
        }
        if (articleData == null || articleData.getData() == null) {
        } else {
            if (articleData.getData().getArticles() == null) {
            } else {
                // The cursor only advances when a page with a list arrives.
                lastId = articleData.getData().getLast();
                if (website.getId() == 666666) {
                    articles.addAll(ArticleUtils.filterHiddenArticles(mApplication, articleData.getData().getArticles()));
                } else {
                    articles.addAll(articleData.getData().getArticles());
                }
                // Ad rows can land among the rows already shown, so the whole list is rebound.
                ArticleUtils.insertAdsFromEnd(mActivity, articles);
                adapter.notifyDataSetChanged();
            }
        }
        adapter.resetLoadMore();
    }

    /**
     * Without arguments, setupViews never runs and website stays null, so loadData returns before
     * any request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_tin_tuc_trong_cate, container, false);
        ButterKnife.bind(this, mRootView);
        if (getArguments() != null) {
            website = (Website) getArguments().getSerializable("website");
            category = (Category) getArguments().getSerializable("category");
            isVideo = getArguments().getBoolean("is_video_fragment");

            setupViews();
            mRefreshLayout.setOnRefreshListener(this);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the first page once the views are bound.
        loadData();
    }

    /**
     * Posts a stop for the spinner 5 seconds later whatever the reply, even when website is null.
     * Each call posts its own, and earlier ones are not removed.
     */
    @Override
    public void loadData() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout.isRefreshing()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        };
        handler.postDelayed(runnable, 5000);
        if (website == null) {
            return;
        }
        // The cursor is reset before the request, so loadMore does nothing until this first page
        // arrives.
        lastId = -1;
        int limit = 20;
        if (website.getId() == 666666) {
            limit = 20 + (mApplication.excludedWebsites.size() * 2);
        }

        ApiClient.loadArticles(
                website.getId(),
                category.getId(),
                limit,
                lastId,
                false,
                new ArticleDataCallback() {
                    @Override
                    public void onArticleDataReceived(ArticleData articleData) {
                        onArticlesLoaded(articleData);
                    }
                }
        );
        lastUpdateTime = System.currentTimeMillis();
    }

    /**
     * Scrolls to the top. If the banner is showing, newer articles are pending, so the list is
     * reloaded.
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
     * Skips until the views are bound and a request has been made. 75 seconds since the last
     * request gives diff 75 and triggers a poll, while exactly 60 does not.
     */
    @Override
    public void onActivated() {
        if (mRefreshLayout == null) {
            return;
        }
        if (lastUpdateTime == 0) {
            return;
        }
        int diff = (int) ((System.currentTimeMillis() - lastUpdateTime) / 1000);
        if (diff > 60) {
            checkForNewArticles();
        }
    }

    /**
     * Rebinds every row so the rows pick up the new layout.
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

    /**
     * Swaps the divider drawable for the current dark-mode setting, then rebinds rows so they
     * restyle.
     */
    @Override
    public void refreshTheme() {
        if (mRecyclerView != null && isAdded() && isVideo == false) {
            DividerItemDecoration itemDecoration = (DividerItemDecoration) mRecyclerView.getItemDecorationAt(0);
            if (itemDecoration != null) {
                int resId = ThemeUtils.darkMode ? R.drawable.divider_dark : R.drawable.divider;
                itemDecoration.setDrawable(getResources().getDrawable(resId));
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread. The reload runs website 666666 rows through
     * filterHiddenArticles again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OnHideWebsiteEvent event) {
        loadData();
    }

    /**
     * Each resume reapplies the theme and checks whether the list is stale.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshTheme();
        onActivated();
    }

}
