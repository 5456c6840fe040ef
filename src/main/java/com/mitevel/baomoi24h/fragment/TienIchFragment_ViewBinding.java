/*
 * ButterKnife binding for TienIchFragment. The constructor looks up the required refresh layout
 * and lottery container, throwing if either id is missing or has another view type. unbind nulls
 * both fields; because it clears target before anything else, calling it twice throws.
 */
package com.mitevel.baomoi24h.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class TienIchFragment_ViewBinding implements Unbinder {
  private TienIchFragment target;

  public TienIchFragment_ViewBinding(TienIchFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mKqxsContainer = Utils.findRequiredViewAsType(source, R.id.container_kqxs, "field 'mKqxsContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TienIchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mKqxsContainer = null;
  }
}
