/*
 * Binds one category row's name text, order button and root layout into the view holder's fields
 * when the holder is created, and clears them in unbind. The lookups are required, so a row layout
 * lacking any of the three ids fails at bind time. Calling unbind a second time throws.
 */
package com.mitevel.baomoi24h;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OrderCategoryActivity$OrderCategoryAdapter$ExcludeWebsiteViewHolder_ViewBinding implements Unbinder {
  private OrderCategoryActivity.OrderCategoryAdapter.ExcludeWebsiteViewHolder target;

  public OrderCategoryActivity$OrderCategoryAdapter$ExcludeWebsiteViewHolder_ViewBinding(OrderCategoryActivity.OrderCategoryAdapter.ExcludeWebsiteViewHolder target,
      View source) {
    this.target = target;

    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
    target.mOrderButton = Utils.findRequiredViewAsType(source, R.id.button_order, "field 'mOrderButton'", ImageButton.class);
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
  }

  @Override
  public void unbind() {
    OrderCategoryActivity.OrderCategoryAdapter.ExcludeWebsiteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind call hit the exception above.
    this.target = null;

    target.mNameText = null;
    target.mOrderButton = null;
    target.mRootLayout = null;
  }
}
