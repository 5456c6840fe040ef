/*
 * Wires the views of the website news layout into NewsByWebsiteActivity's annotated fields and
 * routes back button clicks to its back method. Each lookup is required, so a layout missing one
 * of these ids fails at bind time with the quoted field name in the message. unbind nulls every
 * field and detaches the click listener, and it may be called only once.
 */
package com.mitevel.baomoi24h;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewsByWebsiteActivity_ViewBinding implements Unbinder {
  private NewsByWebsiteActivity target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View backButtonView;

  public NewsByWebsiteActivity_ViewBinding(final NewsByWebsiteActivity target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
    target.mNavLayout = Utils.findRequiredView(source, R.id.layout_nav, "field 'mNavLayout'");
    view = Utils.findRequiredView(source, R.id.button_back, "field 'mBackButton' and method 'back'");
    target.mBackButton = Utils.castView(view, R.id.button_back, "field 'mBackButton'", ImageButton.class);
    backButtonView = view;
    // The debouncing listener collapses rapid repeated taps into a single call to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mWebsiteIcon = Utils.findRequiredViewAsType(source, R.id.icon_website, "field 'mWebsiteIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsByWebsiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mRootLayout = null;
    target.mWebsiteText = null;
    target.mNavLayout = null;
    target.mBackButton = null;
    target.mDivider = null;
    target.mWebsiteIcon = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
