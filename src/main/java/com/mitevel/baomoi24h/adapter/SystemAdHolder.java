/*
 * Shows a SystemAd from the config model in a RecyclerView row: title, body, call to action, icon
 * and cover image. Tapping the unit or the button opens the ad's Android link. Both entry points
 * choose a SystemAd, either from the article or from the application's ad cache, and pass it to
 * bindSystemAd. When neither yields an ad, nothing is written, so the row keeps whatever it showed
 * before.
 */
package com.mitevel.baomoi24h.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.MyApplication;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.config.SystemAd;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.ThemeUtils;

public class SystemAdHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.native_ad_title)
    TextView adTitle;

    @BindView(R.id.native_ad_body)
    TextView adBody;

    @BindView(R.id.native_ad_call_to_action)
    Button adCallToAction;

    @BindView(R.id.native_ad_icon)
    ImageView adIconView;

    @BindView(R.id.ad_image)
    ImageView coverImageView;

    @BindView(R.id.ad_unit)
    RelativeLayout adViewContainer;

    public SystemAdHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * This always takes the next ad from the cache, unlike bindArticleAd, which prefers the
     * article's own ad.
     */
    public void bindConfiguredAd(final Activity activity) {
        final MyApplication application = (MyApplication) activity.getApplication();

        SystemAd ad = application.getAdCache().nextSystemAd();

        if (ad != null)
            bindSystemAd(activity, ad);
    }

    public void bindArticleAd(final Activity activity, final Article article) {
        Log.e("ffff", "load system ad");
        final MyApplication application = (MyApplication) activity.getApplication();

        SystemAd ad = article.getSystemAd();

        // The cached ad is not stored on the article, so each bind of the same article asks the
        // cache again and may show a different ad.
        if (ad == null) ad = application.getAdCache().nextSystemAd();

        if (ad != null)
            bindSystemAd(activity, ad);
    }

    public void bindSystemAd(final Activity activity, final SystemAd ad) {
        if (ad == null) return;

        adTitle.setText(ad.getTitle());
        adBody.setText(ad.getBody());
        adCallToAction.setText(ad.getCallToAction());

        ImageLoader.loadImageIfEnabled(
                activity, ad.getIcon(), adIconView);

        ImageLoader.loadImageIfEnabled(
                activity, ad.getCover(), coverImageView);

        // Both click targets build an ACTION_VIEW intent for the same link; the URI is parsed at
        // tap time from the ad captured in this bind.
        adViewContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(ad.getLinkAndroid()));
                activity.startActivity(i);
            }
        });

        adCallToAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(ad.getLinkAndroid()));
                activity.startActivity(i);
            }
        });

        // Theming runs on every bind, and only the container, body and title are themed; the
        // call-to-action button keeps its layout styling.
        ThemeUtils.applyBackgroundTheme(adViewContainer);
        ThemeUtils.applyTextTheme(adBody);
        ThemeUtils.applyTextTheme(adTitle);
    }

}
