/*
 * Lists the articles saved under the Paper key "history_articles", with ad rows mixed in, and lets
 * the user remove one entry or all of them. onCreate reads the stored list, lets
 * ArticleUtils.insertAds add ad items to that same list, and then either sets up the RecyclerView
 * and adapter or shows the empty state. The adapter maps each item's ad type to a view type and
 * holder, and binds only plain article rows itself. Deleting one row updates storage through
 * removeFromHistory and then the adapter's list, while delete-all drops the whole key. onResume
 * re-applies theme colours and rebinds every row, so rows follow the current theme mode.
 */
package com.mitevel.baomoi24h;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.adapter.AdmobAdHolder;
import com.mitevel.baomoi24h.adapter.ArticleViewHolder;
import com.mitevel.baomoi24h.adapter.FacebookAdHolder;
import com.mitevel.baomoi24h.adapter.SystemAdHolder;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;

import io.paperdb.Paper;

import java.util.List;

public class HistoryArticleActivity extends BaseActivity {

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.button_back)
    ImageButton mBackButton;

    @BindView(R.id.button_delete_all)
    Button mDeleteButton;

    @BindView(R.id.text_empty)
    TextView mEmptyText;

    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.layout_root)
    View mRootLayout;

    /**
     * Runs after onCreate on every return to the screen, so a theme change made elsewhere shows
     * here; the divider and adapter it touches exist only when history was non-empty at creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.button_delete_all)
    void deleteAll() {
        // The stored key and the list are cleared only if the user confirms. The adapter can be
        // null because onCreate sets none when history starts empty.
        ArticleUtils.showConfirmDialog(this, "Xoá hết tin đã đọc", "Bạn có chắc không?", new Runnable() {
            @Override
            public void run() {
                Paper.book().delete("history_articles");
                if (mRecyclerView.getAdapter() != null) {
                    ((HistoryArticleAdapter) mRecyclerView.getAdapter()).clearAll();
                }
                mDeleteButton.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Holds the same list object that onCreate read and filled with ads, so positions count ad
     * rows as well, and both removals and clearAll change that list in place.
     */
    public class HistoryArticleAdapter
            extends RecyclerView.Adapter {
        private List<Article> articles;

        public HistoryArticleAdapter(List<Article> articles) {
            this.articles = articles;
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }

        /**
         * Each ID is the row's position, so an ID follows the row's place rather than the article.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == null) {
                return;
            }
            final Article article = articles.get(position);

            // The three ad holders bind themselves from the article item; only plain article rows
            // get the binding below.
            if (holder instanceof FacebookAdHolder) {
                ((FacebookAdHolder) holder).bindArticleAd(HistoryArticleActivity.this, article, this);
            } else if (holder instanceof AdmobAdHolder) {
                ((AdmobAdHolder) holder).bindArticle(HistoryArticleActivity.this, article, this);
            }  else if (holder instanceof SystemAdHolder) {
                ((SystemAdHolder) holder).bindArticleAd(HistoryArticleActivity.this, article);
            } else if (holder instanceof ArticleViewHolder) {
                final ArticleViewHolder articleHolder = (ArticleViewHolder) holder;

                articleHolder.mTitleText.setText(article.getTitle());

                ImageLoader.loadImageIfEnabled(HistoryArticleActivity.this, article.getCoverUrl(), articleHolder.mImageThumb);

                // The site is looked up by ID in ApiClient's map. Holders are recycled, so when no
                // site is found the text and listener are reset; otherwise the previous row's site
                // name and click target would remain.
                final Website website = ApiClient.getWebsiteMap().get(article.getSiteId());

                if (website != null) {
                    articleHolder.mWebsiteText.setText(website.getName());

                    articleHolder.mWebsiteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HistoryArticleActivity.this, NewsByWebsiteActivity.class);
                            intent.putExtra("website", website);
                            startActivity(intent);
                        }
                    });
                } else {
                    articleHolder.mWebsiteText.setText("");
                    articleHolder.mWebsiteText.setOnClickListener(null);
                }

                articleHolder.mTimeText.setText(ArticleUtils.formatRelativeTime(article.getPosttime()));
                articleHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ArticleUtils.openArticle(HistoryArticleActivity.this, article, false, null, -1);
                    }
                });

                // Each optional button is checked for null. In this list the "more" button is
                // hidden and a per-row delete button is shown.
                if (articleHolder.mMoreButton != null) {
                    articleHolder.mMoreButton.setVisibility(View.GONE);
                }

                if (articleHolder.mDeleteButton != null) {
                    articleHolder.mDeleteButton.setVisibility(View.VISIBLE);
                    articleHolder.mDeleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Storage is updated first, matched by article ID. The in-memory row
                            // is then removed through List.remove, which matches with equals. A
                            // full refresh follows, and then the stored list is read again to see
                            // whether anything is left.
                            removeFromHistory(article);
                            articles.remove(article);
                            HistoryArticleAdapter.this.notifyDataSetChanged();
                            // Once no stored article is left, ad rows aside, the screen goes to the same state that
                            // deleteAll leaves.
                            if (Paper.book().<List<Article>>read("history_articles").isEmpty()) {
                                clearAll();
                                mDeleteButton.setVisibility(View.GONE);
                                mEmptyText.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    ThemeUtils.applyImageButtonTint(articleHolder.mDeleteButton);
                }

                ThemeUtils.applyTextTheme(articleHolder.mTimeText);
                ThemeUtils.applyTextTheme(articleHolder.mTitleText);
                ThemeUtils.applyTextTheme(articleHolder.mWebsiteText);
                ThemeUtils.applyBackgroundTheme(articleHolder.mDivider);
                if (articleHolder.mTriangleView != null) {
                    ThemeUtils.applyTriangleTheme(articleHolder.mTriangleView);
                }
            }
        }

        // Ad types 22, 33 and 44 are their own view types; everything else is a plain article (2)
        @Override
        public int getItemViewType(int position) {
            // For example, ad type 33 yields view type 33, which onCreateViewHolder turns into an
            // AdmobAdHolder; any other value, say 5, yields 2 and an ArticleViewHolder.
            return articles.get(position).getAdType() == 22 || articles.get(position).getAdType() == 33  ||
                    articles.get(position).getAdType() == 44 ? articles.get(position).getAdType() : 2 ;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            // Turns each view type from getItemViewType back into its layout and holder; 22, 33,
            // 44 and 2 are the types handled.
            if (viewType == 22) {
                View itemView = inflater.inflate(R.layout.ad_unit_facebook, parent, false);
                return new FacebookAdHolder(itemView);

            } else if (viewType == 33) {
                View itemView = inflater.inflate(R.layout.ad_unit_admob, parent, false);
                return new AdmobAdHolder(itemView);

            } else if (viewType == 44) {
                View itemView = inflater.inflate(R.layout.ad_unit_system, parent, false);
                return new SystemAdHolder(itemView);

            } if (viewType == 2) {
                View itemView = inflater.inflate(R.layout.list_item_article, parent, false);
                return new ArticleViewHolder(itemView);
            }
            return null;
        }

        /**
         * Empties the shared list in place and redraws; deleteAll and the last per-row delete use
         * it to show no rows, including ads.
         */
        public void clearAll() {
            if (articles != null) {
                articles.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads the stored list again rather than using the adapter's list, which also holds ads. Only
     * the first entry with an equal article ID is removed. The list is written back even when
     * nothing matched; if the key is missing, nothing is written.
     */
    private void removeFromHistory(Article article) {
        List<Article> articles = Paper.book().read("history_articles", null);
        if (articles != null) {
            int index = -1;
            for (int i = 0; i < articles.size(); i++) {
                if (articles.get(i).getArticleId().equals(article.getArticleId())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                articles.remove(index);
            }

            Paper.book().write("history_articles", articles);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history_articles);
        ButterKnife.bind(this);

        mTitleText.setText("Tin đã đọc");

        // Ads are inserted into the list before the adapter is built, so they take up real
        // positions in it.
        List<Article> articles = Paper.book().read("history_articles", null);
        if (articles != null && articles.size() > 0) {
            ArticleUtils.insertAds(this, articles);
            HistoryArticleAdapter adapter = new HistoryArticleAdapter(articles);
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            // This decoration is the one applyTheme later reaches as item decoration 0 to swap its
            // drawable.
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    mRecyclerView.getContext(),
                    layoutManager.getOrientation()
            );
            mRecyclerView.addItemDecoration(dividerItemDecoration);
            // Must come before setAdapter: RecyclerView throws if stable IDs are changed once the
            // adapter has observers.
            adapter.setHasStableIds(true);
            mRecyclerView.setAdapter(adapter);
            mDeleteButton.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.GONE);
        } else {
            mDeleteButton.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Themes the fixed views, chooses the divider drawable from ThemeUtils.darkMode, and triggers
     * a full rebind so onBindViewHolder re-themes each visible row. It casts decoration 0 to
     * DividerItemDecoration, which holds because onCreate adds only that one.
     */
    private void applyTheme() {
        ThemeUtils.applyBackgroundTheme(mNavLayout);
        ThemeUtils.applyTextTheme(mTitleText);
        ThemeUtils.applyBackgroundTheme(mRootLayout);
        ThemeUtils.applyImageButtonTint(mBackButton);
        ThemeUtils.applyButtonTheme(mDeleteButton);
        if (mRecyclerView.getItemDecorationCount() > 0) {
            ((DividerItemDecoration) mRecyclerView.getItemDecorationAt(0))
                    .setDrawable(!ThemeUtils.darkMode ? getResources().getDrawable(R.drawable.divider)
                            : getResources().getDrawable(R.drawable.divider_dark));
        }
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

}
