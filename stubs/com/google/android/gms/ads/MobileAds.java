// Stand-in for AdMob's MobileAds (play-services-ads), which is not served here; the ad service is
// not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Does nothing, unlike AdMob, which starts its SDK here.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
