/*
 * Holds a category's id and name as Gson reads them; setId lets code change the id after parsing,
 * and the id is the key in Website's category map.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One category (news tab) of a website. Id 666666 is the category of all topics.
 */
public class Category implements Serializable {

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

	public void setId(int id) {
		this.id = id;
	}
}
