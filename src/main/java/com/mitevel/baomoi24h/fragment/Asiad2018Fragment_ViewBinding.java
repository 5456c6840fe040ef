/*
 * Butter Knife view binding for Asiad2018Fragment. The constructor finds the list and the refresh
 * layout by id and assigns them, throwing if either is not found or has the wrong type. unbind
 * clears both fields.
 */
package com.mitevel.baomoi24h.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class Asiad2018Fragment_ViewBinding implements Unbinder {
  private Asiad2018Fragment target;

  public Asiad2018Fragment_ViewBinding(Asiad2018Fragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Asiad2018Fragment target = this.target;
    // A second unbind throws, since the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
