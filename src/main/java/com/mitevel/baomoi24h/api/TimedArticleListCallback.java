package com.mitevel.baomoi24h.api;

import com.mitevel.baomoi24h.model.Article;

import java.util.List;

/**
 * Delivers a page of articles with the reply's paging cursor "last" (null and -1 when it failed).
 */
public interface TimedArticleListCallback {
    void onTimedArticleList(List<Article> articles, long last);
}
