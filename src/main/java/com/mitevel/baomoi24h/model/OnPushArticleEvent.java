/*
 * Event object carrying, unchanged, the Article taken from a push message.
 */
package com.mitevel.baomoi24h.model;

/**
 * Posted when a push message names an article.
 */
public class OnPushArticleEvent {

	private Article article;

	public OnPushArticleEvent(Article article) {
		this.article = article;
	}

	public Article getArticle() {
		return article;
	}
}
