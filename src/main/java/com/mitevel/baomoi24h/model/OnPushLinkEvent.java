/*
 * Event object carrying a pushed link's URL and title, both fixed when the event is made.
 */
package com.mitevel.baomoi24h.model;

/**
 * Posted when a push message carries a link instead of an article.
 */
public class OnPushLinkEvent {

	private String url;

	private String title;

	public OnPushLinkEvent(String url, String title) {
		this.url = url;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
