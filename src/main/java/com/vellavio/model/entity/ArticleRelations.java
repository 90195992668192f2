/*
 * Related articles and spots for an article; only the spot list has a getter, and Article.isAbroad
 * reads it.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class ArticleRelations implements Serializable {
    List<ArticleRelation> articles;
    List<SpotRelation> spots;

    public List<SpotRelation> getSpots() {
        return spots;
    }
}
