/*
 * Holds one category decoded by Gson. category_id and category_name map through @SerializedName,
 * and genres matches its key directly. It is the middle level of the group-to-category-to-genre
 * nesting that Base and Plan use.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {

    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("category_name")
    private String categoryName;
    private List<Genre> genres;

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public List<Genre> getGenres() {
        return this.genres;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGenres(List<Genre> genres) {
        this.genres = genres;
    }

}
