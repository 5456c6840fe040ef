/*
 * Holds the update section of the configuration: a force flag, a version number and a store
 * address per platform, and a msg string. The integer fields default to 0 when absent. urlAndroid
 * is the only string with an initial value, so urlIos and msg are null if the JSON leaves them
 * out.
 */
package com.mitevel.baomoi24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Update {
    /**
     * Stored as an int, not a boolean, exactly as Gson reads it from the force key.
     */
    @Expose
    @SerializedName("force")
    private int force;

    @Expose
    @SerializedName("android_version")
    private int androidVersion;

    /**
     * Kept unless the JSON supplies url_android.
     */
    @Expose
    @SerializedName("url_android")
    private String urlAndroid = "https://play.google.com/store/apps/details?id=com.mitevel.baomoi24h";

    /**
     * Both version numbers are plain ints. Nothing in this class compares them.
     */
    @Expose
    @SerializedName("ios_version")
    private int iosVersion;

    @Expose
    @SerializedName("url_ios")
    private String urlIos;

    @Expose
    @SerializedName("msg")
    private String msg;

    //getter/setter
    public int getAndroidVersion() {
        return androidVersion;
    }

    public int getForce() {
        return force;
    }

    public int getIosVersion() {
        return iosVersion;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrlAndroid() {
        return urlAndroid;
    }

    public String getUrlIos() {
        return urlIos;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setIosVersion(int iosVersion) {
        this.iosVersion = iosVersion;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUrlAndroid(String urlAndroid) {
        this.urlAndroid = urlAndroid;
    }

    public void setUrlIos(String urlIos) {
        this.urlIos = urlIos;
    }
}
