/*
 * Shows a list of articles as uniform RecyclerView rows, each inflated from
 * list_item_article_event. The adapter keeps the activity and the list it was given, and
 * getItemCount and onBindViewHolder read that list directly. After the list changes, the adapter's
 * notify calls are needed before the rows reflect it. onCreateViewHolder inflates a row, and its
 * holder binds the views. onBindViewHolder fills in the title, thumbnail, site name and relative
 * time, sets the tap that opens the article and applies the current theme.
 */
package com.mitevel.baomoi24h.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;

import java.util.List;

public class EventNewsAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * The constructor stores this reference as given, so the rows follow later changes to the
     * caller's list.
     */
    private List<Article> articles;

    public EventNewsAdapter(Activity activity, List<Article> articles) {
        this.activity = activity;
        this.articles = articles;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater mInflater = LayoutInflater.from(context);

        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the root's layout params are resolved against it.
        View listItem = mInflater.inflate(R.layout.list_item_article_event, parent, false);

        return new EventNewsAdapter.ViewHolder(listItem);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final Article article = articles.get(i);

        EventNewsAdapter.ViewHolder holder = (EventNewsAdapter.ViewHolder) viewHolder;
        // For a null entry the method returns without touching the holder, so a recycled row keeps
        // the content of the last article bound to it.
        if (article == null) return;

        holder.mTitleText.setText(article.getTitle());

        ImageLoader.loadImageIfEnabled(
                activity, article.getCoverUrl(), holder.mImageThumb);

        // Site names come from the shared website map in ApiClient, keyed by the article's site
        // id.
        Website website =
                ApiClient.getWebsiteMap().get(article.getSiteId());

        // When the site id is unknown, the website text is emptied, so no earlier row's site shows.
        if (website != null)
            holder.mWebsiteText.setText(website.getName());
        else
            holder.mWebsiteText.setText("");

        holder.mTimeText.setText(ArticleUtils.formatRelativeTime(article.getPosttime()));

        holder.mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call always opens the article as from an event, with event id -1.
                // RelativeNewsAdapter passes its own event id instead.
                ArticleUtils.openArticle(activity, article, true, null, -1);
            }
        });

        // Theming runs on every bind, so a recycled row picks up whatever theme is current, not
        // the one it had when first drawn.
        ThemeUtils.applyBackgroundTheme(holder.mRootLayout);
        ThemeUtils.applyTextTheme(holder.mTimeText);
        ThemeUtils.applyTextTheme(holder.mTitleText);
        ThemeUtils.applyTextTheme(holder.mWebsiteText);
    }

    /**
     * Its fields are filled by ButterKnife.bind through EventNewsAdapter$ViewHolder_ViewBinding,
     * which assigns them directly, so they stay package-visible.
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
