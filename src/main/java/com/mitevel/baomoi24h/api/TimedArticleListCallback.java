package com.mitevel.baomoi24h.api;

import com.mitevel.baomoi24h.model.Article;

import java.util.List;

/**
 * Delivers a list of articles together with a current time given in minutes.
 */
public interface TimedArticleListCallback {
    void onTimedArticleList(List<Article> articles, long currentTimeInMinutes);
}
