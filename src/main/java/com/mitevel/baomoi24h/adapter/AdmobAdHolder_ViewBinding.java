/*
 * Fills and clears the AdmobAdHolder fields marked with @BindView; ButterKnife.bind(target, view)
 * reaches this class through its name. Every lookup here is required, so a layout that lacks one
 * of these ids, or holds a view of another type there, fails while the holder is being
 * constructed, with the quoted field name in the error.
 */
package com.mitevel.baomoi24h.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitevel.baomoi24h.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdmobAdHolder_ViewBinding implements Unbinder {
  private AdmobAdHolder target;

  public AdmobAdHolder_ViewBinding(AdmobAdHolder target, View source) {
    this.target = target;

    target.adTitle = Utils.findRequiredViewAsType(source, R.id.native_ad_title, "field 'adTitle'", TextView.class);
    target.adBody = Utils.findRequiredViewAsType(source, R.id.native_ad_body, "field 'adBody'", TextView.class);
    target.adCallToAction = Utils.findRequiredViewAsType(source, R.id.native_ad_call_to_action, "field 'adCallToAction'", Button.class);
    target.adIcon = Utils.findRequiredViewAsType(source, R.id.native_ad_icon, "field 'adIcon'", ImageView.class);
    // adView is bound like the other fields; the holder's constructor then registers the asset
    // views with it.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_unit, "field 'adView'", UnifiedNativeAdView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'coverImageView'", ImageView.class);
    target.adPrice = Utils.findRequiredViewAsType(source, R.id.ad_price, "field 'adPrice'", TextView.class);
    target.adStars = Utils.findRequiredViewAsType(source, R.id.ad_stars, "field 'adStars'", RatingBar.class);
    target.adStore = Utils.findRequiredViewAsType(source, R.id.ad_store, "field 'adStore'", TextView.class);
    target.adAdvertiser = Utils.findRequiredViewAsType(source, R.id.ad_advertiser, "field 'adAdvertiser'", TextView.class);
    // layoutStar is looked up as a plain View, since only its visibility is changed.
    target.layoutStar = Utils.findRequiredView(source, R.id.layout_star, "field 'layoutStar'");
  }

  @Override
  public void unbind() {
    AdmobAdHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind() fails at the check above instead
    // of running again.
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.adTitle = null;
    target.adBody = null;
    target.adCallToAction = null;
    target.adIcon = null;
    target.adView = null;
    target.coverImageView = null;
    target.adPrice = null;
    target.adStars = null;
    target.adStore = null;
    target.adAdvertiser = null;
    target.layoutStar = null;
  }
}
