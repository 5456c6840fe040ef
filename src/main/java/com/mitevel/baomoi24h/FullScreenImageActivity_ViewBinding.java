/*
 * Fills the pager and the close and download buttons of FullScreenImageActivity from the layout,
 * failing if any of them is missing or of another type. unbind clears those three fields once; a
 * second unbind throws.
 */
package com.mitevel.baomoi24h;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FullScreenImageActivity_ViewBinding implements Unbinder {
  private FullScreenImageActivity target;

  public FullScreenImageActivity_ViewBinding(FullScreenImageActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'mCloseButton'", ImageButton.class);
    target.mDownloadButton = Utils.findRequiredViewAsType(source, R.id.button_download, "field 'mDownloadButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FullScreenImageActivity target = this.target;
    // Checking and clearing target first makes a repeated unbind throw instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mCloseButton = null;
    target.mDownloadButton = null;
  }
}
