/*
 * Keeps loaded native ads from AdMob and Facebook, plus the system ads from the app config, and
 * hands them out in rotation to list rows. AdMob ads come in from load callbacks through
 * addAdmobAd, which drops duplicate headlines and runs on a static two-thread executor. Each
 * next... method keeps its own index between calls. nextFacebookAd returns null until more than
 * five ads are cached, while nextAdmobAd also serves a small cache but avoids giving the same ad
 * twice in a row.
 */
package com.mitevel.baomoi24h.ads;

import android.content.Context;
import android.util.Log;

import com.mitevel.baomoi24h.MyApplication;
import com.mitevel.baomoi24h.model.config.SystemAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdCache {
    private int admobIndex = 0;
    private int facebookIndex = 0;

    /** Added to on the executor's threads while the main thread rotates through it. */
    public List<UnifiedNativeAd> admobAds = Collections.synchronizedList(new ArrayList<UnifiedNativeAd>());
    public List<NativeAd> facebookAds = new ArrayList<>();
    private MyApplication app;
    /**
     * Last ad returned by the small-cache path of nextAdmobAd; the path for more than six ads
     * neither reads nor updates it.
     */
    private UnifiedNativeAd lastAdmobAd;

    public AdCache(MyApplication app) {
        this.app = app;

    }

    public NativeAd nextFacebookAd() {
        // Needs at least six ads. The index moves before the read, so with six cached ads and a
        // fresh index the first call returns slot 1, and the call after slot 5 wraps to slot 0.
        if (facebookAds.size() > 5) {
            if (facebookIndex < facebookAds.size() - 1) {
                facebookIndex++;
            } else {
                facebookIndex = 0;
            }

            NativeAd ad = facebookAds.get(facebookIndex);
            // Drop invalidated ads from the cache
            if (ad.isAdInvalidated()) {
                // The caller gets null for this turn rather than another ad. With six cached ads,
                // one removal leaves five, and every call then returns null until more are added.
                facebookAds.remove(facebookIndex);
                return null;
            }


            return ad;
        } else {
            return null;
        }
    }

    public void prepareFacebook(Context context) {
    }

    /**
     * Duplicates are matched on getAdvertiserName(). When either value is null the ad is always added.
     */
    public void addFacebookAd(NativeAd ad) {
        Log.e("ffff", "add ad to facebook cache " + ad.getAdvertiserName());

        boolean isDuplicated = false;

        for (int i = 0; i < facebookAds.size(); ++i) {
            if (facebookAds.get(i).getAdvertiserName() != null && ad.getAdvertiserName() != null) {
                if (facebookAds.get(i).getAdvertiserName().equals(ad.getAdvertiserName())) {
                    isDuplicated = true;
                    break;
                }
            }
        }

        if (!isDuplicated) {
            facebookAds.add(ad);
        }
    }

    /**
     * Static, so all AdCache instances share these two threads; addAdmobAd and preloadAdmob both
     * queue work here.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(2);

    public void addAdmobAd(final UnifiedNativeAd ad) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The check and the add are one step, so two threads cannot both add the ad.
                synchronized (admobAds) {
                    boolean isDuplicated = false;

                    for (int i = 0; i < admobAds.size(); ++i) {
                        // Two ads with equal headlines count as one, even when their other assets
                        // differ.
                        if (admobAds.get(i).getHeadline().equals(ad.getHeadline())) {
                            isDuplicated = true;
                            break;
                        }
                    }

                    if (!isDuplicated) {
                        admobAds.add(ad);
                    }
                }
            }
        });
    }

    public UnifiedNativeAd nextAdmobAd() {
        // With seven or more ads this is plain rotation, moving the index before the read as
        // nextFacebookAd does, with no check against the previous ad.
        if (admobAds.size() > 6) {
            if (admobIndex < admobAds.size() - 1) {
                admobIndex++;
            } else {
                admobIndex = 0;
            }

            return admobAds.get(admobIndex);

        } else {
            if (admobAds.size() == 0) {
                return null;
            } else {
                // With few cached ads, avoid returning the same ad twice in a row
                if (admobIndex < admobAds.size()) {
                    UnifiedNativeAd ad = admobAds.get(admobIndex);
                    admobIndex ++;

                    // Returns null rather than skipping ahead when the ad matches the previous one
                    // by getHeadline(). With a single cached ad, only the first call returns it.
                    if(lastAdmobAd == null || !ad.getHeadline().equals(lastAdmobAd.getHeadline())){
                        lastAdmobAd = ad;
                        return lastAdmobAd;
                    }
                } else {
                    // After a wrap the index stays at 0, so the next call reads slot 0 again; that
                    // ad matches lastAdmobAd, the index moves to 1 and the call returns null. For
                    // three ads A, B and C the calls return A, B, C, A, null, B.
                    admobIndex = 0;

                    UnifiedNativeAd ad = admobAds.get(admobIndex);
                    if(lastAdmobAd == null || !ad.getHeadline().equals(lastAdmobAd.getHeadline())){
                        lastAdmobAd = ad;
                        return lastAdmobAd;
                    }
                }
            }
        }

        // Reached when the chosen ad repeats the previous headline.
        return null;
    }

    /**
     * Builds and starts the loader on an executor thread; each loaded ad goes through addAdmobAd,
     * and a failed load is ignored. app.config must already hold the ad keys when the task runs.
     */
    public void preloadAdmob(final Context context) {
        Log.e("ffff", "preload admob ad");
        executor.submit(new Runnable() {
            @Override
            public void run() {
                AdLoader adLoader = new AdLoader.Builder(context, app.config.getData().getKeyAds().getAdmobAndroid())
                        .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                            @Override
                            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                addAdmobAd(unifiedNativeAd);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(int errorCode) {

                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().setReturnUrlsForImageAssets(true).build()).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private int systemAdIndex = 0;

    /**
     * Round-robin over the config's list, which is read again on each call. For three ads it
     * returns slots 0, 1 and 2, then resets the index and returns slot 0 again; if the list has
     * shrunk to the index or below, the next call also starts over at slot 0.
     */
    public SystemAd nextSystemAd() {
        List<SystemAd> systemAds = app.config.getData().getSystemAds();

        if (systemAds.size() == 0) return null;

        if (systemAdIndex < systemAds.size()) {
            systemAdIndex++;
            return systemAds.get(systemAdIndex - 1);
        } else {
            systemAdIndex = 0;
            return systemAds.get(systemAdIndex++);
        }
    }
}
