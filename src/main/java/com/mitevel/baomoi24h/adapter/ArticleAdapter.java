/*
 * Backs a RecyclerView list of news items that mixes article rows, sponsored rows, three kinds of
 * ad rows and a loading spinner. getItemViewType picks a type for each position from its Article,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder hands the
 * Article to that holder. A scroll listener added in the constructor calls the load-more callback
 * once the user nears the end. It then stays silent until resetLoadMore clears the flag, so the
 * owner must call resetLoadMore after appending each page.
 */
package com.mitevel.baomoi24h.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.mitevel.baomoi24h.MyApplication;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.DoneCallback;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter {

    private List<Article> articles;
    private final Activity activity;
    private final LayoutInflater inflater;

    private boolean isVideo;
    private Website website;
    private boolean showCategoryName;
    private MyApplication application;

    private DoneCallback loadMoreListener;
    /**
     * Set the first time the end is neared and cleared only by resetLoadMore, so one approach to
     * the end fires the callback at most once however many scroll events follow.
     */
    private boolean loadMoreTriggered;
    private boolean personal;

    /**
     * Refreshed on every scroll event and read only inside the listener.
     */
    private int itemCount, lastVisiblePosition;

    /**
     * View type constants; ad rows use their ad type (22, 33 or 44) as the view type, so none of
     * these values may equal those numbers.
     */
    private final int firstArticleType = 69;
    private final int articleType = 1;
    private final int largeArticleType = 3;
    private final int nullItemType = 0;
    private final int taiTroType = 7;

    /**
     * How many rows from the end the last visible row may be before more items are requested.
     */
    private int loadMoreThreshold = 5;

    public ArticleAdapter(Activity activity, List<Article> articles,
                          RecyclerView recyclerView, boolean isVideo, Website website, boolean showCategoryName) {
        this.articles = articles;
        this.activity = activity;
        this.application = (MyApplication) activity.getApplication();
        this.inflater = LayoutInflater.from(activity);
        this.isVideo = isVideo;
        this.website = website;
        this.showCategoryName = showCategoryName;
        // With any other layout manager no scroll listener is added, so the load-more callback
        // never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    itemCount = layoutManager.getItemCount();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (!loadMoreTriggered) {
                        // For example, with 20 items and row 15 the last visible, 15 + 5 = 20 is
                        // not less than 20, so the load fires while 4 rows are still unseen.
                        if (itemCount <= (lastVisiblePosition + loadMoreThreshold)) {
                            // End has been reached
                            if (loadMoreListener != null) {
                                loadMoreListener.onDone();
                            }
                            // Set even when no listener is registered, so a listener added later
                            // still waits for resetLoadMore.
                            loadMoreTriggered = true;
                        }
                    }
                }
            });
        }
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    @Override
    public int getItemCount() {
        // Counts null placeholders too, since each of them is shown as a spinner row.
        return articles.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                              int position) {
        // Null for a placeholder position, which only the spinner branch reaches, so the branches
        // above must never see it.
        Article article = articles.get(position);

        // Ad and sponsored holders are checked before ArticleViewHolder and return early, so they
        // skip the picture-size and theme logic.
        if (holder instanceof FacebookAdHolder) {
            ((FacebookAdHolder) holder).bindArticleAd(activity, article, this);
            return;
        } else if (holder instanceof AdmobAdHolder) {
            ((AdmobAdHolder) holder).bindArticle(activity, article, this);
            return;
        } else if (holder instanceof SystemAdHolder) {
            ((SystemAdHolder) holder).bindArticleAd(activity, article);
            return;
        } else if (holder instanceof TinTaiTroViewHolder) {
            ((TinTaiTroViewHolder) holder).bindTinTaiTro(activity, article.getTinTaiTro());
            return;
        } else if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) holder;

            // Video lists, the large-layout setting and the first row all get the big picture,
            // matching the layouts that getItemViewType chose.
            boolean useLargePicture = isVideo || application.layoutLarge || position == 0;
            articleViewHolder.bind(activity, article, useLargePicture, website, showCategoryName, personal);

            // Video rows get the theme background applied on every bind, so a recycled row follows
            // the current theme.
            if (isVideo) {
                ThemeUtils.applyBackgroundTheme(articleViewHolder.mRootLayout);
            }
        } else {
            //progressbar
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public void setLoadMoreListener(DoneCallback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the load-more placeholder; type 0 falls through to the spinner layout in
        // onCreateViewHolder.
        if (articles.get(position) == null)
            return nullItemType;
        // ad items use their ad type as view type
        if (articles.get(position).getAdType() == 22
                || articles.get(position).getAdType() == 33
                || articles.get(position).getAdType() == 44) {
            return articles.get(position).getAdType();
        }
        if (articles.get(position).getTinTaiTro() != null)
            return taiTroType;
        // Checked before the first-row case, so with the large layout on, row 0 uses the large
        // layout too, and video lists never get type 3 or 69.
        if (application.layoutLarge && !isVideo)
            return largeArticleType;
        if (position == 0 && !isVideo) {
            return firstArticleType;
        }
        return articleType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 22) {
            View view = inflater.inflate(R.layout.ad_unit_facebook, parent, false);
            return new FacebookAdHolder(view);
        } else if (viewType == 33) {
            View view = inflater.inflate(R.layout.ad_unit_admob, parent, false);
            return new AdmobAdHolder(view);
        } else if (viewType == 44) {
            View view = inflater.inflate(R.layout.ad_unit_system, parent, false);
            return new SystemAdHolder(view);
        } else if (viewType == taiTroType) {
            View view = inflater.inflate(R.layout.list_item_article_tai_tro, parent, false);
            return new TinTaiTroViewHolder(view);
        } else if (viewType == articleType) {
            // One view type serves both normal and video lists; isVideo alone picks the layout.
            int resId = isVideo ? R.layout.list_item_article_video : R.layout.list_item_article;

            View view = inflater.inflate(resId, parent, false);
            return new ArticleViewHolder(view);
        } else if (viewType == largeArticleType) {
            View view = inflater.inflate(R.layout.list_item_article_large, parent,
                    false);
            return new ArticleViewHolder(view);
        } else if (viewType == firstArticleType) {
            View view = inflater.inflate(R.layout.list_item_first_article, parent,
                    false);
            return new ArticleViewHolder(view);
        } else {
            // Reached for nullItemType and any type not listed above, so every unknown type gets a
            // spinner.
            View view = inflater.inflate(R.layout.progressbar, parent, false);
            return new ProgressViewHolder(view);
        }
    }

    /**
     * There is no way to turn this off again; the flag is passed to every article bind after this
     * call.
     */
    public void setPersonal() {
        this.personal = true;
    }

    /**
     * Must be called after new items are added, or the scroll listener never requests another
     * page.
     */
    public void resetLoadMore() {
        loadMoreTriggered = false;
    }
}
