/*
 * One entry of the system_ads list: two per-platform links and the text and image fields used to
 * present it. No field has an initial value, so any key absent from the JSON leaves its getter
 * returning null.
 */
package com.mitevel.baomoi24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SystemAd {
    /**
     * Android and iOS each get their own link. Callers pick the field for their platform.
     */
    @Expose
    @SerializedName("link_android")
    private String linkAndroid;

    @Expose
    @SerializedName("link_ios")
    private String linkIos;

    /**
     * cover and icon hold strings exactly as sent. Nothing here checks or converts them.
     */
    @Expose
    @SerializedName("cover")
    private String cover;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("icon")
    private String icon;

    /**
     * Also copied verbatim from call_to_action, with no default text.
     */
    @Expose
    @SerializedName("call_to_action")
    private String callToAction;

    @Expose
    @SerializedName("body")
    private String body;

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getCover() {
        return cover;
    }

    public String getIcon() {
        return icon;
    }

    public String getLinkAndroid() {
        return linkAndroid;
    }

    public String getLinkIos() {
        return linkIos;
    }

    public String getTitle() {
        return title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLinkAndroid(String linkAndroid) {
        this.linkAndroid = linkAndroid;
    }

    public void setLinkIos(String linkIos) {
        this.linkIos = linkIos;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
