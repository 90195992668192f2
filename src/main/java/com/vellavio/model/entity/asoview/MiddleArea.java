/*
 * Second level of the area tree: it sits in LargeArea.middleAreas and holds SmallArea entries read
 * from the small_areas key. As in LargeArea, id and name map from identically named keys, and an
 * absent key leaves its field null.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MiddleArea implements Serializable {

    private String id;
    private String name;
    @SerializedName("small_areas")
    private List<SmallArea> smallAreas;


    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<SmallArea> getSmallAreas() {
        return this.smallAreas;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmallAreas(List<SmallArea> smallAreas) {
        this.smallAreas = smallAreas;
    }

}
