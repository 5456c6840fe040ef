/*
 * Attaches the views of a RelativeNewsAdapter.ViewHolder from its row and clears them on unbind,
 * which works only once per binding. The root, title, thumbnail, website, time and more-button
 * views are required, so a layout without them fails at construction. The divider and the triangle
 * view are looked up without that check and stay null when the inflated layout lacks them.
 */
package com.mitevel.baomoi24h.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.util.TriangleShapeView;

public class RelativeNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RelativeNewsAdapter.ViewHolder target;

    public RelativeNewsAdapter$ViewHolder_ViewBinding(RelativeNewsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        target.mImageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'mImageThumb'", ImageView.class);
        target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
        // This is a plain findViewById, so a layout without a divider leaves mDivider null;
        // onBindViewHolder checks for null before theming it.
        target.mDivider = source.findViewById(R.id.divider);
        target.mMoreButton = Utils.findRequiredViewAsType(source, R.id.button_more, "field 'mMoreButton'", ImageButton.class);
        // The optional lookup returns null when the view is absent, and onBindViewHolder guards
        // against that before calling applyTriangleTheme.
        target.mTriangleView = Utils.findOptionalViewAsType(source, R.id.bg_triangle_view, "field 'mTriangleView'", TriangleShapeView.class);
    }

    @Override
    public void unbind() {
        RelativeNewsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mTitleText = null;
        target.mImageThumb = null;
        target.mWebsiteText = null;
        target.mTimeText = null;
        target.mDivider = null;
        target.mMoreButton = null;
        target.mTriangleView = null;
    }
}
