/*
 * Holds a site's id, name, icon URL and categories as Gson reads them, plus a lookup of categories
 * by id that buildCategoryMap derives. Parsing does not fill the map, so it stays empty until
 * buildCategoryMap runs, and it has to be rebuilt after setCategories.
 */
package com.mitevel.baomoi24h.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A news site with its categories. Id 666666 is the aggregate of all sites, whose categories are
 * the news tabs.
 */
public class Website implements Serializable {

	@SerializedName(value = "id")
	@Expose
	private Integer id;

	@SerializedName(value = "name")
	@Expose
	private String name;

	@SerializedName(value = "icon")
	@Expose
	private String iconUrl;

	@SerializedName(value = "categories")
	@Expose
	private List<Category> categories = null;

	/**
	 * Not in the JSON: filled from categories by buildCategoryMap, keyed by category id.
	 */
	private HashMap<Integer, Category> categoryMap = new HashMap<>();

	/**
	 * Starts from a fresh map each time, so ids of categories no longer in the list are dropped;
	 * when two categories share an id the later one wins, and a null list leaves the map empty.
	 */
	public void buildCategoryMap() {
		categoryMap = new HashMap<>();
		if (categories == null) {
			return;
		}
		for (Category category : categories) {
			categoryMap.put(category.getId(), category);
		}
	}

	/**
	 * A copy with its own category list, so reordering the copy leaves this website as it is.
	 */
	public Website cloneTo() {
		Website website = new Website();
		website.id = id;
		website.name = name;
		website.iconUrl = iconUrl;
		// Only the containers are new: the Category objects stay shared with this website, so
		// setId on one of them changes it in both.
		website.categories = categories == null ? null : new ArrayList<>(categories);
		website.categoryMap = new HashMap<>(categoryMap);
		return website;
	}

	public List<Category> getCategories() {
		return categories;
	}

	public HashMap<Integer, Category> getCategoryMap() {
		return categoryMap;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setCategories(List<Category> categories) {
		this.categories = categories;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
