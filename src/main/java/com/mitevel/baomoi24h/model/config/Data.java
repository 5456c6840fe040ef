/*
 * Root of the configuration that Gson reads into objects. It groups the ads_rate weights, the
 * update details, the key_ads identifiers and a system_ads list, plus three integer flags. Every
 * nested object and the list start out non-null, so a configuration missing a whole section still
 * gives callers an object with its own defaults. The JSON keys mix snake_case and camelCase, so
 * each SerializedName must match the incoming key exactly.
 */
package com.mitevel.baomoi24h.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {
    @Expose
    @SerializedName("ads_rate")
    private AdsRate adsRate = new AdsRate();

    /**
     * The three int flags default to 0 when the JSON omits them.
     */
    @Expose
    @SerializedName("flagAds")
    private int flagAds = 0;

    @Expose
    @SerializedName("showEvent")
    private int showEvent = 0;

    @Expose
    @SerializedName("adsStream")
    private int adsStream = 0;

    @Expose
    @SerializedName("update")
    private Update update = new Update();

    @Expose
    @SerializedName("key_ads")
    private KeyAds keyAds = new KeyAds();

    @Expose
    @SerializedName("system_ads")
    private List<SystemAd> systemAds = new ArrayList<>();

    public AdsRate getAdsRate() {
        return adsRate;
    }

    public int getAdsStream() {
        return adsStream;
    }

    public int getFlagAds() {
        return flagAds;
    }

    public KeyAds getKeyAds() {
        return keyAds;
    }

    public int getShowEvent() {
        return showEvent;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this
     * configuration.
     */
    public List<SystemAd> getSystemAds() {
        return systemAds;
    }

    public Update getUpdate() {
        return update;
    }

    public void setAdsRate(AdsRate adsRate) {
        this.adsRate = adsRate;
    }

    public void setAdsStream(int adsStream) {
        this.adsStream = adsStream;
    }

    public void setFlagAds(int flagAds) {
        this.flagAds = flagAds;
    }

    public void setKeyAds(KeyAds keyAds) {
        this.keyAds = keyAds;
    }

    public void setShowEvent(int showEvent) {
        this.showEvent = showEvent;
    }

    public void setSystemAds(List<SystemAd> systemAds) {
        this.systemAds = systemAds;
    }

    public void setUpdate(Update update) {
        this.update = update;
    }
}
