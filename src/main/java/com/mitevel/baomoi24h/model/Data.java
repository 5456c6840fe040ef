/*
 * Wraps one batch of articles from a JSON response together with a long "last" value. The articles
 * list stays null when its key is missing.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable{

	@SerializedName(value = "articles")
	@Expose
	private List<Article> articles = null;

	@SerializedName(value = "last")
	@Expose
	private long last;

	public List<Article> getArticles() {
		return articles;
	}

	public long getLast() {
		return last;
	}

	public void setArticles(List<Article> articles) {
		this.articles = articles;
	}

	public void setLast(long last) {
		this.last = last;
	}

}
