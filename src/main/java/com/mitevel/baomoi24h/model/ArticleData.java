/*
 * Wraps the "data" object of an article list reply; Gson fills the field, and Serializable lets
 * the whole page be stored and read back.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A page of articles: the reply of the article list calls, cached whole by Paper.
 */
public class ArticleData implements Serializable {

	/**
	 * Null when the reply has no "data" object.
	 */
	@SerializedName(value = "data")
	@Expose
	private Data data;

	public Data getData() {
		return data;
	}
}
