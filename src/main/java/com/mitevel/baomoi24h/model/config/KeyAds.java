/*
 * Holds four string identifiers, one for each pairing of admob or fb with Android or iOS, read by
 * Gson from the key_ads object. Only the two Android fields have initial values. The two iOS
 * fields stay null whenever their keys are absent.
 */
package com.mitevel.baomoi24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class KeyAds {
    @Expose
    @SerializedName("admob_ios")
    private String admobIos;

    @Expose
    @SerializedName("fb_ios")
    private String fbIos;

    /**
     * Initial values remain only when the JSON omits the key.
     */
    @Expose
    @SerializedName("fb_android")
    private String fbAndroid = "YOUR_FB_PLACEMENT_ID";

    @Expose
    @SerializedName("admob_android")
    private String admobAndroid = "YOUR_ADMOB_AD_UNIT_ID";

    public String getAdmobAndroid() {
        return admobAndroid;
    }

    public String getAdmobIos() {
        return admobIos;
    }

    public String getFbAndroid() {
        return fbAndroid;
    }

    public String getFbIos() {
        return fbIos;
    }

    public void setAdmobAndroid(String admobAndroid) {
        this.admobAndroid = admobAndroid;
    }

    public void setAdmobIos(String admobIos) {
        this.admobIos = admobIos;
    }

    public void setFbAndroid(String fbAndroid) {
        this.fbAndroid = fbAndroid;
    }

    public void setFbIos(String fbIos) {
        this.fbIos = fbIos;
    }
}
