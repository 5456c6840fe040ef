/*
 * Connects the fields of FullTrendingArticlesActivity, including its SwipeRefreshLayout, to its
 * layout and sends back-button clicks to back through a debouncing listener. Every lookup is
 * required, so a layout that lacks one of these ids, or holds a view of another type there, makes
 * the constructor fail. unbind clears the seven fields, removes the back button's listener and can
 * run only once.
 */
package com.mitevel.baomoi24h;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FullTrendingArticlesActivity_ViewBinding implements Unbinder {
  private FullTrendingArticlesActivity target;

  /**
   * Stored separately because unbind nulls mBackButton before it detaches the listener.
   */
  private View backButtonView;

  public FullTrendingArticlesActivity_ViewBinding(final FullTrendingArticlesActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    // One lookup feeds both the mBackButton field and the back click handler, and the description
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    backButtonView = view;
    // Ignores further clicks until the main thread has handled the first one, so a double tap
    // calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    FullTrendingArticlesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;
    target.mRefreshLayout = null;
    target.mDivider = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
