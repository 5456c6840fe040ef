/*
 * Holds a video tab's id and name as Gson reads them from JSON; neither can be changed once
 * parsed, and the class is Serializable.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One tab of the video site (id 222222); its id is the sub_video value of the videos in it.
 */
public class VideoCategory implements Serializable {

	@SerializedName(value = "id")
	@Expose
	private int id;

	@SerializedName(value = "name")
	@Expose
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
