/*
 * Fills a TinTaiTro row: the title and description are parsed from HTML, the thumbnail and
 * advertiser name are shown, and a tap opens the TinTaiTro URL in WebViewActivity.
 */
package com.mitevel.baomoi24h.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.WebViewActivity;
import com.mitevel.baomoi24h.model.TinTaiTro;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;

public class TinTaiTroViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_root)
    public View mRootLayout;

    @BindView(R.id.text_title)
    public TextView mTitleText;

    @BindView(R.id.image_thumb)
    public ImageView mImageThumb;

    @BindView(R.id.text_website)
    public TextView mWebsiteText;

    @BindView(R.id.text_description)
    public TextView mDescriptionText;

    public TinTaiTroViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindTinTaiTro(final Activity activity, final TinTaiTro tinTaiTro) {
        // The title is trimmed, parsed as HTML and flattened to plain text, while the description
        // keeps its Spanned styling; getTitle must not return null, or trim throws.
        mTitleText.setText(Html.fromHtml(tinTaiTro.getTitle().trim()).toString());

        if (mDescriptionText != null)
            mDescriptionText.setText(Html.fromHtml(tinTaiTro.getDescription().trim().toString()));

        ImageLoader.loadThumbnail(
               activity, tinTaiTro.getCoverUrl(), mImageThumb);

        // The website text is made visible on every bind, whatever state the layout or an earlier
        // bind left it in.
        mWebsiteText.setVisibility(View.VISIBLE);
        mWebsiteText.setText(tinTaiTro.getAdvertiser());

        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(activity, tinTaiTro.getUrl());
            }
        });

        // Only the title and advertiser texts are themed; the root background and the description
        // keep their layout styling.
        ThemeUtils.applyTextTheme(mTitleText);
        ThemeUtils.applyTextTheme(mWebsiteText);
    }

}
