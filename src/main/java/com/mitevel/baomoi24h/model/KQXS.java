/*
 * Holds one record parsed by Gson: an area, a date string, a raw data string and a long published
 * time.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KQXS implements Serializable {
	/**
	 * Fixed, so objects written with Java serialization still read back after fields are added or
	 * removed. Changing the value makes older serialized bytes fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1071987573299907677L;

	@SerializedName(value = "area")
	@Expose
	private String area;

	/**
	 * Kept as one unparsed string; this class reads no structure from it.
	 */
	@SerializedName(value = "data")
	@Expose
	private String data;

	@SerializedName(value = "date")
	@Expose
	private String date;

	@SerializedName(value = "publishedTime")
	@Expose
	private long publishedTime;

	public String getArea() {
		return area;
	}

	public String getData() {
		return data;
	}

	public String getDate() {
		return date;
	}

	public long getPublishedTime() {
		return publishedTime;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setPublishedTime(long publishedTime) {
		this.publishedTime = publishedTime;
	}

}
