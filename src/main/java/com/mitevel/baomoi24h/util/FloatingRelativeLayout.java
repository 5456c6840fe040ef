/*
 * Moves the bar with translationY animations: attachToRecyclerView turns scroll direction into
 * hide and show calls, and slide records the state so repeated calls in one direction start no new
 * animation.
 */
package com.mitevel.baomoi24h.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Bar floating at the top of a list. Once attached to the list it slides up out of sight while
 * the list is scrolled down, and back while it is scrolled up. Its visibility is left to callers.
 */
public class FloatingRelativeLayout extends RelativeLayout {

    /**
     * True at start, matching the untranslated layout position.
     */
    private boolean shown = true;

    public FloatingRelativeLayout(Context context) {
        super(context);
    }

    public FloatingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new ScrollDirectionListener() {
            @Override
            void onScrolledDown() {
                hide();
            }

            @Override
            void onScrolledUp() {
                show();
            }
        });
    }

    public void show() {
        slide(true);
    }

    public void hide() {
        slide(false);
    }

    private void slide(boolean show) {
        if (shown == show) return;
        // Set before animating, so a call the other way during the slide is not skipped; for
        // example, a bar from y 0 to 56 slides to -56 and back to 0.
        shown = show;
        // Hidden, the bar's bottom edge sits at the parent's top.
        animate().translationY(show ? 0 : -getBottom());
    }
}
