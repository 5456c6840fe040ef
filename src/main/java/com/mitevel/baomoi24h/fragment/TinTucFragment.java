/*
 * Shows a news site's categories as swipeable tabs, one child fragment per category, with a tab
 * strip, a button that opens the site drawer and a button that toggles between large and small
 * list layouts. With a Website argument it shows that site and hides the drawer button. Without
 * one it uses the store's special website, in the user's category order. loadCategories fills the
 * fragments list that TabPagerAdapter holds; if no website is available yet, it asks the API to
 * load them and runs again when a Websites data event arrives. Selection, theme and layout changes
 * are passed on to the child fragments.
 */
package com.mitevel.baomoi24h.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.MainActivity;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.adapter.TabPagerAdapter;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.ArticleStore;
import com.mitevel.baomoi24h.model.Category;
import com.mitevel.baomoi24h.model.OnNewDataEvent;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.model.Websites;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.NoAnimationViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TinTucFragment extends BaseFragment {

    @BindView(R.id.viewpagertab)
    SmartTabLayout mPagerTab;

    @BindView(R.id.viewpager)
    NoAnimationViewPager mViewPager;

    @BindView(R.id.button_chon_bao)
    ImageButton mChonBaoButton;

    @BindView(R.id.button_change_layout)
    ImageButton mChangeLayoutButton;

    private TabPagerAdapter adapter;
    private Website website;

    private Typeface regularTypeface;
    private Typeface mediumTypeface;

    /**
     * Passed to TabPagerAdapter in setupPager and refilled in place by loadCategories, so
     * setupPager must run first.
     */
    private List<BaseFragment> fragments;

    public static TinTucFragment newInstance(Website website) {
        TinTucFragment fragment = new TinTucFragment();
        Bundle args = new Bundle();
        args.putSerializable("website", website);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The icon shows the layout a tap would switch to: small when large is on, large otherwise.
     */
    private void updateLayoutButton() {
        // Update laout buton
        if (mApplication.layoutLarge) {
            mChangeLayoutButton.setImageResource(R.drawable.icon_list_small);
        } else {
            mChangeLayoutButton.setImageResource(R.drawable.icon_list_large);
        }
    }

    private void setupPager() {
        adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        mPagerTab.setViewPager(mViewPager);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // rebuilt when swiped back to.
        mViewPager.setOffscreenPageLimit(3);

        regularTypeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/SF-UI-Text-Regular.ttf");
        mediumTypeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/SF-UI-Text-Medium.ttf");

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tells the newly shown page it became active, skipping the call when the adapter
                // returns no fragment for that position.
                if (adapter.fragmentAt(position) != null) {
                    adapter.fragmentAt(position).onActivated();
                }
            }
        });

        mPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Gives the selected tab's title the medium typeface and every other tab the
                // regular one.
                for (int i = 0; i < fragments.size(); i++) {
                    TextView title = mPagerTab.getTabAt(i)
                            .findViewById(R.id.custom_text);
                    if (i == position) {
                        title.setTypeface(mediumTypeface);
                    } else {
                        title.setTypeface(regularTypeface);
                    }
                }
            }
        });
    }

    public static TinTucFragment createInstance() {
        return new TinTucFragment();
    }

    private void loadCategories() {
        Website w;
        // The no-argument instance shows the special website, reordered to the user's category
        // order; a website passed as an argument is shown as given.
        if (website == null) {
            w = ArticleStore.findSpecialWebsite();
            w = ArticleUtils.sortCategoriesByUserOrder(w);
        } else {
            w = website;
        }
        if (w != null) {
            fragments.clear();
            // Website id 666666 gets a personal tab ahead of its categories, so its category tabs
            // start at index 1.
            if (w.getId() == 666666) {
                PersonalNewsFragmentNew personalNewsFragment = PersonalNewsFragmentNew.newInstance();
                personalNewsFragment.setTitle("Cá nhân");
                fragments.add(personalNewsFragment);
            }
            for (Category cat : w.getCategories()) {
                CateTinTucFragment frag = CateTinTucFragment.newInstance(w, cat, false);
                frag.setTitle(cat.getName());
                fragments.add(frag);
            }
            adapter.notifyDataSetChanged();
            // Setting the pager again makes the tab strip rebuild its tabs from the new fragment
            // list.
            mPagerTab.setViewPager(mViewPager);
            // Update fonts
            if (fragments.size() > 0) {
                // The first tab starts out selected, so it gets the medium typeface directly.
                TextView firstTab = mPagerTab.getTabAt(0).findViewById(R.id.custom_text);
                firstTab.setTypeface(mediumTypeface);
            }

            // With no read history, the pager opens past the personal tab, on the tab at index 1.
            if (w.getId() == 666666 && mApplication.readLogCounts.size() == 0) {
                mViewPager.setCurrentItem(1);
            }
        } else {
            // No website is available yet, so this requests them; onMessageEvent calls this method
            // again when the Websites data arrives.
            ApiClient.loadWebsites(mActivity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Creat the view from recourse layout
        mRootView = inflater.inflate(R.layout.fragment_tin_tuc, container, false);
        ButterKnife.bind(this, mRootView);

        // Get the website if it
        if (getArguments() != null) {
            website = (Website) getArguments().getSerializable("website");
            // Instances built with a website hide the button that opens the site drawer.
            mChonBaoButton.setVisibility(View.GONE);
        }

        // Setup the pager and categories
        setupPager();
        loadCategories();
        updateLayoutButton();

        return mRootView;
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // No page exists before the websites are loaded.
        if (adapter != null && adapter.getCount() > mViewPager.getCurrentItem()) {
            adapter.fragmentAt(mViewPager.getCurrentItem()).onSelected();
        }
    }

    @Override
    public void refreshTheme() {
        super.refreshTheme();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.fragmentAt(i).refreshTheme();
        }
    }

    public TinTucFragment() {
        fragments = new ArrayList<>();
    }

    @OnClick(R.id.button_change_layout)
    void changeLayout() {
        // The flag lives on the application object and is saved with Paper under key_layout_large.
        // Every page is then told to redraw in the new layout.
        mApplication.layoutLarge = !mApplication.layoutLarge;
        updateLayoutButton();
        Paper.book().write("key_layout_large", mApplication.layoutLarge);

        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.fragmentAt(i).onLayoutChanged();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final OnNewDataEvent event) {
        // Only data events for Websites matter here, because they mean the website loadCategories
        // needs may now exist.
        if (event.getRefClazz().equals(Websites.class)) {
            loadCategories();
        }
    }

    @OnClick(R.id.button_chon_bao)
    void showChonBao() {
        if (mActivity instanceof MainActivity) {
            ((MainActivity)mActivity).openDrawer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the no-argument instance reloads, but the flag is cleared in every case, so
        // whichever instance resumes first consumes it.
        if (mApplication.categoriesChanged) {
            if (website == null) {
                loadCategories();
            }
            mApplication.categoriesChanged = false;
        }
    }
}
