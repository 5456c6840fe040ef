// Stand-in for Facebook Audience Network's InstreamVideoAdView, which is not served here; the ad
// service is not rebuilt, so every load fails with AdError.NO_FILL, reported on the main thread to
// the listener given, and no ad is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class InstreamVideoAdView extends FrameLayout implements Ad {
    private InstreamVideoAdListener adListener;

    /**
     * placementId and adSize are ignored.
     */
    public InstreamVideoAdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(InstreamVideoAdListener listener) {
        adListener = listener;
    }

    public void loadAd() {
        final InstreamVideoAdListener listener = adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(InstreamVideoAdView.this, AdError.NO_FILL);
            }
        });
    }

    /**
     * Always false here; show also always returns false and never shows anything.
     */
    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
