/*
 * Runs the main screen: a pager of four pages, or five when app.showEvent is set, driven by one of
 * two bottom navigation bars, plus a side drawer holding a searchable grid of websites ordered by
 * how often each was opened. onCreate first picks the bar from hasEvents, then builds the pager,
 * the navigation listener, the website grid and the badges in that order, because later steps read
 * the bar and the page list. Visit counts, launch counts and the rated flag are kept through
 * Paper, so grid clicks, drawer openings and launches all read or write the same stored keys.
 * onResume re-themes the screen and every page.
 */
package com.mitevel.baomoi24h;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.fragment.Asiad2018Fragment;
import com.mitevel.baomoi24h.fragment.BaseFragment;
import com.mitevel.baomoi24h.fragment.CaNhanFragment;
import com.mitevel.baomoi24h.fragment.TienIchFragment;
import com.mitevel.baomoi24h.fragment.TinTucFragment;
import com.mitevel.baomoi24h.fragment.VideoFragment;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Website;
import com.mitevel.baomoi24h.util.ArticleUtils;
import com.mitevel.baomoi24h.util.ImageLoader;
import com.mitevel.baomoi24h.util.NonSwipeableViewPager;
import com.mitevel.baomoi24h.util.ThemeUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import io.paperdb.Paper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

    @BindView(R.id.bottom_navigation)
    BottomNavigationViewEx mBottomNavigationWEvent;
    @BindView(R.id.bottom_navigation_no_event)
    BottomNavigationViewEx mBottomNavigationNoEvent;
    /**
     * Points at whichever of the two bound bars onCreate made visible. setupBottomNavigation,
     * initBadge, refreshViews and onBackPressed all go through it, so it must be set before any of
     * them runs.
     */
    private BottomNavigationViewEx bottomNavigation;
    @BindView(R.id.vp)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.grid_website)
    GridView mWebsiteGrid;
    @BindView(R.id.search_bao)
    EditText mSearchBaoInput;
    @BindView(R.id.nav_view)
    NavigationView mNavView;
    @BindView(R.id.button_delete_search)
    ImageButton mDeleteSearch;
    @BindView(R.id.divider_search)
    View mSearchDivider;
    @BindView(R.id.fab)
    FloatingActionButton mFab;

    /**
     * The activity's own list of sites, without the entry whose id is 666666. It stays null until
     * loadWebsites finds data, which is why sortWebsitesByVisits returns early on null.
     */
    private List<Website> websites;
    private WebsiteAdapter websiteAdapter;

    private MainPagerAdapter pagerAdapter;

    /**
     * All five pages are created up front, even when asiadFragment is never added to the pager.
     */
    private TinTucFragment newsFragment = TinTucFragment.createInstance();
    private VideoFragment videoFragment = VideoFragment.newInstance();
    private Asiad2018Fragment asiadFragment = Asiad2018Fragment.newInstance();
    private TienIchFragment utilitiesFragment = TienIchFragment.newInstance();
    private CaNhanFragment personalFragment = CaNhanFragment.newInstance();
    private List<BaseFragment> fragments;
    /**
     * Only the loadWebsites polling posts to this handler, so onDestroy can clear all of its
     * callbacks without cancelling anything else.
     */
    private Handler handler = new Handler();
    /**
     * Slots 0 to 3 are filled in onCreate and slot 4 stays null, so hideBadge and showBadge do
     * nothing for index 4.
     */
    private QBadgeView[] badgeViews = new QBadgeView[5];
    /**
     * Copied from app.showEvent in onCreate. It picks the navigation bar, shows and wires the
     * floating button, adds the fifth page and shifts the badge targets.
     */
    private boolean hasEvents;

    /**
     * Set by the first back press on page 0 and cleared 2000 ms later. A second press inside that
     * window leaves the activity.
     */
    boolean exitPending = false;

    /**
     * With force true the dialog has only the update button and, being non-cancelable, ignores
     * back and outside touches. Otherwise a second button closes it without any action. On
     * Lollipop and above it uses the Material light alert theme.
     */
    private void showUpdateDialog(boolean force) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setCancelable(false);
        builder.setTitle("Có bản cập nhật mới")
                .setMessage(app.config.getData().getUpdate().getMsg())
                .setPositiveButton("Cập nhật", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ArticleUtils.openAppInStore(MainActivity.this);
                    }
                });

        if (!force) {
            builder.setNegativeButton("Để sau", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    //doNothing
                }
            });
        }
        builder.show();
    }

    /**
     * Creates the badge for page index position and attaches it to a navigation item. The badge
     * starts with number -1, the same value showBadge later sets to bring a hidden badge back.
     */
    private void initBadge(int position) {
        badgeViews[position] = new QBadgeView(this);
        badgeViews[position]
                .setBadgeNumber(-1)
                .setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setShowShadow(false)
                .setBadgePadding(3.0F, true)
                .setGravityOffset(25.0F, 5.0F, true)
                .bindTarget(bottomNavigation.getBottomNavigationItemView(hasEvents && position > 1 ? position + 1 : position))
                .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                    @Override
                    public void onDragStateChanged(int dragState, Badge badge, View view) {

                    }
                });
    }

    /**
     * Logs, at error level, the Base64 text of a SHA digest of each signing certificate of this
     * package. A missing package or digest algorithm is caught and ends the logging quietly.
     */
    static void logKeyHashes(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("KeyHash:", keyHash);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
    }

    /**
     * Polls every 2000 ms, asking ApiClient to load again on each pass, until the list is
     * available or the screen is destroyed. There is no retry limit. The grid listeners and the search watcher are attached
     * only after that, so typing earlier filters nothing.
     */
    private void loadWebsites() {
        // A null result means the list has not arrived yet. Each pass asks ApiClient to load again
        // and schedules the next check.
        if (ApiClient.getWebsites() == null) {
            ApiClient.loadWebsites(MainActivity.this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadWebsites();
                }
            }, 2000);
            return;
        }

        // Copying the list means the removal and the sorts below change only this activity's list,
        // not the one ApiClient returns.
        websites = new ArrayList<>(ApiClient.getWebsites().getWebsites());
        // Scans from the end and stops at the first match, so only the last site with id 666666 is
        // removed. When there is no match, position stays -1 and the list is unchanged.
        int position = -1;
        for (int i = websites.size() - 1; i >= 0; i--) {
            if (websites.get(i).getId() == 666666) {
                position = i;
                break;
            }
        }
        if (position > -1) {
            websites.remove(position);
        }
        // Sorting before the adapter is created means the grid's first layout already shows the
        // most visited sites first.
        sortWebsitesByVisits();

        websiteAdapter = new WebsiteAdapter(MainActivity.this, R.layout.grid_item_website, websites);
        mWebsiteGrid.setAdapter(websiteAdapter);
        mWebsiteGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads through the adapter, not the websites field, so a position in a filtered
                // grid maps to the site shown at that place.
                Website currentWebsite = (Website) parent.getAdapter().getItem(position);

                // Visit counts are keyed by website id: a first click stores 1, the next turns 1
                // into 2. The whole map is read and written back on every click.
                HashMap<Integer, Integer> map = Paper.book().read("most_visited_website", new HashMap<Integer, Integer>());
                Integer numVisit = map.get(currentWebsite.getId());
                if (numVisit != null) {
                    map.put(currentWebsite.getId(), numVisit + 1);
                } else {
                    map.put(currentWebsite.getId(), 1);
                }
                Paper.book().write("most_visited_website", map);

                // The count is saved before the site's screen opens, so the next drawer opening
                // already ranks this site higher.
                Intent intent = new Intent(MainActivity.this, NewsByWebsiteActivity.class);
                intent.putExtra("website", currentWebsite);
                startActivity(intent);
            }
        });

        mWebsiteGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state unlocks the drawer. Touch scrolling and flinging both lock
                // it open.
                if (scrollState == SCROLL_STATE_IDLE) {
                    unlockDrawer();
                } else {
                    lockDrawer();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mSearchBaoInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence keyword, int start, int before, int count) {
                // Each change runs the shared filter on the whole current text. The delete button
                // is shown first and then hidden again when the text is empty, so it is visible
                // exactly while there is text.
                websiteAdapter.getFilter().filter(keyword.toString());
                mDeleteSearch.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(keyword.toString())) {
                    mDeleteSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sorts the websites field in place by stored visit count, highest first, and a site never
     * opened counts as 0. For example, a with 3 visits and b with 5 gives 5 - 3 = 2, so b comes
     * first. Collections.sort is stable, so sites with equal counts keep their current order. It
     * runs on load and on every drawer opening.
     */
    private void sortWebsitesByVisits() {
        if (websites == null) {
            return;
        }

        final HashMap<Integer, Integer> visits = Paper.book().read("most_visited_website", new HashMap<Integer, Integer>());

        Collections.sort(websites, new Comparator<Website>() {

            public int compare(Website a, Website b) {
                Integer aVisits = visits.get(a.getId());
                Integer bVisits = visits.get(b.getId());
                if (aVisits == null) {
                    aVisits = 0;
                }
                if (bVisits == null) {
                    bVisits = 0;
                }
                return bVisits - aVisits;
            }

        });
    }

    // Keeps the drawer open while the website grid is scrolling
    private void lockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
    }

    private void unlockDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @OnClick(R.id.button_back_drawer)
    void buttonCloseDrawer() {
        closeDrawer();
    }

    /**
     * The page order fixes the indexes the rest of the class relies on: 0 newsFragment, 1
     * videoFragment, 2 utilitiesFragment, 3 personalFragment, and 4 asiadFragment only when
     * hasEvents is true.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(newsFragment);
        fragments.add(videoFragment);
        fragments.add(utilitiesFragment);
        fragments.add(personalFragment);
        if (hasEvents) {
            fragments.add(asiadFragment);
        }
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps alive the views of pages up to three positions away. With four pages none is
        // dropped; with five, pages 0 and 4 are too far apart to be kept together.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void setupBottomNavigation() {
        // The button's listener is attached only in event mode, because only then is the button
        // visible and page 4 present.
        if (hasEvents) {
            mFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Acts only when the fifth (event) page exists, getCount() being the fragment count,
                    // and that page is not already shown.
                    if (pagerAdapter != null && pagerAdapter.getCount() > 4 && mViewPager.getCurrentItem() != 4) {
                        mViewPager.setCurrentItem(4, false);
                        BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(4);
                        fragment.onActivated();
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                        // Also moves the bar's highlight to item 2, the slot that initBadge skips
                        // in event mode.
                        bottomNavigation.setCurrentItem(2);
                    }
                }
            });
        }

        bottomNavigation.setTextSize(11);
        bottomNavigation.enableShiftingMode(false);
        bottomNavigation.enableItemShiftingMode(false);


        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any item id not listed leaves position at 0. The i_empty item returns early and
                // touches neither the pages nor the badges.
                int currentPosition = mViewPager.getCurrentItem();
                int position = 0;
                switch (item.getItemId()) {
                    case R.id.i_empty:
                        return true;
                    case R.id.menu_video:
                        position = 1;
                        break;
                    case R.id.menu_utilities:
                        position = 2;
                        break;
                    case R.id.menu_ca_nhan:
                        position = 3;
                        break;
                }

                hideBadge(position);

                // A repeat tap on the item of the page already shown calls onSelected, but only
                // for pages 0 and 1. A repeat tap on any other page has no effect.
                if ((position == 0 || position == 1) && currentPosition == position) {
                    BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(position);
                    fragment.onSelected();
                }

                // Switching pages calls onActivated on the new page. The drawer can be swiped only
                // on page 0 and is locked closed on every other page.
                if (currentPosition != position) {
                    mViewPager.setCurrentItem(position, false);
                    BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(position);
                    fragment.onActivated();
                    if (position == 0) {
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    } else {
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                }

                // Returning true tells the bar to mark the tapped item as selected, and this
                // includes i_empty.
                return true;
            }
        });
    }

    /**
     * Does nothing without a network. For example, a remote code of 12 against an installed code
     * of 10 shows the dialog, made mandatory when the force value is 1. If either code is 0,
     * because the remote value is unset or the package lookup failed, no dialog appears.
     */
    private void checkForUpdate() {
        if (ArticleUtils.isNetworkAvailable(this)) {
            int currentVersionCode = 0;
            int remoteVersionCode = app.config.getData().getUpdate().getAndroidVersion();
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                currentVersionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            if (remoteVersionCode > 0 && currentVersionCode > 0 && remoteVersionCode > currentVersionCode) {
                showUpdateDialog(app.config.getData().getUpdate().getForce() == 1);
            }
        }
    }

    /**
     * Counts one launch per onCreate until the user accepts a rating. Only when the count passes
     * 10, on the 11th counted launch, does the dialog show. Cancel resets the count to 0, so
     * another 11 launches must pass. OK stores rated_app, and counting then stops for good.
     */
    private void checkRatingPrompt() {
        boolean ratedApp = Paper.book().read("rated_app", false);
        if (ratedApp) {
            return;
        }
        int count = Paper.book().read("number_open_app", 0);
        count++;
        Paper.book().write("number_open_app", count);
        if (count > 10) {
            showRatingDialog();
        }
    }

    /**
     * An untitled dialog on a transparent window with the content behind it dimmed to 0.7. With
     * cancel and outside touches turned off, only its two buttons close it.
     */
    private void showRatingDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.dimAmount = 0.7f;
            dialog.getWindow().setAttributes(layoutParams);
        }

        dialog.setContentView(R.layout.dialog_rating);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView textHeader = dialog.findViewById(R.id.text_header);
        TextView textTitle = dialog.findViewById(R.id.text_title);
        Button buttonCancel = dialog.findViewById(R.id.button_cancel);
        Button buttonOK = dialog.findViewById(R.id.button_ok);

        ThemeUtils.applyBackgroundTheme(dialog.findViewById(R.id.layout_root));
        ThemeUtils.applyTextTheme(textTitle);
        ThemeUtils.applyBackgroundTheme(textHeader);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Paper.book().write("number_open_app", 0);
                dialog.dismiss();
            }
        });

        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Paper.book().write("rated_app", true);
                ArticleUtils.openAppInStore(MainActivity.this);
            }
        });
        // A dialog cannot be shown on an activity that is already finishing, so that case is
        // skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Setting empty text fires the search watcher, which restores the full list through the
     * filter. This happens only once loadWebsites has attached that watcher.
     */
    @OnClick(R.id.button_delete_search)
    void clearSearch() {
        mSearchBaoInput.setText("");
        mDeleteSearch.setVisibility(View.GONE);
    }

    /**
     * Valid indexes run from 0 to 4, and an empty slot is ignored. An index outside that range
     * throws ArrayIndexOutOfBoundsException.
     */
    public void hideBadge(int index) {
        if (badgeViews[index] != null) {
            badgeViews[index].hide(false);
        }
    }

    public void showBadge(int index) {
        if (badgeViews[index] != null) {
            badgeViews[index].setBadgeNumber(-1);
        }
    }

    /**
     * Runs on every onResume so a theme changed elsewhere takes effect. Refreshing the adapter
     * rebinds the grid cells, which reapply the text theme in getView. Each page re-themes its own
     * views through refreshTheme.
     */
    public void refreshViews() {
        ThemeUtils.applyBackgroundTheme(mDrawerLayout);
        ThemeUtils.applyBackgroundTheme(bottomNavigation);
        ThemeUtils.applyBackgroundTheme(mViewPager);
        ThemeUtils.applyBackgroundTheme(mNavView);
        ThemeUtils.applyTextTheme(mSearchBaoInput);
        ThemeUtils.applyBackgroundTheme(mSearchDivider);
        // The grid has no adapter until loadWebsites has received the site list.
        if (mWebsiteGrid.getAdapter() != null) {
            ((WebsiteAdapter) mWebsiteGrid.getAdapter()).notifyDataSetChanged();
        }
        for (BaseFragment fragment : fragments) {
            fragment.refreshTheme();
        }
    }

    public void openDrawer() {
        if (!mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Also hides the keyboard, which the search field may have opened.
     */
    public void closeDrawer() {
        mDrawerLayout.closeDrawer(Gravity.START);
        ArticleUtils.hideKeyboard(this);
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: first close the drawer, then return to page 0 through the bar,
        // and only then apply the press-twice-to-exit rule.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
            return;
        }
        if (mViewPager.getCurrentItem() != 0) {
            bottomNavigation.setCurrentItem(0);
            return;
        }
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(MainActivity.this, "Bấm lần nữa để thoát ứng dụng", Toast.LENGTH_SHORT).show();
            // This timer uses its own Handler, so clearing handler in onDestroy does not cancel
            // it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Sends one screen view hit each time the activity is created.
        tracker.enableAdvertisingIdCollection(true);
        tracker.setScreenName("Main Activity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (app.showEvent) {
            hasEvents = true;
        } else {
            hasEvents = false;
        }
        if (hasEvents) {
            mBottomNavigationWEvent.setVisibility(View.VISIBLE);
            mBottomNavigationNoEvent.setVisibility(View.GONE);
            mFab.setVisibility(View.VISIBLE);
            bottomNavigation = mBottomNavigationWEvent;
        } else {
            mBottomNavigationWEvent.setVisibility(View.GONE);
            mBottomNavigationNoEvent.setVisibility(View.VISIBLE);
            mFab.setVisibility(View.GONE);
            bottomNavigation = mBottomNavigationNoEvent;
        }

        // The pager must exist before the bar's listener can use it, and the bar must already be
        // chosen. loadWebsites then starts the drawer grid, or its polling.
        setupViewPager();
        setupBottomNavigation();
        loadWebsites();

        FirebaseMessaging.getInstance().subscribeToTopic("all");
        refreshTopThree();

        // An "article" extra opens that article, and a non-empty "link" extra opens in
        // WebViewActivity. Both can apply to the same intent, and onNewIntent repeats this for
        // intents delivered to an existing instance.
        if (getIntent() != null) {
            Article article = (Article) getIntent().getSerializableExtra("article");
            if (article != null) {
                ArticleUtils.openArticle(this, article, false, null, -1);
            }
            String link = getIntent().getStringExtra("link");
            if (!TextUtils.isEmpty(link)) {
                WebViewActivity.start(MainActivity.this, link);
            }
        }

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Re-sorting on every opening lets the clicks made since the last opening move
                // sites up the grid.
                sortWebsitesByVisits();
                if (websiteAdapter != null) {
                    websiteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


        // Creates and hides the badges for pages 0 to 3. This needs bottomNavigation and hasEvents
        // to be set already.
        for (int i = 0; i < 4; i++) {
            initBadge(i);
            hideBadge(i);
        }

        // These checks run last, after the screen is built, because the update and rating dialogs
        // may open on top of it.
        logKeyHashes(this);
        checkForUpdate();
        checkRatingPrompt();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Article article = (Article) intent.getSerializableExtra("article");
            if (article != null) {
                ArticleUtils.openArticle(this, article, false, null, -1);
            }
            String link = intent.getStringExtra("link");
            if (!TextUtils.isEmpty(link)) {
                WebViewActivity.start(MainActivity.this, link);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        // Stops the site list polling of loadWebsites.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Serves the given list by index: getItem(i) returns fragment i and getCount() the count. It holds the
     * activity's list itself, not a copy.
     */
    private static class MainPagerAdapter extends FragmentPagerAdapter {

        /**
         * The empty list set here is replaced by the constructor argument.
         */
        private List<BaseFragment> fragments = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    /**
     * Grid adapter whose websites field is replaced by each filter result. originalWebsites is the
     * caller's list, kept the first time a filter runs, and it is the source for every later search.
     */
    public class WebsiteAdapter extends ArrayAdapter {

        private Context context;
        private int layoutResId;
        private List<Website> websites;
        /**
         * Stays null until the first filter runs.
         */
        private List<Website> originalWebsites;
        private LayoutInflater inflater;
        private Filter filter;

        public WebsiteAdapter(@NonNull Context context, @LayoutRes int layoutResId, @NonNull List<Website> objects) {
            super(context, layoutResId, objects);
            this.context = context;
            // Shares the caller's list, so sorting that list in place reorders the grid, also once a
            // cleared search has put it back.
            this.websites = objects;
            this.inflater = LayoutInflater.from(context);
            this.layoutResId = layoutResId;
        }

        /**
         * Reads the current list, which after a search is the filtered one, so every position
         * refers to what the grid shows.
         */
        public Website getWebsite(int position) {
            return websites.get(position);
        }

        @Override
        public int getCount() {
            return websites.size();
        }

        @Override
        public Filter getFilter() {
            // One Filter serves every call, so a new keystroke cancels the query still waiting and
            // the last query is the one shown. originalWebsites keeps the full list across keystrokes.
            if (filter != null) {
                return filter;
            }
            // Android's Filter runs performFiltering on a worker thread and publishResults on the
            // UI thread.
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filterResults = new FilterResults();
                    List<Website> filteredWebsites = new ArrayList<>();

                    // Captured on the first filter, when websites still holds the unfiltered list,
                    // and never replaced after that.
                    if (originalWebsites == null) {
                        originalWebsites = websites;
                    }
                    // An empty query restores the caller's list itself, not a copy.
                    if (constraint == null || constraint.length() == 0) {
                        filterResults.count = originalWebsites.size();
                        filterResults.values = originalWebsites;
                    } else {
                        // The query is lowercased before being passed to containsNormalized with
                        // each website name.
                        constraint = constraint.toString().toLowerCase();

                        for (int i = 0; i < originalWebsites.size(); i++) {
                            Website website = originalWebsites.get(i);
                            if (ArticleUtils.containsNormalized(website.getName(), constraint.toString())) {
                                filteredWebsites.add(website);
                            }
                        }
                        filterResults.count = filteredWebsites.size();
                        filterResults.values = filteredWebsites;
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the list that getCount, getItem and getView read. ArrayAdapter's
                    // own list stays the one given to the constructor.
                    websites = (List<Website>) results.values;
                    notifyDataSetChanged();
                }
            };
            return filter;
        }

        @Override
        public Object getItem(int position) {
            return getWebsite(position);
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so the same site has a different id once the grid is
            // filtered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell together with its tagged ViewHolder, and inflates a new one
            // only when none is passed in.
            View view = convertView;
            final Website currentWebsite = getWebsite(position);

            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(layoutResId, parent, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            if (currentWebsite != null) {
                // The context must be an Activity for this cast; loadWebsites passes
                // MainActivity.this.
                ImageLoader.loadImage((Activity) context, currentWebsite.getIconUrl(), viewHolder.mIconImage);
                viewHolder.mNameText.setText(currentWebsite.getName());
                // The text theme is applied again on every bind, which lets refreshViews re-theme
                // cells just by calling notifyDataSetChanged.
                ThemeUtils.applyTextTheme(viewHolder.mNameText);
            }

            return view;
        }

        class ViewHolder {
            @BindView(R.id.image_icon)
            ImageView mIconImage;
            @BindView(R.id.text_name)
            TextView mNameText;

            public ViewHolder(View view) {
                // Fills mIconImage and mNameText through
                // MainActivity$WebsiteAdapter$ViewHolder_ViewBinding.
                ButterKnife.bind(this, view);
            }
        }
    }
}
