/*
 * Overrides only the one-argument setCurrentItem; the two-argument form and swipes still animate
 * as ViewPager does.
 */
package com.mitevel.baomoi24h.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager whose setCurrentItem jumps to the page without the scroll animation. Swiping still
 * works.
 */
public class NoAnimationViewPager extends ViewPager {

    public NoAnimationViewPager(Context context) {
        super(context);
    }

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Passing false for smoothScroll makes the page change at once.
        super.setCurrentItem(item, false);
    }
}
