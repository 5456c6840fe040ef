/*
 * Fills a RecyclerView row with an Audience Network native ad, for either an Article row or a
 * NativeAdItem row. Each bind first hides the ad container. It then takes the ad already stored on
 * the item, or else the next one from the application's ad cache, and renders it at once. Only
 * when both are empty does it create and load a new NativeAd. A loaded ad is stored on the item
 * and added to the cache, but it is drawn only if this holder still shows that item. A load error
 * changes the item's type and asks the adapter to rebind the row.
 */
package com.mitevel.baomoi24h.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.MyApplication;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.util.NativeAdItem;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class FacebookAdHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.native_ad_title)
    TextView adTitle;

    @BindView(R.id.native_ad_body)
    TextView adBody;

    @BindView(R.id.native_ad_social_context)
    TextView adSocialContext;

    @BindView(R.id.native_ad_call_to_action)
    Button adCallToAction;

    @BindView(R.id.native_ad_icon)
    AdIconView adIconView;

    @BindView(R.id.native_ad_media)
    MediaView facebookMediaView;

    @BindView(R.id.ad_unit)
    RelativeLayout adViewContainer;

    /** The article or item this holder shows now; a late ad of an earlier one is not drawn. */
    private Object boundItem;

    public FacebookAdHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Looks first at the article's own ad, then at the cache. A cached ad is written back onto the
     * article, so a later bind of the same article shows that same ad instead of taking another
     * from the cache.
     */
    public void bindArticleAd(final Activity activity, final Article article,
                              final RecyclerView.Adapter adapter) {
        Log.e("ffff","bind facebook ad");
        boundItem = article;
        // The container stays hidden until renderNativeAd shows it, so a recycled row never shows
        // the previous item's ad while a new one loads; after a load error it stays hidden.
        adViewContainer.setVisibility(View.INVISIBLE);
        final MyApplication application = (MyApplication) activity.getApplication();

        NativeAd nativeAd = article.getFacebookNativeAd();

        if (nativeAd == null) {
            nativeAd = application.getAdCache().nextFacebookAd();
        }

        if (nativeAd != null) {
            article.setFacebookNativeAd(nativeAd);
            renderNativeAd(activity, nativeAd);
            return;
        }

        Log.e("ffff","facebook ad = null");

        // The placement id is read from application.config each time a new ad has to be loaded.
        nativeAd = new NativeAd(activity, application.config.getData().getKeyAds().getFbAndroid());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // In RelativeNewsAdapter view type 33 creates an AdmobAdHolder, so the rebind
                // below turns this row into an Admob row; the article's stored Admob ad is cleared
                // before that happens.
                article.setAdType(33);

                article.setAdmobNativeAd(null);
                // getAdapterPosition is read when the error arrives, so the rebind targets
                // wherever the row sits at that moment, even if items moved after the bind.
                adapter.notifyItemChanged(getAdapterPosition());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                article.setFacebookNativeAd((NativeAd) ad);
                // The holder may have been recycled for another item while the ad loaded. This
                // identity check keeps the late ad off that row, while the article still keeps the
                // ad for its next bind.
                if (boundItem == article) {
                    renderNativeAd(activity, article.getFacebookNativeAd());
                }
                // Each loaded ad also goes into the shared cache, where later binds of other rows
                // can take it through nextFacebookAd.
                application.getAdCache().addFacebookAd(article.getFacebookNativeAd());
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });// Set the Listener.
        // The load is asynchronous, so the listener above runs later and may find this holder
        // bound to something else.
        nativeAd.loadAd();
    }

    /**
     * Follows the same flow as bindArticleAd for a NativeAdItem. The difference is that a cache
     * hit here is rendered without being stored on the item, so each bind of that item goes back
     * to the cache.
     */
    public void bindAdWrapper(final Activity activity,
                              final NativeAdItem nativeAdItem,
                              final RecyclerView.Adapter adapter) {
        Log.e("ffff","bind facebook ad");
        boundItem = nativeAdItem;
        adViewContainer.setVisibility(View.INVISIBLE);
        final MyApplication application = (MyApplication) activity.getApplication();

        NativeAd nativeAd = nativeAdItem.getFacebookAd();

        if (nativeAd == null) {
            nativeAd = application.getAdCache().nextFacebookAd();
        }

        if (nativeAd != null) {
            renderNativeAd(activity, nativeAd);
            return;
        }

        Log.e("ffff","facebook ad = null");

        nativeAd = new NativeAd(activity, application.config.getData().getKeyAds().getFbAndroid());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // The error path sets the item's type to 33, the same value bindArticleAd uses as
                // the article's fallback ad type.
                nativeAdItem.setItemType(33);
                adapter.notifyItemChanged(getAdapterPosition());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAd loadedAd = (NativeAd) ad;
                nativeAdItem.setFacebookAd(loadedAd);
                if (boundItem == nativeAdItem) {
                    renderNativeAd(activity, loadedAd);
                }
                application.getAdCache().addFacebookAd(nativeAdItem.getFacebookAd());
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Redraws the whole ad unit from one NativeAd. It first unregisters the ad from the views it
     * was last attached to, because cached ads can be bound again by other rows. It then fills the
     * texts, rebuilds the AdChoices icon, registers the click views and themes the unit. In this
     * file, the only line that sets the container back to VISIBLE is the last one here.
     */
    public void renderNativeAd(Activity activity, NativeAd nativeAd) {
        nativeAd.unregisterView();

        adTitle.setText(nativeAd.getAdvertiserName());
        adBody.setText(nativeAd.getAdBodyText());
        adSocialContext.setText(nativeAd.getAdSocialContext());
        adCallToAction.setText(nativeAd.getAdCallToAction());

        // Add the Ad choices icon
        RelativeLayout adChoicesContainer = (RelativeLayout)
                adViewContainer.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView =
                new AdChoicesView(activity, nativeAd, true);
        // The container is emptied before the new icon is added, so a reused row never holds two
        // AdChoices icons.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView);

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // The media view, button, body and title take clicks; the social-context text is left out
        // of the list.
        clickableViews.add(facebookMediaView);
        clickableViews.add(adCallToAction);
        clickableViews.add(adBody);
        clickableViews.add(adTitle);

        // Register the ad views to listen for clicks.
        nativeAd.registerViewForInteraction(
                adViewContainer,
                facebookMediaView,
                adIconView,
                clickableViews);

        ThemeUtils.applyBackgroundTheme(adViewContainer);
        ThemeUtils.applyTextTheme(adBody);
        ThemeUtils.applyTextTheme(adTitle);
        ThemeUtils.applyTextTheme(adSocialContext);

        adViewContainer.setVisibility(View.VISIBLE);
    }

}
