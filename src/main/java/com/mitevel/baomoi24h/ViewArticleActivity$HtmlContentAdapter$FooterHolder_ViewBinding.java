/*
 * Finds the footer row's six views inside the inflated footer layout and stores them in the
 * matching fields of a FooterHolder. unbind later releases them. The constructor fills all six
 * fields in one pass; unbind clears those fields and the stored target, and each binding object
 * can be unbound only once.
 */
package com.mitevel.baomoi24h;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

public class ViewArticleActivity$HtmlContentAdapter$FooterHolder_ViewBinding implements Unbinder {
  private ViewArticleActivity.HtmlContentAdapter.FooterHolder target;

  public ViewArticleActivity$HtmlContentAdapter$FooterHolder_ViewBinding(
      ViewArticleActivity.HtmlContentAdapter.FooterHolder target, View source) {
    this.target = target;

    // Each lookup is required. If the id is absent from the source view, or the view cannot be
    // cast to the asked class, ButterKnife fails here, and the quoted field name appears in its
    // error.
    target.footerLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.footerLayout, "field 'footerLayout'", LinearLayout.class);
    target.relativeNewsWrapper = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.relativeNewsWrapper, "field 'relativeNewsWrapper'", LinearLayout.class);
    target.bottomNews = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.relativeNews, "field 'bottomNews'", RecyclerView.class);
    target.divider = butterknife.internal.Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.mTinCungMucText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_label_tin_cung_muc, "field 'mTinCungMucText'", TextView.class);
    target.mVeTrangChuText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_ve_trang_chu, "field 'mVeTrangChuText'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewArticleActivity.HtmlContentAdapter.FooterHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerLayout = null;
    target.relativeNewsWrapper = null;
    target.bottomNews = null;
    target.divider = null;
    target.mTinCungMucText = null;
    target.mVeTrangChuText = null;
  }
}
