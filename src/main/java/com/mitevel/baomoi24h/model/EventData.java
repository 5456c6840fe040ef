/*
 * Gson envelope for a response that carries a status code, a message and a list of Datum events.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EventData implements Serializable{

	@SerializedName(value = "code")
	@Expose
	private int code;

	/**
	 * Expects a JSON array under "data". A single object there makes Gson throw; that object shape
	 * is what EventInfoData reads instead.
	 */
	@SerializedName(value = "data")
	@Expose
	private List<Datum> data = null;

	@SerializedName(value = "message")
	@Expose
	private String message;

	public int getCode() {
		return code;
	}

	public List<Datum> getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(List<Datum> data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
