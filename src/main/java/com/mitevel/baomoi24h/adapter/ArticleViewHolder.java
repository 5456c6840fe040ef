/*
 * Fills an article row from an Article and the website the list is showing, and wires its click
 * actions. One holder class serves several row layouts: the views its binding looks up as optional
 * may be null and are checked before use. The source-site label, its click and the category suffix
 * are handled only for two aggregate website ids, and the article's own site is found in
 * ApiClient's shared website map, not taken from the website argument.
 */
package com.mitevel.baomoi24h.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.NewsByWebsiteActivity;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Category;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.mitevel.baomoi24h.util.TriangleShapeView;

public class ArticleViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_root)
    public View mRootLayout;
    @BindView(R.id.text_title)
    public TextView mTitleText;
    @BindView(R.id.text_description)
    public TextView mDescriptionText;
    @BindView(R.id.image_thumb)
    public ImageView mImageThumb;
    @BindView(R.id.text_website)
    public TextView mWebsiteText;
    @BindView(R.id.text_time)
    public TextView mTimeText;
    @BindView(R.id.divider)
    public View mDivider;

    @BindView(R.id.bg_triangle_view)
    public TriangleShapeView mTriangleView;

    @BindView(R.id.text_divider)
    public TextView mTextDivider;

    @BindView(R.id.icon_has_video)
    public ImageView mHasVideoImageView;

    @BindView(R.id.button_delete)
    public ImageButton mDeleteButton;

    @BindView(R.id.button_more)
    public ImageButton mMoreButton;

    @BindView(R.id.text_website_category)
    public TextView mTextWebsiteCategory;

    @BindView(R.id.layout_text_bg)
    public View mTextBgView;

    public ArticleViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    /**
     * website must be non-null, since its id picks the label branch; it is the one handed to
     * openArticle and to the menu, while cachedWebsite serves only the label, suffix and label
     * click. isPersonal picks which opener the row click uses.
     */
    public void bind(final Activity activity, final Article article, boolean isBanner, final Website website, boolean isShowCategoryName, final boolean isPersonal) {
        // The title's markup is parsed and flattened to plain text, whereas the description below
        // keeps the styled text that fromHtml returns.
        mTitleText.setText(Html.fromHtml(article.getTitle().trim()).toString());

        if (mDescriptionText != null) {
            mDescriptionText.setText(Html.fromHtml(article.getDesc().trim().toString()));
        }

        // isBanner picks between the banner and thumbnail loaders for the same cover URL.
        if (isBanner) {
            ImageLoader.loadBannerImage(activity, article.getCoverUrl(), mImageThumb);
        } else {
            ImageLoader.loadThumbnail(activity, article.getCoverUrl(), mImageThumb);
        }

        // The lookup is by the article's site id. It is null when the site is not in the map, and
        // then the label below is emptied.
        final Website cachedWebsite = ApiClient.getWebsiteMap().get(article.getSiteId());

        if (mHasVideoImageView != null) {
            if (article.isVideoContent()) {
                mHasVideoImageView.setVisibility(View.VISIBLE);
            } else {
                mHasVideoImageView.setVisibility(View.GONE);
            }
        }

        // The source website is only shown for these two aggregate websites
        if (website.getId() == 666666 || website.getId() == 222222) {
            if (cachedWebsite != null) {
                mWebsiteText.setVisibility(View.VISIBLE);
                mWebsiteText.setText(cachedWebsite.getName());

                // The suffix is filled only for id 666666 with isShowCategoryName set; in every
                // other case this branch leaves mTextWebsiteCategory as it was.
                if (website.getId() == 666666 && isShowCategoryName) {
                    if (mTextWebsiteCategory != null) {
                        // The category comes from the article's own site, looked up by the
                        // article's category id, and the separator makes it read after the site
                        // name.
                        final Category category = cachedWebsite.getCategoryMap().get(article.getCatId());
                        if (category != null) {
                            mTextWebsiteCategory.setText(" | " + category.getName());
                        } else {
                            mTextWebsiteCategory.setText("");
                        }
                    }
                }

                // Each bind replaces this listener, so it opens the site of the article bound
                // last; the Website is sent whole as the "website" extra.
                mWebsiteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(activity, NewsByWebsiteActivity.class);
                        i.putExtra("website", cachedWebsite);
                        activity.startActivity(i);
                    }
                });
            } else {
                // No name, suffix or click is kept from the row's earlier article.
                mWebsiteText.setText("");
                mWebsiteText.setOnClickListener(null);
                if (mTextWebsiteCategory != null) {
                    mTextWebsiteCategory.setText("");
                }
            }
        } else {
            // Any other website hides the source label and its divider.
            mWebsiteText.setVisibility(View.GONE);
            if (mTextDivider != null) {
                mTextDivider.setVisibility(View.GONE);
            }
        }

        mTimeText.setText(ArticleUtils.formatRelativeTime(article.getPosttime()));

        // Set listener for view click
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPersonal) {
                    ArticleUtils.openArticle(activity, article, false, website, -1);
                } else {
                    ArticleUtils.openPersonalArticle(activity, article);
                }
            }
        });

        mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleUtils.showArticleMenu(activity, view, article, website);
            }
        });

        // mTextWebsiteCategory and mTriangleView may be absent from the layout, hence the null
        // checks.
        ThemeUtils.applyTextTheme(mTitleText);
        ThemeUtils.applyTextTheme(mTimeText);
        ThemeUtils.applyTextTheme(mWebsiteText);
        if (mTextWebsiteCategory != null) {
            ThemeUtils.applyTextTheme(mTextWebsiteCategory);
        }
        if (mTriangleView != null) {
            ThemeUtils.applyTriangleTheme(mTriangleView);
        }
        ThemeUtils.applyBackgroundTheme(mDivider);
    }
}
