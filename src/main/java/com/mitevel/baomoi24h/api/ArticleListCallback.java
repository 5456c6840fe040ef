/*
 * Callback interface through which a list of Article objects is delivered.
 */
package com.mitevel.baomoi24h.api;

import com.mitevel.baomoi24h.model.Article;

import java.util.List;

public interface ArticleListCallback {
    void onArticleList(List<Article> articles);
}
