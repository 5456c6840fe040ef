/*
 * Mutable holder for one list entry that can carry an ad from one of three sources: an in-house
 * SystemAd, a Facebook NativeAd or an AdMob UnifiedNativeAd. It also carries display data such as
 * a URL, bitmap, label, count, item type, tag, content and video type. It contains no logic.
 * Callers set fields and read them back, and nothing here checks which ad field is filled or that
 * only one is.
 */
package com.mitevel.baomoi24h.util;

import android.graphics.Bitmap;

import com.mitevel.baomoi24h.model.config.SystemAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdItem {
    /**
     * position and count both default to 0 until they are set.
     */
    private int position = 0;
    /**
     * transient keeps the three ad objects out of Java serialization, so after deserialization
     * they are null and must be set again.
     */
    private transient SystemAd systemAd;
    private transient NativeAd facebookAd;
    private transient UnifiedNativeAd admobAd;
    private String url;

    private Bitmap image;

    /**
     * Starts as an empty string rather than null, so getLabel returns "" until setLabel is called.
     */
    private String label = "";

    private int count = 0;

    private int itemType;
    private String tagName;
    private String content;
    private int videoType;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setSystemAd(SystemAd systemAd) {
        this.systemAd = systemAd;
    }

    public void setFacebookAd(NativeAd facebookAd) {
        this.facebookAd = facebookAd;
    }

    public void setAdmobAd(UnifiedNativeAd admobAd) {
        this.admobAd = admobAd;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public NativeAd getFacebookAd() {
        return facebookAd;
    }

    public UnifiedNativeAd getAdmobAd() {
        return admobAd;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
