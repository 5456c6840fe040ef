/*
 * Wires BookmarkArticleActivity's fields to the views in its layout and routes clicks on the
 * delete-all and back buttons to deleteAll and back. The constructor looks up each view by id with
 * ButterKnife's required lookups, which fail when a view is absent. unbind reverses this by
 * nulling the fields and detaching both listeners, and a second unbind throws because target is
 * already null.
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

public class BookmarkArticleActivity_ViewBinding implements Unbinder {
  private BookmarkArticleActivity target;

  /**
   * Kept so unbind can detach the listeners from the exact views they were set on.
   */
  private View viewDeleteAll;

  private View viewBack;

  public BookmarkArticleActivity_ViewBinding(final BookmarkArticleActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    // One view serves both the mDeleteButton field and the click handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.button_delete_all, "field 'mDeleteButton' and method 'deleteAll'");
    target.mDeleteButton = Utils.castView(view, R.id.button_delete_all, "field 'mDeleteButton'", Button.class);
    viewDeleteAll = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the confirm
    // dialog once.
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
    viewBack = view;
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
    BookmarkArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;
    target.mDeleteButton = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;
    target.mEmptyText = null;

    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
