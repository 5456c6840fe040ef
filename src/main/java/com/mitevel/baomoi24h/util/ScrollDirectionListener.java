package com.mitevel.baomoi24h.util;

import android.support.v7.widget.RecyclerView;

/**
 * Rely on onScrolled() from the Android SDK RecyclerView
 */
abstract class ScrollDirectionListener extends RecyclerView.OnScrollListener {
    /**
     * Defaults to 0, so any non-zero vertical movement counts until a threshold is set.
     */
    private int threshold;

    /**
     * Set the threshold to detect if the user is scroll up or down
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    /**
     * Called when the RecyclerView has been scrolled.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The comparison is strictly greater, so movement exactly equal to the threshold is
        // ignored. Horizontal movement never triggers a callback.
        boolean scrolled = Math.abs(dy) > threshold;

        if (scrolled) {
            if (dy > 0) {
                onScrolledDown();
            } else {
                onScrolledUp();
            }
        }
    }

    /**
     * Called when the user is scroll towards the bottom of the screen
     */
    abstract void onScrolledDown();

    /**
     * Called when the user is scroll towards the top of the screen
     */
    abstract void onScrolledUp();
}
