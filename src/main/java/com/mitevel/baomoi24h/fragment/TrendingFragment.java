/*
 * Shows two horizontal lists of trending articles, most-read and most-liked, each fed by its own
 * API request and each ending in a "read more" cell. onCreateView binds the layout and builds both
 * adapters over the fragment's own article lists, and onResume fetches both lists and reapplies
 * the theme. Each callback replaces a list's contents in place, appends a null sentinel, then
 * notifies the adapter that shares that list object. The nested adapter maps null entries to the
 * read-more cell, which opens the full listing for its trending type, and maps every other entry
 * to an article cell.
 */
package com.mitevel.baomoi24h.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.FullTrendingArticlesActivity;
import com.mitevel.baomoi24h.NewsByWebsiteActivity;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.adapter.ArticleViewHolder;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.TimedArticleListCallback;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendingFragment extends BaseFragment {

    @BindView(R.id.view_most_read)
    RecyclerView mMostReadListView;

    @BindView(R.id.view_most_like)
    RecyclerView mMostLikeListView;

    @BindView(R.id.view_bg_1)
    View mBgView1;

    @BindView(R.id.view_bg_2)
    View mBgView2;

    /**
     * These lists are passed by reference to the adapters in setupRecyclerViews, so updates must
     * change them in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<Article> mMostReadArticles = new ArrayList<>();
    private List<Article> mMostLikeArticles = new ArrayList<>();

    private TrendingArticleAdapter mMostReadAdapter;
    private TrendingArticleAdapter mMostLikeAdapter;

    /**
     * Replaces the most-read contents and appends the sentinel, so 5 articles give 6 items with
     * the read-more cell at position 5, and an empty result leaves only the read-more cell. Before
     * the view exists the adapter is null, and the data simply waits in the list until
     * setupRecyclerViews wraps it.
     */
    private void updateMostRead(List<Article> articles) {
        mMostReadArticles.clear();
        mMostReadArticles.addAll(articles);
        // trailing null is shown as the "read more" item
        mMostReadArticles.add(null);
        if (mMostReadAdapter != null) {
            mMostReadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null result is ignored, so the list keeps whatever it last showed.
     */
    private void loadMostLike() {
        ApiClient.loadArticlePage("http://api.news-reader.example/api/v1.0/articles/mostlike", -1,
                new TimedArticleListCallback() {
                    @Override
                    public void onTimedArticleList(List<Article> articles, long cacheTime) {
                        if (articles != null)
                            updateMostLike(articles);
                    }
                });
    }

    /**
     * The second constructor argument is the trending type that the read-more cell forwards: 0 for
     * most read, 1 for most liked.
     */
    private void setupRecyclerViews() {
        mMostReadListView.setLayoutManager(
                new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mMostReadAdapter = new TrendingArticleAdapter(mMostReadArticles, 0);
        mMostReadListView.setAdapter(mMostReadAdapter);

        mMostLikeListView.setLayoutManager(
                new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mMostLikeAdapter = new TrendingArticleAdapter(mMostLikeArticles, 1);
        mMostLikeListView.setAdapter(mMostLikeAdapter);
    }

    private void updateMostLike(List<Article> articles) {
        mMostLikeArticles.clear();
        mMostLikeArticles.addAll(articles);
        mMostLikeArticles.add(null);
        if (mMostLikeAdapter != null) {
            mMostLikeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_trending, container, false);
        // Binding must come before setupRecyclerViews, which dereferences the bound RecyclerViews.
        ButterKnife.bind(this, mRootView);
        setupRecyclerViews();
        return mRootView;
    }

    @Override
    public void loadData() {
        // Loads only the most-read list; onResume() calls loadMostLike separately for the other one.
        ApiClient.loadArticlePage("http://api.news-reader.example/api/v1.0/articles/mostread", -1,
                new TimedArticleListCallback() {
                    @Override
                    public void onTimedArticleList(List<Article> articles, long cacheTime) {
                        if (articles != null)
                            updateMostRead(articles);
                    }
                });
    }

    /**
     * notifyDataSetChanged makes every visible cell rebind, and onBindViewHolder reapplies the
     * text and background themes, so this is how the cells pick up a theme change.
     */
    @Override
    public void refreshTheme() {
        if (mMostReadAdapter != null) {
            mMostReadAdapter.notifyDataSetChanged();
        }
        if (mMostLikeAdapter != null) {
            mMostLikeAdapter.notifyDataSetChanged();
        }
        ThemeUtils.applyBackgroundTheme(mBgView1);
        ThemeUtils.applyBackgroundTheme(mBgView2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both lists are requested again on every resume; refreshTheme runs immediately and does
        // not wait for the responses.
        loadData();
        loadMostLike();
        refreshTheme();
    }

    /**
     * Non-static so its click handlers can use the fragment's mActivity and startActivity.
     * mTrendingType comes from the constructor and is read only when the read-more cell is
     * clicked.
     */
    public class TrendingArticleAdapter extends RecyclerView.Adapter {

        private List<Article> mArticles;
        private int mTrendingType = 0;

        public TrendingArticleAdapter(List<Article> articles, int trendingType) {
            this.mArticles = articles;
            this.mTrendingType = trendingType;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 1 is used only for null entries (see getItemViewType(int)); every other position gets an
            // article cell.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_article_trending, parent, false);
                return new ArticleViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_article_trending_read_more, parent, false);
                return new ReadMoreHolder(view);
            }
        }

        /**
         * The position of the appended null returns 1 and every article returns 0;
         * onCreateViewHolder picks the layout from this value.
         */
        @Override
        public int getItemViewType(int position) {
            return mArticles.get(position) == null ? 1 : 0;
        }

        class ReadMoreHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.text_read_more)
            TextView mReadMoreText;

            @BindView(R.id.layout_root)
            View mRootLayout;

            public ReadMoreHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }

        /**
         * The id is just the position, so position 3 has id 3 whatever article currently sits
         * there.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mArticles.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // This is null for the read-more position. It is only dereferenced in the
            // ArticleViewHolder branch, which getItemViewType(int) reserves for non-null entries.
            final Article article = mArticles.get(position);
            // Holders are recycled, so texts and listeners are set on every bind, including the
            // cleared site text, to keep nothing from an earlier article.
            if (viewHolder instanceof ArticleViewHolder) {
                ArticleViewHolder holder = (ArticleViewHolder) viewHolder;
                holder.mTitleText.setText(article.getTitle());
                ImageLoader.loadImageIfEnabled(mActivity, article.getCoverUrl(), holder.mImageThumb);
                // When no website matches the site id, the site text and its click listener are
                // cleared.
                final Website website = ApiClient.getWebsiteMap().get(article.getSiteId());
                if (website != null) {
                    holder.mWebsiteText.setText(website.getName());
                    holder.mWebsiteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, NewsByWebsiteActivity.class);
                            intent.putExtra("website", website);
                            TrendingFragment.this.startActivity(intent);
                        }
                    });
                } else {
                    holder.mWebsiteText.setText("");
                    holder.mWebsiteText.setOnClickListener(null);
                }
                holder.mTimeText.setText(ArticleUtils.formatRelativeTime(article.getPosttime()));
                holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArticleUtils.openArticle(mActivity, article, false, null, -1);
                    }
                });
                // Both views are null-checked, so the trending item layout may omit them; a more
                // button that is present is hidden.
                if (holder.mMoreButton != null) {
                    holder.mMoreButton.setVisibility(View.GONE);
                }
                if (holder.mTextBgView != null) {
                    ThemeUtils.applyBackgroundTheme(holder.mTextBgView);
                }
                ThemeUtils.applyTextTheme(holder.mTimeText);
                ThemeUtils.applyTextTheme(holder.mTitleText);
                ThemeUtils.applyTextTheme(holder.mWebsiteText);
                ThemeUtils.applyBackgroundTheme(holder.mDivider);
            } else if (viewHolder instanceof ReadMoreHolder) {
                ReadMoreHolder holder = (ReadMoreHolder) viewHolder;
                holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, FullTrendingArticlesActivity.class);
                        intent.putExtra("trending_type", mTrendingType);
                        TrendingFragment.this.startActivity(intent);
                    }
                });
                ThemeUtils.applyTextTheme(holder.mReadMoreText);
                ThemeUtils.applyBackgroundTheme(holder.mRootLayout);
            }
        }
    }
}
