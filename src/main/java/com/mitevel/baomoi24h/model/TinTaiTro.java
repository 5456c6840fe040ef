/*
 * Holds one item parsed by Gson from JSON keys: advertiser, title, description, cover and target
 * URLs, a position pair and topics. Article keeps it in a non-transient field, so it travels with
 * the article under Java serialization. That requires this class to remain Serializable.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TinTaiTro implements Serializable{
	
	@SerializedName(value = "advertiser")
	@Expose
    private String advertiser;
	
	/**
	 * Fixed, so serialized copies keep loading after fields change. A new value makes older bytes
	 * throw InvalidClassException on read.
	 */
	private static final long serialVersionUID = -4604615430089346051L;
	
	/**
	 * The JSON key is "cover_url" while the field is coverUrl; "position_relative" maps onto
	 * positionRelative the same way.
	 */
	@SerializedName(value = "cover_url")
	@Expose
    private String coverUrl;
	
	@SerializedName(value = "description")
	@Expose
	private String description;
	
	/**
	 * Both position values are kept as strings, and nothing here converts them to numbers.
	 */
	@SerializedName(value = "position")
	@Expose
    private String position;
	
	@SerializedName(value = "position_relative")
	@Expose
    private String positionRelative;
	
	@SerializedName(value = "title")
	@Expose
    private String title;
	
	/**
	 * Held as one string; this class does not split it.
	 */
	@SerializedName(value = "topics")
	@Expose
    private String topics;
	
	@SerializedName(value = "url")
	@Expose
    private String url;

    public String getAdvertiser() {
        return advertiser;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getPosition() {
        return position;
    }

    public String getPositionRelative() {
        return positionRelative;
    }

    public String getTitle() {
        return title;
    }

    public String getTopics() {
        return topics;
    }

    public String getUrl() {
        return url;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPositionRelative(String positionRelative) {
        this.positionRelative = positionRelative;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public void setUrl(String url) {
        this.url = url;
    }

   
}
