/*
 * Holds a list of articles, and the annotation binds the field to the key items for Gson.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ForChildrenArticleList implements Serializable {
    @SerializedName("items")
    List<Article> items;

    public List<Article> getItems() {
        return items;
    }
}
