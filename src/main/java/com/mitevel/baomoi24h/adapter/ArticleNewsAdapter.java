/*
 * Lists articles in a RecyclerView and asks for more when the user scrolls near the end. The
 * constructor attaches a scroll listener that calls the DoneCallback set with
 * setOnLoadMoreListener once, then stays quiet until resetLoadMoreFlag() is called, so a load in
 * progress is not requested twice. onBindViewHolder fills each row from its Article and
 * ApiClient's shared website map, and wires the row click and the menu button.
 */
package com.mitevel.baomoi24h.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.DoneCallback;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.List;

public class ArticleNewsAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * Held by reference, not copied, so articles the caller adds to this list show up once the
     * adapter is notified.
     */
    private List<Article> articles;
    /**
     * itemCount and lastVisiblePosition are written only by the scroll listener, on each scroll
     * event.
     */
    private int itemCount;
    private int lastVisiblePosition;
    private boolean loadingMore;
    private DoneCallback loadMoreListener;
    /**
     * How many rows the last visible row may be from the end before the load-more callback fires.
     */
    private int loadMoreThreshold = 5;

    public ArticleNewsAdapter(Activity activity, List<Article> articles, RecyclerView rv) {
        this.activity = activity;
        this.articles = articles;

        // Only a LinearLayoutManager, or a subclass of it, gets the scroll listener; with any
        // other layout manager the load-more callback never fires.
        if (rv.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    itemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                    // Fires when the last visible row is within loadMoreThreshold of the end; for
                    // example, 20 rows with row 15 shown last gives 20 <= 20.
                    // loadingMore is set after onDone() and even with no listener, so a
                    // resetLoadMoreFlag() call made inside onDone() is overwritten.
                    if (!loadingMore && itemCount <= lastVisiblePosition + loadMoreThreshold) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onDone();
                        }
                        loadingMore = true;
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an article's id changes when rows are inserted above
        // it.
        return position;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_article, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final Article article = articles.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        // A null entry returns before any view is set, so the holder keeps whatever it showed
        // before.
        if(article==null)
            return;
        // Set data to list item
        holder.mTitleText.setText(article.getTitle());
        ImageLoader.loadThumbnail(activity, article.getCoverUrl(), holder.mImageThumb);

        // A site missing from the map gets an empty label, so a recycled row does not keep an
        // earlier site's name; the same website, possibly null, is passed to the menu below.
        final Website website = ApiClient.getWebsiteMap().get(article.getSiteId());
        if (website != null) {
            holder.mWebsiteText.setText(website.getName());
        } else {
            holder.mWebsiteText.setText("");
        }
        holder.mTimeText.setText(ArticleUtils.formatRelativeTime(article.getPosttime()));

        // Set listener for view click
        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleUtils.openArticle(activity, article,false,null,-1);
            }
        });

        holder.mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleUtils.showArticleMenu(activity, view, article, website);
            }
        });

        ThemeUtils.applyBackgroundTheme(holder.mRootLayout);
        ThemeUtils.applyTextTheme(holder.mTimeText);
        ThemeUtils.applyTextTheme(holder.mTitleText);
        ThemeUtils.applyTextTheme(holder.mWebsiteText);
        // mDivider is null when the row layout has no divider view, because its binding does not
        // require one.
        if (holder.mDivider != null) {
            ThemeUtils.applyBackgroundTheme(holder.mDivider);
        }
    }

    public void setOnLoadMoreListener(DoneCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }



    /**
     * Its fields are filled by ArticleNewsAdapter$ViewHolder_ViewBinding when the constructor
     * calls ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        View mRootLayout;
        @BindView(R.id.text_title)
        TextView mTitleText;
        @BindView(R.id.image_thumb)
        ImageView mImageThumb;
        @BindView(R.id.text_website)
        TextView mWebsiteText;
        @BindView(R.id.text_time)
        TextView mTimeText;
        @BindView(R.id.divider)
        View mDivider;
        @BindView(R.id.button_more)
        ImageButton mMoreButton;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Call once the requested page has been handled, after onDone() has returned; the next scroll
     * near the end then calls the listener again.
     */
    public void resetLoadMoreFlag() {
        loadingMore = false;
    }
}
