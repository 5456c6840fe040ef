/*
 * Binds SelectPersonalCategoryActivity's container, title, nav bar, root and back button by id
 * from the source view, and sends back-button clicks through a debouncing listener to back().
 * unbind reverses this: it nulls each field, removes the click listener and clears the target,
 * which makes any later unbind throw.
 */
package com.mitevel.baomoi24h;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectPersonalCategoryActivity_ViewBinding implements Unbinder {
  private SelectPersonalCategoryActivity target;

  private View backButtonView;

  public SelectPersonalCategoryActivity_ViewBinding(final SelectPersonalCategoryActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time, naming the quoted field, if container_pc is missing or is not a
    // FrameLayout.
    target.mPCContainer = Utils.findRequiredViewAsType(source, R.id.container_pc, "field 'mPCContainer'", FrameLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    // Held apart from the target's field so unbind can still detach the listener after that field
    // is nulled.
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SelectPersonalCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPCContainer = null;
    target.mTitleText = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
