/*
 * ButterKnife binding for SuKienFragment. The constructor finds the required RecyclerView with
 * Android's list id and the swipe-refresh layout, failing at once if either is missing or of
 * another type. unbind nulls both fields and clears target first, so a second call throws.
 */
package com.mitevel.baomoi24h.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class SuKienFragment_ViewBinding implements Unbinder {
  private SuKienFragment target;

  public SuKienFragment_ViewBinding(SuKienFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SuKienFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
