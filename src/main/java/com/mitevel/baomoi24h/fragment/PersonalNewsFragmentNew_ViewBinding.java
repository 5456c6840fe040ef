/*
 * Butter Knife binding for PersonalNewsFragmentNew. The constructor, run by ButterKnife.bind,
 * finds four views under the root by id and assigns them to the fragment's fields, throwing if any
 * is missing or of another type. unbind reverses this by setting those fields back to null.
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

public class PersonalNewsFragmentNew_ViewBinding implements Unbinder {
  private PersonalNewsFragmentNew target;

  public PersonalNewsFragmentNew_ViewBinding(PersonalNewsFragmentNew target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mCapNhatBaiMoiView = Utils.findRequiredViewAsType(source, R.id.layout_cap_nhat_bai_moi, "field 'mCapNhatBaiMoiView'", FloatingRelativeLayout.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalNewsFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCapNhatBaiMoiView = null;
    target.mEmptyText = null;
  }
}
