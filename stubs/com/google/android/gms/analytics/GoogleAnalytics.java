// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics), which is not served
// here: hits are not sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static final GoogleAnalytics instance = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context context) {
        return instance;
    }

    /** The tracker's settings resource is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
