/*
 * Carries a batch of loaded articles together with the class that raised it, a key, a long last
 * value and a load-more flag. All of these except the class are set through setters after
 * construction.
 */
package com.mitevel.baomoi24h.model;

import java.util.List;

public class OnNewDataEvent {

	private Class refClazz; // class mà gây ra event
	private List<Article> loadMoreArticles;
	private boolean isLoadMore;
	private String key;
	private long last;

	/**
	 * Sets only refClazz. The list and key stay null, last stays 0 and isLoadMore stays false
	 * until their setters run.
	 */
	public OnNewDataEvent(Class refClazz) {
		super();
		this.refClazz = refClazz;
	}

	public String getKey() {
		return key;
	}

	public long getLast() {
		return last;
	}

	public List<Article> getLoadMoreArticles() {
		return loadMoreArticles;
	}

	public Class getRefClazz() {
		return refClazz;
	}

	public boolean isLoadMore() {
		return isLoadMore;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setLast(long last) {
		this.last = last;
	}

	public void setLoadMore(boolean isLoadMore) {
		this.isLoadMore = isLoadMore;
	}

	public void setLoadMoreArticles(List<Article> loadMoreArticles) {
		this.loadMoreArticles = loadMoreArticles;
	}

	public void setRefClazz(Class refClazz) {
		this.refClazz = refClazz;
	}

}
