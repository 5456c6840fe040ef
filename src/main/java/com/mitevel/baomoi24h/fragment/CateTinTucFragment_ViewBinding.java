/*
 * Binds CateTinTucFragment's refresh layout, list, banner and empty text by id from the given root
 * view into the fragment's fields. Utils.findRequiredViewAsType fails when a view is missing or of
 * another type. unbind nulls those fields and may run once per binding.
 */
package com.mitevel.baomoi24h.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.util.FloatingRelativeLayout;

public class CateTinTucFragment_ViewBinding implements Unbinder {
  private CateTinTucFragment target;

  public CateTinTucFragment_ViewBinding(CateTinTucFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mCapNhatBaiMoiView = Utils.findRequiredViewAsType(source, R.id.layout_cap_nhat_bai_moi, "field 'mCapNhatBaiMoiView'", FloatingRelativeLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    CateTinTucFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCapNhatBaiMoiView = null;
    target.mEmptyText = null;
  }
}
