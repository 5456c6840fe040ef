/*
 * Describes one event parsed by Gson: an id, a name, an image URL and its articles. EventData uses
 * it as its list element type, and EventInfoData holds it as a single object.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Datum implements Serializable{

	@SerializedName(value = "contentArticle")
	@Expose
	private List<Article> contentArticle = null;

	@SerializedName(value = "eventId")
	@Expose
	private int eventId;

	@SerializedName(value = "eventName")
	@Expose
	private String eventName;

	/**
	 * Typed as Object, so Gson builds generic values here. A JSON object becomes a LinkedTreeMap,
	 * an array becomes an ArrayList, and a number becomes a Double, so 5 comes back as 5.0.
	 */
	@SerializedName(value = "listArticles")
	@Expose
	private Object listArticles;

	@SerializedName(value = "urlImage")
	@Expose
	private String urlImage;

	public List<Article> getContentArticle() {
		return contentArticle;
	}

	public int getEventId() {
		return eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public Object getListArticles() {
		return listArticles;
	}

	public String getUrlImage() {
		return urlImage;
	}

	public void setContentArticle(List<Article> contentArticle) {
		this.contentArticle = contentArticle;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public void setListArticles(Object listArticles) {
		this.listArticles = listArticles;
	}

	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}

}
