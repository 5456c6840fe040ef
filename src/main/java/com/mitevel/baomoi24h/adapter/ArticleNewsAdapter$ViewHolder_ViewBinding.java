/*
 * Fills and clears the fields of the nested ArticleNewsAdapter.ViewHolder; the $ in the name is
 * that nested class's binary name, which is how ButterKnife.bind finds this class. Every view is
 * required except the divider.
 */
package com.mitevel.baomoi24h.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class ArticleNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ArticleNewsAdapter.ViewHolder target;

  public ArticleNewsAdapter$ViewHolder_ViewBinding(ArticleNewsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mImageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'mImageThumb'", ImageView.class);
    target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
    // A plain findViewById leaves mDivider null when the layout has no divider, and
    // onBindViewHolder checks for that before theming it.
    target.mDivider = source.findViewById(R.id.divider);
    target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'mMoreButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ArticleNewsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind() throw rather than null the fields again.
    this.target = null;

    target.mRootLayout = null;
    target.mTitleText = null;
    target.mImageThumb = null;
    target.mWebsiteText = null;
    target.mTimeText = null;
    target.mDivider = null;
    target.mMoreButton = null;
  }
}
