/*
 * Lists related articles in a RecyclerView where each position is a plain article row, a TinTaiTro
 * row or one of three ad rows. getItemViewType derives the type from the article at that position,
 * and onCreateViewHolder maps that type to a layout and holder class. onBindViewHolder dispatches
 * on the holder's class: ad and TinTaiTro holders run their own bind methods, and plain rows are
 * filled here. Ad holders receive this adapter, so a failed ad load can change the article's ad
 * type and rebind the row. The constructor flags choose the video row layout and how a tapped
 * article opens.
 */
package com.mitevel.baomoi24h.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.NewsByWebsiteActivity;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.mitevel.baomoi24h.util.TriangleShapeView;

import java.util.List;

public class RelativeNewsAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private List<Article> articles;

    private boolean fromEvent;
    private boolean videoLayout;
    private boolean openAsRelated;

    private int eventId;

    /**
     * This value must differ from 2, 22, 33 and 44, because onCreateViewHolder tests the ad types
     * first and the first match wins.
     */
    private final int tinTaiTroViewType = 7;

    public RelativeNewsAdapter(Activity activity, List<Article> articles,
                               boolean fromEvent, boolean videoLayout, int eventId, boolean openAsRelated) {
        this.activity = activity;
        this.articles = articles;
        this.fromEvent = fromEvent;
        this.videoLayout = videoLayout;
        this.eventId = eventId;
        this.openAsRelated = openAsRelated;
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids are simply positions, so they shift whenever items move; they take effect only if
        // stable ids are turned on for this adapter.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder == null) return;
        final Article article = articles.get(i);

        // Ad and TinTaiTro holders are handled before the cast to ViewHolder below, and each
        // branch returns after handing off, so only plain rows reach that cast.
        if (viewHolder instanceof FacebookAdHolder) {
            ((FacebookAdHolder) viewHolder).bindArticleAd(activity, article, this);
            return;
        }

        if (viewHolder instanceof AdmobAdHolder) {
            ((AdmobAdHolder) viewHolder).bindArticle(activity, article, this);
            return;
        }

        if (viewHolder instanceof SystemAdHolder) {
            ((SystemAdHolder) viewHolder).bindArticleAd(activity, article);
            return;
        }

        if (viewHolder instanceof TinTaiTroViewHolder) {
            ((TinTaiTroViewHolder) viewHolder).bindTinTaiTro(activity, article.getTinTaiTro());
            return;
        }

        ViewHolder holder = (ViewHolder) viewHolder;
        if (article == null) return;

        holder.mTitleText.setText(article.getTitle());

        ImageLoader.loadThumbnail(
                activity, article.getCoverUrl(), holder.mImageThumb);

        // This is final because the two click listeners below capture it; showArticleMenu receives
        // it even when the site id matched nothing and it is null.
        final Website website =
                ApiClient.getWebsiteMap().get(article.getSiteId());

        // Without a matching site, the website text and its click listener are cleared.
        if (website != null) {
            holder.mWebsiteText.setText(website.getName());

            // The Website object travels as the "website" extra, so it has to be a type an Intent
            // extra can carry.
            holder.mWebsiteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, NewsByWebsiteActivity.class);
                    intent.putExtra("website", website);
                    activity.startActivity(intent);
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
                // With openAsRelated set, openRelativeArticle is used. Otherwise the constructor's
                // fromEvent and eventId are passed to openArticle.
                if (openAsRelated)
                    ArticleUtils.openRelativeArticle(activity, article);
                else
                    ArticleUtils.openArticle(activity, article, fromEvent, null, eventId);
            }
        });

        holder.mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleUtils.showArticleMenu(activity, v, article, website);
            }
        });

        ThemeUtils.applyBackgroundTheme(holder.mRootLayout);
        ThemeUtils.applyTextTheme(holder.mTimeText);
        ThemeUtils.applyTextTheme(holder.mTitleText);
        ThemeUtils.applyTextTheme(holder.mWebsiteText);
        // The divider and triangle views exist only in some row layouts, which is why they are
        // null-checked before theming.
        if (holder.mDivider != null) ThemeUtils.applyBackgroundTheme(holder.mDivider);
        if (holder.mTriangleView != null) ThemeUtils.applyTriangleTheme(holder.mTriangleView);
    }

    @Override
    public int getItemViewType(int position) {
        // Ad items use their ad type as the view type
        if (articles.get(position).getAdType() == 22 ||
                articles.get(position).getAdType() == 33 ||
                articles.get(position).getAdType() == 44)
            return articles.get(position).getAdType();
        if (articles.get(position).getTinTaiTro() != null)
            return tinTaiTroViewType;
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());

        // 22, 33 and 44 map to the Facebook, Admob and system ad holders, matching the ad types
        // that getItemViewType passes through unchanged.
        if (viewType == 22) {
            View listItem = mInflater.inflate(R.layout.ad_unit_facebook, parent, false);
            return new FacebookAdHolder(listItem);
        }

        if (viewType == 33) {
            View listItem = mInflater.inflate(R.layout.ad_unit_admob, parent, false);
            return new AdmobAdHolder(listItem);
        }

        if (viewType == 44) {
            View listItem = mInflater.inflate(R.layout.ad_unit_system, parent, false);
            return new SystemAdHolder(listItem);
        }

        if (viewType == tinTaiTroViewType) {
            View listItem = mInflater.inflate(R.layout.list_item_article_tai_tro, parent, false);
            return new TinTaiTroViewHolder(listItem);
        }

        // Plain rows use the video layout when videoLayout was set at construction; both layouts
        // must contain every id that the binding class treats as required.
        if (viewType == 2) {
            View listItem = mInflater.inflate(videoLayout ?
                            R.layout.list_item_article_video_relative : R.layout.list_item_article,
                    parent, false);
            return new ViewHolder(listItem);
        }

        return null;

    }

    /**
     * Holds a plain article row. mDivider and mTriangleView can be null when the inflated layout
     * lacks them.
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

        @BindView(R.id.bg_triangle_view)
        public TriangleShapeView mTriangleView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
