/*
 * Butter Knife view binding for TinTaiTroViewHolder: the constructor looks up each view in the
 * inflated row and assigns it to the holder's fields, and unbind clears those fields again. Each
 * binding can be unbound once.
 */
package com.mitevel.baomoi24h.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.mitevel.baomoi24h.R;

public class TinTaiTroViewHolder_ViewBinding implements Unbinder {
  private TinTaiTroViewHolder target;

  public TinTaiTroViewHolder_ViewBinding(TinTaiTroViewHolder target, View source) {
    this.target = target;

    // The required lookups throw when the view id is missing from the layout, with the field name
    // in the message.
    target.mRootLayout = butterknife.internal.Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mTitleText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mImageThumb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'mImageThumb'", ImageView.class);
    target.mWebsiteText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
    // Optional lookup: mDescriptionText is null when the layout has no text_description, so the
    // holder must check it before use.
    target.mDescriptionText = butterknife.internal.Utils.findOptionalViewAsType(source, R.id.text_description, "field 'mDescriptionText'", TextView.class);
  }

  @Override
  public void unbind() {
    TinTaiTroViewHolder target = this.target;
    // A second unbind call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLayout = null;
    target.mTitleText = null;
    target.mImageThumb = null;
    target.mWebsiteText = null;
    target.mDescriptionText = null;
  }
}
