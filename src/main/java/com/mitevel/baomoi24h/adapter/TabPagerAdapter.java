/*
 * Serves a fixed, caller-owned list of fragments to a ViewPager, with each page's title taken from
 * its fragment. The adapter keeps a reference to the list rather than a copy, so the owner can
 * refill it and call notifyDataSetChanged; getItemPosition then keeps fragments that are still
 * present and rebuilds the rest.
 */
package com.mitevel.baomoi24h.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mitevel.baomoi24h.fragment.BaseFragment;

import java.util.List;

/**
 * Adapter to fetch fragment object according to the ViewPager position.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Parcelable saveState() {
        // Returning null stores no page state with the host, and restoreState below ignores
        // whatever it is handed, so pages are always rebuilt from the list.
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment already in the list instead of creating a new one, so each position
        // always maps to the same instance.
        return fragmentAt(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * A page whose fragment is no longer in the list, after the list was refilled, is rebuilt
     * from the list's fragment at that place.
     */
    @Override
    public int getItemPosition(Object object) {
        return fragments.indexOf(object) < 0 ? POSITION_NONE : fragments.indexOf(object);
    }

    public BaseFragment fragmentAt(int pos) {
        return fragments.get(pos);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

}
