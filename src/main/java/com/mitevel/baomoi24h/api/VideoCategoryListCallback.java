/*
 * Callback interface through which a list of VideoCategory objects is delivered.
 */
package com.mitevel.baomoi24h.api;

import com.mitevel.baomoi24h.model.VideoCategory;

import java.util.List;

public interface VideoCategoryListCallback {
    void onVideoCategoryList(List<VideoCategory> videoCategories);
}
