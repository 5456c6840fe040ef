/*
 * Plain holder for three integer weights named fb, admob and other, filled by Gson from the keys
 * of the same names. A key missing from the JSON leaves its field at the initial value.
 */
package com.mitevel.baomoi24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsRate {
    @Expose
    @SerializedName("fb")
    private int fb = 0;

    /**
     * The default puts the whole weight, 100, on admob and 0 on the other two.
     */
    @Expose
    @SerializedName("admob")
    private int admob = 100;

    @Expose
    @SerializedName("other")
    private int other = 0;

    public int getAdmob() {
        return admob;
    }

    public int getFb() {
        return fb;
    }

    public int getOther() {
        return other;
    }

    public void setAdmob(int admob) {
        this.admob = admob;
    }

    public void setFb(int fb) {
        this.fb = fb;
    }

    public void setOther(int other) {
        this.other = other;
    }
}
