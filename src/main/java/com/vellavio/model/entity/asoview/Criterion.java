/*
 * Holds search options decoded by Gson: the large_areas key fills area and category_groups fills
 * category. Because the Java names differ from the JSON keys, only the annotations tie them
 * together.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Criterion implements Serializable {
    @SerializedName("large_areas")
    private List<LargeArea> area;
    @SerializedName("category_groups")
    private List<CategoryGroup> category;

    public List<LargeArea> getArea() {
        return this.area;
    }

    public List<CategoryGroup> getCategory() {
        return this.category;
    }

    public void setArea(List<LargeArea> area) {
        this.area = area;
    }

    public void setCategory(List<CategoryGroup> category) {
        this.category = category;
    }

}
