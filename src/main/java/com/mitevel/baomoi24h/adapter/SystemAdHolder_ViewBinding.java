/*
 * Attaches the six views of a SystemAdHolder by id and releases them on unbind. All six lookups
 * are required and typed, so a layout missing an id, or holding a view of another class, fails
 * when the holder is created, and the quoted field name appears in the error. unbind clears the
 * target before the fields, so a second call throws.
 */
package com.mitevel.baomoi24h.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;

public class SystemAdHolder_ViewBinding implements Unbinder {
    private SystemAdHolder target;

    public SystemAdHolder_ViewBinding(SystemAdHolder target, View source) {
        this.target = target;

        target.adTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'adTitle'", TextView.class);
        target.adBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'adBody'", TextView.class);
        target.adCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'adCallToAction'", Button.class);
        target.adIconView = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'adIconView'", ImageView.class);
        target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.ad_unit, "field 'adViewContainer'", RelativeLayout.class);
        // coverImageView and adIconView are plain ImageViews, which bindSystemAd fills through
        // ImageLoader.
        target.coverImageView = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'coverImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SystemAdHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adTitle = null;
        target.adBody = null;
        target.adCallToAction = null;
        target.adIconView = null;
        target.adViewContainer = null;
        target.coverImageView = null;
    }
}
