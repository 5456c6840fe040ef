/*
 * Fills the icon and name fields of a website grid cell's ViewHolder from the inflated cell view,
 * and empties them again on unbind. ButterKnife.bind in the ViewHolder constructor reaches this
 * class by its name. Each lookup fails at once if the cell layout lacks image_icon or text_name.
 */
package com.mitevel.baomoi24h;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity$WebsiteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainActivity.WebsiteAdapter.ViewHolder target;

  @UiThread
  public MainActivity$WebsiteAdapter$ViewHolder_ViewBinding(MainActivity.WebsiteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mIconImage = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'mIconImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity.WebsiteAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconImage = null;
    target.mNameText = null;
  }
}
