/*
 * Pairs one FeatureArticle with its article list and offers two checks on which parts are present.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class FeatureArticleList implements Serializable {
    FeatureArticle feature_article;
    List<Article> items;

    public FeatureArticle getFeature_article() {
        return feature_article;
    }

    public List<Article> getItems() {
        return items;
    }

    public boolean hasListData() {
        return items != null && items.size() != 0;
    }

    /**
     * Unlike hasListData, this is true for an empty items list, because only nulls are tested.
     */
    public boolean isAbleReadMore() {
        return (feature_article != null) && (items != null);
    }
}
