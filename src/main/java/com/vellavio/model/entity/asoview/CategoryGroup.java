/*
 * Holds one category group decoded by Gson; it is the top of a three-level nesting whose
 * categories each hold genres. Base, Plan and Criterion all carry lists of it. The categories key
 * maps directly, and the id and name map through @SerializedName.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CategoryGroup implements Serializable {

    private List<Category> categories;
    @SerializedName("category_group_id")
    private String categoryGroupId;
    @SerializedName("category_group_name")
    private String categoryGroupName;

    public List<Category> getCategories() {
        return this.categories;
    }

    public String getCategoryGroupId() {
        return this.categoryGroupId;
    }

    public String getCategoryGroupName() {
        return this.categoryGroupName;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCategoryGroupId(String categoryGroupId) {
        this.categoryGroupId = categoryGroupId;
    }

    public void setCategoryGroupName(String categoryGroupName) {
        this.categoryGroupName = categoryGroupName;
    }

}
