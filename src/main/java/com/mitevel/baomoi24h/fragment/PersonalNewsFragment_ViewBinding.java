/*
 * Butter Knife binding for PersonalNewsFragment. The constructor finds the refresh layout, list
 * and picker container by id and assigns them to the fragment's fields, failing if any is missing
 * or of another type; unbind sets them back to null.
 */
package com.mitevel.baomoi24h.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class PersonalNewsFragment_ViewBinding implements Unbinder {
  private PersonalNewsFragment target;

  public PersonalNewsFragment_ViewBinding(PersonalNewsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mPCContainer = Utils.findRequiredViewAsType(source, R.id.container_pc, "field 'mPCContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    PersonalNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mPCContainer = null;
  }
}
