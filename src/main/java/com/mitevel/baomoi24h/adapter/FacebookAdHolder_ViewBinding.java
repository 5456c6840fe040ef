/*
 * Attaches the seven views of a FacebookAdHolder from its row by id, each cast to the type its
 * field declares, and clears them on unbind. Every lookup is required, so if an id is missing from
 * the layout, or a view has another class, construction fails with the quoted field name in the
 * error. unbind nulls the target before the fields, so a second call throws.
 */
package com.mitevel.baomoi24h.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;

public class FacebookAdHolder_ViewBinding implements Unbinder {
    private FacebookAdHolder target;

    public FacebookAdHolder_ViewBinding(FacebookAdHolder target, View source) {
        this.target = target;

        target.adTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'adTitle'", TextView.class);
        target.adBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'adBody'", TextView.class);
        target.adSocialContext = Utils.findRequiredViewAsType(source, R.id.native_ad_social_context, "field 'adSocialContext'", TextView.class);
        target.adCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'adCallToAction'", Button.class);
        target.adIconView = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'adIconView'", AdIconView.class);
        target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.ad_unit, "field 'adViewContainer'", RelativeLayout.class);
        // facebookMediaView, together with adIconView and adViewContainer, is passed by
        // renderNativeAd to registerViewForInteraction, so these must be the Audience Network view
        // classes.
        target.facebookMediaView = Utils.findRequiredViewAsType(source, R.id.native_ad_media, "field 'facebookMediaView'", MediaView.class);
    }

    @Override
    public void unbind() {
        FacebookAdHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adTitle = null;
        target.adBody = null;
        target.adSocialContext = null;
        target.adCallToAction = null;
        target.adIconView = null;
        target.adViewContainer = null;
        target.facebookMediaView = null;
    }
}
