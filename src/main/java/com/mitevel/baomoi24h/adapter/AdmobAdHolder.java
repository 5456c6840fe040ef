/*
 * Shows one AdMob native ad in a list row, for either an Article or a NativeAdItem. Each bind
 * hides adView, then looks for an ad in three places in turn: the ad already stored on the item,
 * the next ad from the application's ad cache, and a fresh load. renderNativeAd fills the
 * registered asset views and is the only code here that makes adView visible again, so a row stays
 * blank until some ad is drawn. boundItem is the state shared with the load callbacks, letting a
 * load started for one item skip drawing once the holder shows another.
 */
package com.mitevel.baomoi24h.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.MyApplication;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.NativeAdItem;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdmobAdHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ad_image)
    ImageView coverImageView;
    @BindView(R.id.native_ad_title)
    TextView adTitle;
    @BindView(R.id.native_ad_body)
    TextView adBody;
    @BindView(R.id.native_ad_call_to_action)
    Button adCallToAction;
    @BindView(R.id.native_ad_icon)
    ImageView adIcon;

    @BindView(R.id.ad_unit)
    UnifiedNativeAdView adView;

    @BindView(R.id.ad_price)
    TextView adPrice;

    @BindView(R.id.ad_stars)
    RatingBar adStars;

    @BindView(R.id.ad_store)
    TextView adStore;

    @BindView(R.id.ad_advertiser)
    TextView adAdvertiser;

    @BindView(R.id.layout_star)
    View layoutStar;

    /** The article or item this holder shows now; a late ad of an earlier one is not drawn. */
    private Object boundItem;

    public AdmobAdHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // ButterKnife.bind above must run first, because these calls read the bound fields. Each
        // set...View call tells adView which child shows which asset. renderNativeAd later reads
        // the views back through adView's getters, so the casts there hold only while these pairs
        // stay as they are.
        adView.setHeadlineView(adTitle);
        adView.setBodyView(adBody);
        adView.setCallToActionView(adCallToAction);
        // adIcon is never registered with adView, and no later code in this class makes it
        // visible.
        adIcon.setVisibility(View.GONE);

        adView.setPriceView(adPrice);
        adView.setStarRatingView(adStars);
        adView.setStoreView(adStore);
        adView.setAdvertiserView(adAdvertiser);
    }

    /**
     * Sets every asset before making adView visible, so both bind paths end here once an ad is in
     * hand.
     */
    private void renderNativeAd(Activity activity, UnifiedNativeAd ad) {
        // Only the first entry of getImages() is used as the cover image.
        if (ad.getImages().size() > 0) {
            ImageLoader.loadImage(activity, ad.getImages().get(0).getUri().toString(), coverImageView);
        }

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) adView.getBodyView()).setText(ad.getBody());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

        // Price, store, star rating and advertiser are optional assets. A null value hides its
        // view and a present one shows it again, because a recycled row may still have it hidden
        // from an earlier ad.
        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(ad.getPrice());
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(ad.getStore());
        }

        // The rating bar and its wrapping layoutStar are hidden or shown together, so no empty
        // star row is left behind.
        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
            layoutStar.setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            layoutStar.setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(ad);

        // Clicking anywhere on the ad view triggers the call-to-action.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.getCallToActionView().performClick();
            }
        });

        // Theming runs after the content is set and before the view is shown, so the ad appears
        // already themed.
        ThemeUtils.applyBackgroundTheme(adView);
        ThemeUtils.applyTextTheme(adBody);
        ThemeUtils.applyTextTheme(adTitle);
        ThemeUtils.applyTextTheme(adPrice);
        ThemeUtils.applyTextTheme(adStore);
        ThemeUtils.applyTextTheme(adAdvertiser);

        adView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Prefers the ad already attached to the article, so rebinding the same row shows the same ad.
     * Otherwise it takes one from adCache, and only if that is null does it load a new one.
     */
    public void bindArticle(final Activity activity, final Article article, final RecyclerView.Adapter adapter) {
        final MyApplication app = (MyApplication) activity.getApplication();
        // Set before any lookup, so a load callback from an earlier bind of this holder compares
        // against the new item and skips drawing.
        boundItem = article;

        // INVISIBLE keeps the row's space in the layout while no ad is drawn.
        adView.setVisibility(View.INVISIBLE);

        UnifiedNativeAd unifiedNativeAd = article.getAdmobNativeAd();

        if (unifiedNativeAd == null) {
            unifiedNativeAd = app.adCache.nextAdmobAd();
        }

        if (unifiedNativeAd != null) {
            Log.e("ffff", "bind admob adview");
            // Without this store, each rebind of the row would pull a different ad from the
            // rotating cache.
            article.setAdmobNativeAd(unifiedNativeAd);
            renderNativeAd(activity, unifiedNativeAd);

        } else {
            Log.e("ffff", "load new admob ad holder = null");
            // The loader is built on app.executor. Its callback renders into this holder and also
            // hands the ad to getAdCache() so other rows can reuse it.
            app.executor.submit(new Runnable() {
                @Override
                public void run() {
                    // The ad unit id is read from app.config when the task runs.
                    // setReturnUrlsForImageAssets(true) makes the SDK return image URIs rather
                    // than downloaded drawables, and renderNativeAd passes the first URI to
                    // ImageLoader as a string.
                    AdLoader adLoader = new AdLoader.Builder(activity, app.config.getData().getKeyAds().getAdmobAndroid())
                            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                                    // The ad is stored on the article even when the holder has
                                    // moved on, so a later bind of that article takes the first
                                    // branch and skips loading.
                                    article.setAdmobNativeAd(unifiedNativeAd);
                                    if (boundItem == article) {
                                        renderNativeAd(activity, unifiedNativeAd);
                                    }
                                    app.getAdCache().addAdmobAd(unifiedNativeAd);
                                }
                            })
                            .withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // The ad type is changed before adapter.notifyItemChanged is called, so
                                    // whatever the adapter does next sees type 44.
                                    article.setAdType(44);
                                    // The position is read when the failure arrives, not captured
                                    // when the load started.
                                    adapter.notifyItemChanged(AdmobAdHolder.this.getAdapterPosition());
                                }
                            })
                            .withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(true).build()).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

    /**
     * Uses the same lookup as bindArticle, but an ad taken from adCache is rendered without
     * being stored on item, so the next bind of this item draws again. The loader here is built
     * and started on the calling thread, and a failed load leaves the view invisible.
     */
    public void bindAdItem(final Activity activity, final NativeAdItem item) {
        final MyApplication app = (MyApplication) activity.getApplication();
        boundItem = item;

        adView.setVisibility(View.INVISIBLE);

        UnifiedNativeAd unifiedNativeAd = item.getAdmobAd();

        if (unifiedNativeAd == null) {
            unifiedNativeAd = app.adCache.nextAdmobAd();
        }

        if (unifiedNativeAd == null) {
            Log.e("ffff", "load new admob ad holder = null");
            AdLoader adLoader = new AdLoader.Builder(activity, app.config.getData().getKeyAds().getAdmobAndroid())
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
                            // A freshly loaded ad is stored on item, so later binds of this item
                            // reuse it instead of loading again.
                            item.setAdmobAd(unifiedNativeAd);
                            if (boundItem == item) {
                                renderNativeAd(activity, unifiedNativeAd);
                            }

                            // The new ad also joins the shared cache, where other rows can get it
                            // from nextAdmobAd; addAdmobAd drops it if an ad with the same
                            // headline is already there.
                            app.getAdCache().addAdmobAd(unifiedNativeAd);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(true).build()).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            Log.e("ffff", "bind admob adview");
            // Because the cached ad is not stored on item, a rebind asks the cache again and may
            // get another ad, or null, which then starts a load.
            renderNativeAd(activity, unifiedNativeAd);
        }
    }
}
