/*
 * Finds the header row's title, website name, time, divider text, description and website icon in
 * the inflated header layout and assigns them to a MyHeaderHolder's fields. unbind nulls those
 * fields and the stored target. ButterKnife.bind(this, itemView) in MyHeaderHolder's constructor
 * leads here once for each new header holder.
 */
package com.mitevel.baomoi24h;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

public class ViewArticleActivity$HtmlContentAdapter$MyHeaderHolder_ViewBinding implements
                                                                               Unbinder {
  private ViewArticleActivity.HtmlContentAdapter.MyHeaderHolder target;

  public ViewArticleActivity$HtmlContentAdapter$MyHeaderHolder_ViewBinding(
      ViewArticleActivity.HtmlContentAdapter.MyHeaderHolder target, View source) {
    this.target = target;

    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
    target.site =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_website, "field 'site'", TextView.class);
    target.time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_time, "field 'time'", TextView.class);
    // The two concatenated pieces form the label "field 'dividerText'", which is used in the error
    // if text_divider is missing.
    target.dividerText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_divider, "field " +
                                                                                   "'dividerText'",
        TextView.class);
    target.description =
        butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_description, "field 'description'",
            TextView.class);
    target.websiteIconImage
        = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image_website_icon, "field 'websiteIconImage'",
        ImageView.class);
  }

  @Override
  public void unbind() {
    ViewArticleActivity.HtmlContentAdapter.MyHeaderHolder target = this.target;
    // Unbinding twice throws. After the first call the holder no longer references any of these
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.site = null;
    target.time = null;
    target.dividerText = null;
    target.description = null;
    target.websiteIconImage = null;
  }
}
