/*
 * Callback for article page requests; the data is null when the request fails.
 */
package com.mitevel.baomoi24h.api;

import com.mitevel.baomoi24h.model.ArticleData;

public interface ArticleDataCallback {
    void onArticleDataReceived(ArticleData articleData);
}
