/*
 * Fills and clears the fields of ArticleViewHolder, which ButterKnife.bind finds through this
 * class's name. Five views are required in every layout; the rest are looked up as optional, so
 * one holder class can serve row layouts that lack a description, divider, triangle, divider text,
 * video icon, buttons, category label or text background.
 */
package com.mitevel.baomoi24h.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.util.TriangleShapeView;

public class ArticleViewHolder_ViewBinding implements Unbinder {
  private ArticleViewHolder target;

  public ArticleViewHolder_ViewBinding(ArticleViewHolder target, View source) {
    this.target = target;

    // A required lookup fails while the holder is being constructed, naming the field in the
    // error, when the id is absent or the view has another type.
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
    target.mImageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'mImageThumb'", ImageView.class);
    target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
    target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
    // findOptionalViewAsType leaves the field null when the id is absent, but still checks the
    // type when the view is there.
    target.mDescriptionText = Utils.findOptionalViewAsType(source, R.id.text_description, "field 'mDescriptionText'", TextView.class);
    // mDivider and mTextBgView use plain findViewById, so they are null when absent and typed only
    // as View.
    target.mDivider = source.findViewById(R.id.divider);
    target.mTriangleView = Utils.findOptionalViewAsType(source, R.id.bg_triangle_view, "field 'mTriangleView'", TriangleShapeView.class);
    target.mTextDivider = Utils.findOptionalViewAsType(source, R.id.text_divider, "field 'mTextDivider'", TextView.class);
    target.mHasVideoImageView = Utils.findOptionalViewAsType(source, R.id.icon_has_video, "field 'mHasVideoImageView'", ImageView.class);
    target.mDeleteButton = Utils.findOptionalViewAsType(source, R.id.button_delete, "field 'mDeleteButton'", ImageButton.class);
    target.mMoreButton = Utils.findOptionalViewAsType(source, R.id.button_more, "field 'mMoreButton'", ImageButton.class);
    target.mTextWebsiteCategory = Utils.findOptionalViewAsType(source, R.id.text_website_category, "field 'mTextWebsiteCategory'", TextView.class);
    target.mTextBgView = source.findViewById(R.id.layout_text_bg);
  }

  @Override
  public void unbind() {
    ArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind() fails at the check above.
    this.target = null;

    target.mRootLayout = null;
    target.mTitleText = null;
    target.mImageThumb = null;
    target.mWebsiteText = null;
    target.mTimeText = null;
    target.mDescriptionText = null;
    target.mDivider = null;
    target.mTriangleView = null;
    target.mTextDivider = null;
    target.mHasVideoImageView = null;
    target.mDeleteButton = null;
    target.mMoreButton = null;
    target.mTextWebsiteCategory = null;
    target.mTextBgView = null;
  }
}
