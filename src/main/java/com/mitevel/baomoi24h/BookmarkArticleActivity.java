/*
 * Shows the articles stored under the Paper key bookmark_articles, mixed with ad rows, and lets
 * the user remove one bookmark or all of them. onCreate reads the stored list once, inserts ads
 * into it and hands it to BookmarkAdapter. Storage and that in-memory list are then kept in step
 * by hand: a row delete rewrites storage through removeBookmark and drops the item from the
 * adapter, while deleteAll removes the key and clears the adapter. onResume reapplies the light or
 * dark theme and rebinds every row, and each path sets the delete-all button and the empty message
 * to opposite visibilities.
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

public class BookmarkArticleActivity extends BaseActivity {

    @BindView(android.R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.text_title)
    TextView mTitleText;

    @BindView(R.id.button_delete_all)
    Button mDeleteButton;

    @BindView(R.id.layout_nav)
    View mNavLayout;

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.button_back)
    ImageButton mBackButton;

    @BindView(R.id.text_empty)
    TextView mEmptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_articles);
        ButterKnife.bind(this);

        mTitleText.setText("Tin đánh dấu");
        mEmptyText.setText("Bạn chưa đánh dấu tin nào");
        // A missing key reads as null, which leads to the empty state just as an empty list does.
        List<Article> articles = Paper.book().read("bookmark_articles", (List<Article>) null);
        if (articles != null && articles.size() > 0) {

            // insertAds works on the list read from storage. removeBookmark later rewrites storage
            // from a fresh read, not from this list, so the ad rows held here are not written back
            // by it.
            ArticleUtils.insertAds(this, articles);

            BookmarkAdapter adapter = new BookmarkAdapter(articles);
            mRecyclerView.setHasFixedSize(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);


            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mRecyclerView.getContext(),
                    linearLayoutManager.getOrientation());

            mRecyclerView.addItemDecoration(dividerItemDecoration);

            // Stable ids come from getItemId, which returns the position.
            adapter.setHasStableIds(true);
            mRecyclerView.setAdapter(adapter);


            mDeleteButton.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.GONE);
        }
        else {
            mDeleteButton.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        applyTheme();
    }

    /**
     * Matches by article id against a fresh read of storage and removes only the first match. The
     * list is written back even when nothing matched, and nothing is written when the key is
     * absent.
     */
    private void removeBookmark(Article selectedArticle){

        List<Article> articles = Paper.book().read("bookmark_articles", (List<Article>) null);

        if(articles!= null){
            int index = -1;
            for (int i = 0; i < articles.size(); i++) {
                Article article = articles.get(i);
                if(article.getArticleId().equals(selectedArticle.getArticleId())){
                    index = i;
                    break;
                }
            }
            if(index != -1){
                articles.remove(index);
            }
            Paper.book().write("bookmark_articles", articles);
        }
    }
    private void applyTheme() {
        ThemeUtils.applyBackgroundTheme(mNavLayout);
        ThemeUtils.applyTextTheme(mTitleText);
        ThemeUtils.applyBackgroundTheme(mRootLayout);
        ThemeUtils.applyImageButtonTint(mBackButton);
        ThemeUtils.applyButtonTheme(mDeleteButton);

        // Only the divider added in onCreate can sit at index 0, so on each resume its drawable
        // switches between the light and dark resources. When the list was empty no divider was
        // added and this is skipped.
        if(mRecyclerView.getItemDecorationCount() > 0){
            DividerItemDecoration itemDecoration = (DividerItemDecoration)mRecyclerView.getItemDecorationAt(0);
            itemDecoration.setDrawable(!ThemeUtils.darkMode? getResources().getDrawable(R.drawable.divider): getResources().getDrawable(R.drawable.divider_dark));
        }

        // Rebinding lets onBindViewHolder apply the current theme to every visible row.
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }


    }

    @OnClick(R.id.button_back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.button_delete_all)
    void deleteAll() {
        // Storage and the adapter are cleared only after the user confirms.
        ArticleUtils.showConfirmDialog(this, "Xoá hết tin đánh dấu", "Bạn có chắc không?", new Runnable() {
            @Override
            public void run() {
                Paper.book().delete("bookmark_articles");

                if (mRecyclerView.getAdapter() != null) {
                    ((BookmarkAdapter)mRecyclerView.getAdapter()).clearAll();
                }
                mDeleteButton.setVisibility(View.GONE);
                mEmptyText.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Adapter over the list built in onCreate. View types 22, 33 and 44 are ad rows bound by their
     * own holders, and 2 is an article row bound inline below.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter {
        private List<Article> articles;

        public BookmarkAdapter(List<Article> articles) {
            this.articles = articles;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // These four branches cover every value getItemViewType can return, so the trailing
            // null is not reached for this adapter's rows.
            if (viewType == 22) {
                View view = inflater.inflate(R.layout.ad_unit_facebook, parent, false);
                return new FacebookAdHolder(view);
            }
            else if (viewType == 33) {
                View view = inflater.inflate(R.layout.ad_unit_admob, parent, false);
                return new AdmobAdHolder(view);
            }
            else if (viewType == 44) {
                View view = inflater.inflate(R.layout.ad_unit_system, parent, false);
                return new SystemAdHolder(view);
            }
            else if (viewType == 2) {
                View articleView = inflater.inflate(R.layout.list_item_article, parent, false);
                return new ArticleViewHolder(articleView);
            }


            return null;
        }

        // Ad entries keep their ad type as view type; everything else is a plain article row.
        @Override
        public int getItemViewType(int position) {
            int type = 2;
            if (articles.get(position).getAdType() == 22 || articles.get(position).getAdType() == 33 || articles.get(position).getAdType() == 44) {
                type = articles.get(position).getAdType();
            }

            return type;
        }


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
            if(holder instanceof FacebookAdHolder){
                ((FacebookAdHolder) holder).bindArticleAd(BookmarkArticleActivity.this, article, this);
            }
            else if(holder instanceof AdmobAdHolder){
                ((AdmobAdHolder) holder).bindArticle(BookmarkArticleActivity.this, article, this);
            }
            else if(holder instanceof SystemAdHolder){
                ((SystemAdHolder) holder).bindArticleAd(BookmarkArticleActivity.this, article);
            }

            else if(holder instanceof ArticleViewHolder){
                ArticleViewHolder articleHolder = (ArticleViewHolder) holder;
                articleHolder.mTitleText.setText(article.getTitle());
                ImageLoader.loadImageIfEnabled(BookmarkArticleActivity.this, article.getCoverUrl(), articleHolder.mImageThumb);
                // The site name comes from the ApiClient website map, keyed by site id. A missing
                // entry clears the text and the listener so a recycled holder keeps nothing from
                // its previous article.
                final Website website = ApiClient.getWebsiteMap().get(article.getSiteId());
                if (website != null) {
                    articleHolder.mWebsiteText.setText(website.getName());

                    articleHolder.mWebsiteText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BookmarkArticleActivity.this, NewsByWebsiteActivity.class);
                            intent.putExtra("website", website);
                            startActivity(intent);
                        }
                    });
                } else {
                    articleHolder.mWebsiteText.setText("");
                    articleHolder.mWebsiteText.setOnClickListener(null);
                }

                articleHolder.mTimeText.setText(ArticleUtils.formatRelativeTime(article.getPosttime()));

                // The click opens the article captured for this position, and the listener is
                // replaced on every bind.
                articleHolder.mRootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ArticleUtils.openArticle(BookmarkArticleActivity.this, article, false, null, -1);

                    }
                });
                // The null checks allow a row layout without these buttons. On bookmark rows the
                // more button is hidden and the delete button is shown.
                if(articleHolder.mMoreButton != null){
                    articleHolder.mMoreButton.setVisibility(View.GONE);
                }
                if(articleHolder.mDeleteButton != null){
                    articleHolder.mDeleteButton.setVisibility(View.VISIBLE);
                    articleHolder.mDeleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Storage is updated first, then the in-memory list drops the same
                            // object and the whole list is rebound.
                            removeBookmark(article);
                            articles.remove(article);
                            notifyDataSetChanged();
                            // After the last article is removed, ad rows aside, the empty state appears just as it
                            // does after deleteAll.
                            if(Paper.book().<List<Article>>read("bookmark_articles").isEmpty()){
                                clearAll();
                                mDeleteButton.setVisibility(View.GONE);
                                mEmptyText.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    ThemeUtils.applyImageButtonTint(articleHolder.mDeleteButton);
                }

                // The theme is applied on each bind, which is why applyTheme ends with
                // notifyDataSetChanged.
                ThemeUtils.applyTextTheme(articleHolder.mTimeText);
                ThemeUtils.applyTextTheme(articleHolder.mTitleText);
                ThemeUtils.applyTextTheme(articleHolder.mWebsiteText);
                ThemeUtils.applyBackgroundTheme(articleHolder.mDivider);
                if (articleHolder.mTriangleView != null) {
                    ThemeUtils.applyTriangleTheme(articleHolder.mTriangleView);
                }
            }
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }

        /**
         * Empties the list in place, so the same object stays behind both getItemCount and the
         * removal path in onBindViewHolder.
         */
        public void clearAll() {
            if (articles != null) {
                articles.clear();
                notifyDataSetChanged();
            }
        }
    }
}
