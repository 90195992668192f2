/*
 * Eagerly created, process-wide cache of Article objects keyed by URL; putting the same URL again
 * replaces the earlier entry.
 */
package com.vellavio.hodler;

import com.vellavio.model.entity.Article;

import java.util.HashMap;
import java.util.Map;

public class SpotArticleListHolder {
    private static SpotArticleListHolder INSTANCE = new SpotArticleListHolder();

    public static SpotArticleListHolder getInstance() {
        return INSTANCE;
    }

    private Map<String, Article> articles = new HashMap<>();

    public Map<String, Article> getArticles() {
        // Returns the live map rather than a copy, so callers' changes alter the cache, and the
        // HashMap is not synchronized.
        return articles;
    }

    public void putArticle(String url, Article article) {
        this.articles.put(url, article);
    }
}
