/*
 * Binds ViewArticleActivity's views and click handlers from a source view: each required view is
 * looked up by id and cast to its field type. The font-size, bookmark and back buttons get
 * debounced listeners that call fontSize, bookmark and back on the activity. The clickable views
 * are kept in fields so unbind can detach their listeners, and unbind also nulls every bound
 * field.
 */
package com.mitevel.baomoi24h;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewArticleActivity_ViewBinding implements Unbinder {
  private ViewArticleActivity target;

  private View fontSizeView;

  private View bookmarkView;

  private View backView;

  /**
   * Each required lookup throws, naming the quoted field, when the id is missing from source, so
   * the layout must hold all seven ids.
   */
  public ViewArticleActivity_ViewBinding(final ViewArticleActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button_font_size, "field 'mFontSizeButton' and method 'fontSize'");
    target.mFontSizeButton = Utils.castView(view, R.id.button_font_size, "field 'mFontSizeButton'", ImageButton.class);
    fontSizeView = view;
    // The debouncing listener calls target.fontSize() and keeps rapid repeat taps from firing the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fontSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_bookmark, "field 'mBookmarkButton' and method 'bookmark'");
    target.mBookmarkButton = Utils.castView(view, R.id.button_bookmark, "field 'mBookmarkButton'", ImageButton.class);
    bookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bookmark();
      }
    });
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ViewArticleActivity target = this.target;
    // A second unbind throws. Clearing target first means a repeated unbind call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFontSizeButton = null;
    target.mBookmarkButton = null;
    target.mRootLayout = null;
    target.mNavLayout = null;
    target.mBackButton = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops the anonymous classes that still hold the activity.
    fontSizeView.setOnClickListener(null);
    fontSizeView = null;
    bookmarkView.setOnClickListener(null);
    bookmarkView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
