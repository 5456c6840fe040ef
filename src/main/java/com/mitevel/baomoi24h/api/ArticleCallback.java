/*
 * Callback interface through which one Article is handed to its implementer.
 */
package com.mitevel.baomoi24h.api;

import com.mitevel.baomoi24h.model.Article;

public interface ArticleCallback {
    void onArticle(Article article);
}
