/*
 * Pairs a site id with a category id into a value that can serve as a hash key.
 */
package com.mitevel.baomoi24h.model;

import java.io.Serializable;

public class ReadLog implements Serializable{

	private int siteId;

	private int categoryId;

	public ReadLog(int siteId, int categoryId) {
		this.siteId = siteId;
		this.categoryId = categoryId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ReadLog)) return false;
		ReadLog other = (ReadLog) o;
		return other.siteId == siteId && other.categoryId == categoryId;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public int getSiteId() {
		return siteId;
	}

	/**
	 * Agrees with equals: siteId 3 with categoryId 12 gives 300012, and equal pairs always share a
	 * hash. Changing either field through a setter while the object sits in a hash set or map
	 * makes it unfindable there.
	 */
	public int hashCode() {
		return siteId * 100000 + categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	/**
	 * For the same pair this gives "3_12".
	 */
	public String toString() {
		return siteId + "_" + categoryId;
	}
}
