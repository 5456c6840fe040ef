/*
 * Pairs an image URL, fixed at construction, with a caption set afterwards through setText; both
 * are plain fields kept through Java serialization.
 */
package com.mitevel.baomoi24h.model;

import java.io.Serializable;

/**
 * An image of an article's content, with the caption that follows it (null when there is none).
 */
public class ImageInArticle implements Serializable {

	private String url;

	private String text;

	public ImageInArticle(String url) {
		this.url = url;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}

	public void setText(String text) {
		this.text = text;
	}
}
