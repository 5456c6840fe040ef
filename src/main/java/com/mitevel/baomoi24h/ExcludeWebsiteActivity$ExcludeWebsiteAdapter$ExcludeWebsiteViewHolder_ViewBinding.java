/*
 * Binds an ExcludeWebsiteViewHolder to its row views: the constructor looks up the name TextView
 * and the LabeledSwitch in the row and stores them in the holder, and unbind clears both fields. A
 * missing view, or one of another type, makes the constructor fail.
 */
package com.mitevel.baomoi24h;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.angads25.toggle.LabeledSwitch;

public class ExcludeWebsiteActivity$ExcludeWebsiteAdapter$ExcludeWebsiteViewHolder_ViewBinding implements Unbinder {
  private ExcludeWebsiteActivity.ExcludeWebsiteAdapter.ExcludeWebsiteViewHolder target;

  public ExcludeWebsiteActivity$ExcludeWebsiteAdapter$ExcludeWebsiteViewHolder_ViewBinding(ExcludeWebsiteActivity.ExcludeWebsiteAdapter.ExcludeWebsiteViewHolder target,
      View source) {
    this.target = target;

    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
    target.mSwitchHide = Utils.findRequiredViewAsType(source, R.id.switch_hide, "field 'mSwitchHide'", LabeledSwitch.class);
  }

  @Override
  public void unbind() {
    ExcludeWebsiteActivity.ExcludeWebsiteAdapter.ExcludeWebsiteViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameText = null;
    target.mSwitchHide = null;
  }
}
