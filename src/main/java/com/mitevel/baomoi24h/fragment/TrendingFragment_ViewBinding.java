/*
 * Fills the fragment's two RecyclerViews and two background views from its inflated layout, and
 * clears them in unbind(). Each lookup is required, so a layout missing any of the four ids fails
 * at construction. unbind() drops the target first, so calling it again throws.
 */
package com.mitevel.baomoi24h.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class TrendingFragment_ViewBinding implements Unbinder {
    private TrendingFragment target;

    public TrendingFragment_ViewBinding(TrendingFragment target, View source) {
        this.target = target;

        target.mMostReadListView = Utils.findRequiredViewAsType(source, R.id.view_most_read, "field 'mMostReadListView'", RecyclerView.class);
        target.mMostLikeListView = Utils.findRequiredViewAsType(source, R.id.view_most_like, "field 'mMostLikeListView'", RecyclerView.class);
        // The two background views are looked up without a type cast, as plain Views.
        target.mBgView1 = Utils.findRequiredView(source, R.id.view_bg_1, "field 'mBgView1'");
        target.mBgView2 = Utils.findRequiredView(source, R.id.view_bg_2, "field 'mBgView2'");
    }

    @Override
    public void unbind() {
        TrendingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMostReadListView = null;
        target.mMostLikeListView = null;
        target.mBgView1 = null;
        target.mBgView2 = null;
    }
}
