/*
 * Connects the activity's view fields and its two click methods to views found in the given source
 * view. Each lookup throws, naming the field, if the view is missing or has the wrong type. Clicks
 * go through DebouncingOnClickListener to deleteAll and back. unbind reverses all of this and can
 * run only once.
 */
package com.mitevel.baomoi24h;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HistoryArticleActivity_ViewBinding implements Unbinder {
  private HistoryArticleActivity target;

  private View deleteButtonView;

  private View backButtonView;

  public HistoryArticleActivity_ViewBinding(final HistoryArticleActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_delete_all, "field 'mDeleteButton' and method 'deleteAll'");
    target.mDeleteButton = Utils.castView(view, R.id.button_delete_all, "field 'mDeleteButton'", Button.class);
    // The button view is kept so unbind can detach its click listener later.
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAll();
      }
    });
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryArticleActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of doing the work
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;
    target.mDeleteButton = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;
    target.mEmptyText = null;

    // Listeners are removed so the views stop calling into the activity after unbinding.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
