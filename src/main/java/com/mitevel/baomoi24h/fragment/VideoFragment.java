/*
 * Builds a tabbed pager of video categories, with one news-list page per category fetched from the
 * API. onCreateView binds the views, sets up an initially empty pager over mTabFragments, then
 * requests the categories; the callback fills that shared list and refreshes the pager and tab
 * strip. The selected tab title uses a medium font and the others a regular one. Page selection,
 * selection of this fragment and theme changes are forwarded to the page fragments through the
 * adapter.
 */
package com.mitevel.baomoi24h.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.adapter.TabPagerAdapter;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.VideoCategoryListCallback;
import com.mitevel.baomoi24h.model.Category;
import com.mitevel.baomoi24h.model.VideoCategory;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.NoAnimationViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {

    private Typeface mRegularFont;

    private Typeface mMediumFont;

    @BindView(R.id.viewpagertab)
    SmartTabLayout mPagerTab;

    @BindView(R.id.viewpager)
    NoAnimationViewPager mViewPager;

    private TabPagerAdapter mPagerAdapter;

    /**
     * Shared by reference with mPagerAdapter, so populateTabs changes it in place.
     */
    private List<BaseFragment> mTabFragments = new ArrayList<>();

    /**
     * Relies on setupViewPager having already created the adapter and attached the tab strip. Each
     * category becomes a page with the same fixed website id and that category's id, titled with
     * the category name. Calling setViewPager again rebuilds the tabs for the new pages, which is
     * why the first tab's font is set after that call; with no categories, no font is set.
     */
    private void populateTabs(List<VideoCategory> videoCategories) {
        mTabFragments.clear();

        for (int i = 0; i < videoCategories.size(); i++) {
            Website website = new Website();
            website.setId(222222);
            Category category = new Category();
            category.setId(videoCategories.get(i).getId());
            CateTinTucFragment fragment = CateTinTucFragment.newInstance(website, category, true);
            fragment.setTitle(videoCategories.get(i).getName());
            mTabFragments.add(fragment);
        }

        mPagerAdapter.notifyDataSetChanged();
        mPagerTab.setViewPager(mViewPager);
        if (mTabFragments.size() > 0) {
            ((TextView) mPagerTab.getTabAt(0).findViewById(R.id.custom_text)).setTypeface(mMediumFont);
        }
    }

    private void setupViewPager() {
        mPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), mTabFragments);
        mViewPager.setAdapter(mPagerAdapter);
        mPagerTab.setViewPager(mViewPager);
        // Keeps up to three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mRegularFont = Typeface.createFromAsset(mActivity.getAssets(), "fonts/SF-UI-Text-Regular.ttf");
        mMediumFont = Typeface.createFromAsset(mActivity.getAssets(), "fonts/SF-UI-Text-Medium.ttf");
        // Tells a page it became active each time it is selected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (mPagerAdapter.fragmentAt(position) != null) {
                    mPagerAdapter.fragmentAt(position).onActivated();
                }
            }
        });
        // Restyles every tab on selection: with four tabs and position 2 selected, tab 2 gets the
        // medium font and tabs 0, 1 and 3 the regular one.
        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                          int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mTabFragments.size(); i++) {
                    ((TextView) mPagerTab.getTabAt(i).findViewById(R.id.custom_text))
                            .setTypeface(i == position ? mMediumFont : mRegularFont);
                }
            }
        });
        // Applies only when mTabFragments already holds pages at the time the view is set up.
        if (mTabFragments.size() > 0) {
            ((TextView) mPagerTab.getTabAt(0).findViewById(R.id.custom_text)).setTypeface(mMediumFont);
        }
    }

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, mRootView);
        setupViewPager();
        loadData();
        return mRootView;
    }

    @Override
    public void loadData() {
        ApiClient.loadVideoCategories(new VideoCategoryListCallback() {
            @Override
            public void onVideoCategoryList(List<VideoCategory> videoCategories) {
                if (videoCategories != null)
                    populateTabs(videoCategories);
            }
        });
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // Forwards to the current page while the adapter still holds it.
        if (mPagerAdapter != null && mPagerAdapter.getCount() > mViewPager.getCurrentItem() && mViewPager.getCurrentItem() >= 0) {
            mPagerAdapter.fragmentAt(mViewPager.getCurrentItem()).onSelected();
        }
    }

    @Override
    public void onActivated() {
        // Fetches categories only while there are no tabs, so a resume after they have loaded does
        // nothing. Before the first response arrives, the resume call can repeat the request made
        // in onCreateView.
        if (mTabFragments.size() == 0)
            loadData();
    }

    @Override
    public void refreshTheme() {
        super.refreshTheme();
        // Returns early when called before onCreateView has built the adapter.
        if (mPagerAdapter == null) {
            return;
        }
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            mPagerAdapter.fragmentAt(i).refreshTheme();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onActivated();
    }

}
