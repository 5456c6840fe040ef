/*
 * Wires the reorder screen's views into OrderCategoryActivity's annotated fields and sends clicks
 * on the back and default buttons to back and resetDefault. Each lookup is required, so a missing
 * id fails at bind time with the quoted field or method name. unbind nulls the fields and detaches
 * both listeners; a second call throws.
 */
package com.mitevel.baomoi24h;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.drag.DragRecyclerView;

public class OrderCategoryActivity_ViewBinding implements Unbinder {
  private OrderCategoryActivity target;

  private View backButtonView;

  /**
   * The default button has no field on the activity, so this reference is how unbind reaches it to
   * remove its listener.
   */
  private View defaultButtonView;

  public OrderCategoryActivity_ViewBinding(final OrderCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", DragRecyclerView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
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
    view = Utils.findRequiredView(source, R.id.button_default, "method 'resetDefault'");
    defaultButtonView = view;
    // The debouncing listener collapses rapid repeated taps into one resetDefault call, so the
    // order is not rewritten several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resetDefault();
      }
    });
  }

  @Override
  public void unbind() {
    OrderCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleText = null;
    target.mNavLayout = null;
    target.mRootLayout = null;
    target.mBackButton = null;
    target.mDivider = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    defaultButtonView.setOnClickListener(null);
    defaultButtonView = null;
  }
}
