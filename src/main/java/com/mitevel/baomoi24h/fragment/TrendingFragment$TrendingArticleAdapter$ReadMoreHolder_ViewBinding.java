/*
 * Wires a ReadMoreHolder's two views from its item layout in the constructor and sets them back to
 * null in unbind(). The constructor fails if either id is missing from the source view. The target
 * is held only until unbind() runs, so a second unbind() throws.
 */
package com.mitevel.baomoi24h.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class TrendingFragment$TrendingArticleAdapter$ReadMoreHolder_ViewBinding implements Unbinder {
    private TrendingFragment.TrendingArticleAdapter.ReadMoreHolder target;

    public TrendingFragment$TrendingArticleAdapter$ReadMoreHolder_ViewBinding(TrendingFragment.TrendingArticleAdapter.ReadMoreHolder target, View source) {
        this.target = target;

        // layout_root is kept as a plain View; only the read-more text is cast to TextView.
        target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
        target.mReadMoreText = Utils.findRequiredViewAsType(source, R.id.text_read_more, "field 'mReadMoreText'", TextView.class);
    }

    @Override
    public void unbind() {
        TrendingFragment.TrendingArticleAdapter.ReadMoreHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mReadMoreText = null;
    }
}
