/*
 * ButterKnife binding for one event row. The constructor looks up the row's root layout, name
 * text, article list and "doc them" text in the given view and stores them in the holder. unbind
 * clears those four fields. Each lookup is required, so a layout missing one of these ids fails at
 * construction.
 */
package com.mitevel.baomoi24h.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class SuKienFragment$EventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuKienFragment.EventAdapter.ViewHolder target;

  public SuKienFragment$EventAdapter$ViewHolder_ViewBinding(
      SuKienFragment.EventAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mNameText'", TextView.class);
    target.mArticlesList = Utils.findRequiredViewAsType(source, R.id.list_articles, "field 'mArticlesList'", RecyclerView.class);
    target.mDocThemText = Utils.findRequiredViewAsType(source, R.id.text_doc_them, "field 'mDocThemText'", TextView.class);
  }

  @Override
  public void unbind() {
    SuKienFragment.EventAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the already-cleared check and throw.
    this.target = null;

    target.mRootLayout = null;
    target.mNameText = null;
    target.mArticlesList = null;
    target.mDocThemText = null;
  }
}
