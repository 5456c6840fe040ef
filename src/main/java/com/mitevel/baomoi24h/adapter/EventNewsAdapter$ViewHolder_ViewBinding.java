/*
 * Attaches the five views of an EventNewsAdapter row holder from its row view by resource id, then
 * later clears them. The constructor fills the holder's fields at once. unbind works once per
 * binding: it nulls the target first, so a second call finds it cleared and throws.
 */
package com.mitevel.baomoi24h.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class EventNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private EventNewsAdapter.ViewHolder target;

    public EventNewsAdapter$ViewHolder_ViewBinding(EventNewsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required, so a layout that lacks one of these ids throws at construction,
        // and the quoted field name is part of the error message.
        target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitleText'", TextView.class);
        target.mImageThumb = Utils.findRequiredViewAsType(source, R.id.image_thumb, "field 'mImageThumb'", ImageView.class);
        target.mWebsiteText = Utils.findRequiredViewAsType(source, R.id.text_website, "field 'mWebsiteText'", TextView.class);
        target.mTimeText = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTimeText'", TextView.class);
    }

    @Override
    public void unbind() {
        EventNewsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mTitleText = null;
        target.mImageThumb = null;
        target.mWebsiteText = null;
        target.mTimeText = null;
    }
}
