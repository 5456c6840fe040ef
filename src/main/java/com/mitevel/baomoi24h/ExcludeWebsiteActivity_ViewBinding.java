/*
 * Connects the fields of ExcludeWebsiteActivity to the views of its layout and wires the back and
 * delete-all buttons to its back and deleteAll methods. The constructor must run after the layout
 * is set so that the lookups succeed. unbind nulls the activity's fields and detaches both click
 * listeners, and it may be called only once.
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

public class ExcludeWebsiteActivity_ViewBinding implements Unbinder {
  private ExcludeWebsiteActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button after the activity's
   * field has been cleared.
   */
  private View backButtonView;

  private View deleteButtonView;

  public ExcludeWebsiteActivity_ViewBinding(final ExcludeWebsiteActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    // This view serves both the mDeleteButton field and the deleteAll click handler, so it is
    // looked up once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.button_delete_all, "field 'mDeleteButton' and method 'deleteAll'");
    target.mDeleteButton = Utils.castView(view, R.id.button_delete_all, "field 'mDeleteButton'", Button.class);
    deleteButtonView = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier one is still being
    // handled, so quick repeated taps call deleteAll only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
      public void doClick(View v) {
        target.back();
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    ExcludeWebsiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;
    target.mDeleteButton = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;
    target.mDivider = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
