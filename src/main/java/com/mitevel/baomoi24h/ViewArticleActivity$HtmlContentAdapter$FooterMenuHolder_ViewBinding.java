/*
 * Binds the six views of the article menu footer row into a FooterMenuHolder: the two action
 * buttons, the feedback label, the answer layout and its yes and no buttons. unbind clears them
 * again. Construction must come before unbind, and unbind works once per binding object.
 */
package com.mitevel.baomoi24h;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

public class ViewArticleActivity$HtmlContentAdapter$FooterMenuHolder_ViewBinding implements Unbinder {
  private ViewArticleActivity.HtmlContentAdapter.FooterMenuHolder target;

  public ViewArticleActivity$HtmlContentAdapter$FooterMenuHolder_ViewBinding(
      ViewArticleActivity.HtmlContentAdapter.FooterMenuHolder target, View source) {
    this.target = target;

    target.buttonXemBaiGoc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_xem_bai_bao_goc, "field 'buttonXemBaiGoc'", Button.class);
    target.buttonShare = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_share, "field 'buttonShare'", Button.class);
    target.mLabelHuuIchText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text_label_co_huu_ich, "field 'mLabelHuuIchText'", TextView.class);
    // The answer layout is fetched without a type check and kept as a plain View; the adapter only
    // calls setVisibility on it.
    target.mAnswerLayout = butterknife.internal.Utils.findRequiredView(source, R.id.layout_answer, "field 'mAnswerLayout'");
    target.mYesButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_answer_yes, "field 'mYesButton'", Button.class);
    target.mNoButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button_answer_no, "field 'mNoButton'", Button.class);
  }

  @Override
  public void unbind() {
    ViewArticleActivity.HtmlContentAdapter.FooterMenuHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means any later unbind on this object throws
    // "Bindings already cleared."
    this.target = null;

    target.buttonXemBaiGoc = null;
    target.buttonShare = null;
    target.mLabelHuuIchText = null;
    target.mAnswerLayout = null;
    target.mYesButton = null;
    target.mNoButton = null;
  }
}
