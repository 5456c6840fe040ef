/*
 * Connects MainActivity's view fields to the views found by id in the source view, and wires the
 * delete-search and back-drawer buttons to clearSearch and buttonCloseDrawer. Every lookup is
 * required, so a layout missing any of these ids fails as soon as the binding is built. unbind
 * reverses both the field assignments and the two click listeners, and it may run only once.
 */
package com.mitevel.baomoi24h;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.util.NonSwipeableViewPager;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View viewDeleteSearch;

  private View viewBackDrawer;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mBottomNavigationWEvent = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mBottomNavigationWEvent'", BottomNavigationViewEx.class);
    target.mBottomNavigationNoEvent = Utils.findRequiredViewAsType(source, R.id.bottom_navigation_no_event, "field 'mBottomNavigationNoEvent'", BottomNavigationViewEx.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", NonSwipeableViewPager.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mWebsiteGrid = Utils.findRequiredViewAsType(source, R.id.grid_website, "field 'mWebsiteGrid'", GridView.class);
    target.mSearchBaoInput = Utils.findRequiredViewAsType(source, R.id.search_bao, "field 'mSearchBaoInput'", EditText.class);
    target.mNavView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavView'", NavigationView.class);
    // One lookup serves both the mDeleteSearch field and the clearSearch click. The view is also
    // stored so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.button_delete_search, "field 'mDeleteSearch' and method 'clearSearch'");
    target.mDeleteSearch = Utils.castView(view, R.id.button_delete_search, "field 'mDeleteSearch'", ImageButton.class);
    viewDeleteSearch = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so clearSearch runs once for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clearSearch();
      }
    });
    target.mSearchDivider = Utils.findRequiredView(source, R.id.divider_search, "field 'mSearchDivider'");
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    // The back-drawer button has no field. Its view is kept only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.button_back_drawer, "method 'buttonCloseDrawer'");
    viewBackDrawer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonCloseDrawer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomNavigationWEvent = null;
    target.mBottomNavigationNoEvent = null;
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.mWebsiteGrid = null;
    target.mSearchBaoInput = null;
    target.mNavView = null;
    target.mDeleteSearch = null;
    target.mSearchDivider = null;
    target.mFab = null;

    // Removing the listeners stops these views from holding a reference to the activity after
    // unbinding.
    viewDeleteSearch.setOnClickListener(null);
    viewDeleteSearch = null;
    viewBackDrawer.setOnClickListener(null);
    viewBackDrawer = null;
  }
}
