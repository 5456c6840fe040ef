/*
 * Gson envelope for a response whose "data" is a single Datum, alongside a status code and a
 * message.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EventInfoData implements Serializable{

	@SerializedName(value = "code")
	@Expose
	private int code;
	/**
	 * Here "data" must be a JSON object. Unlike in EventData, an array under this key fails to
	 * parse.
	 */
	@SerializedName(value = "data")
	@Expose
	private Datum data;
	@SerializedName(value = "message")
	@Expose
	private String message;

	public int getCode() {
		return code;
	}

	public Datum getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(Datum data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
