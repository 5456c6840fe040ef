/*
 * Gson envelope holding a status code and a list of Website entries.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Websites implements Serializable {
	private static final long serialVersionUID = -4137012964174399045L;

	/**
	 * A boxed Integer, so a missing "code" stays null rather than 0. Unboxing that null to an int
	 * throws NullPointerException.
	 */
	@SerializedName(value = "code")
	@Expose
	private Integer code;
	@SerializedName(value = "websites")
	@Expose
	private List<Website> websites = null;

	public Integer getCode() {
		return code;
	}

	public List<Website> getWebsites() {
		return websites;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public void setWebsites(List<Website> websites) {
		this.websites = websites;
	}

}
