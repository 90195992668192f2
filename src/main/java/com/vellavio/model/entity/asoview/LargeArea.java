/*
 * Top of an area tree decoded by Gson: each LargeArea holds MiddleAreas, which in turn hold
 * SmallAreas. id and name map from keys of the same name, middle_areas maps through
 * @SerializedName, and a missing list stays null.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LargeArea implements Serializable {

    private String id;
    @SerializedName("middle_areas")
    private List<MiddleArea> middleAreas;
    private String name;

    public String getId() {
        return this.id;
    }

    public List<MiddleArea> getMiddleAreas() {
        return this.middleAreas;
    }

    public String getName() {
        return this.name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMiddleAreas(List<MiddleArea> middleAreas) {
        this.middleAreas = middleAreas;
    }

    public void setName(String name) {
        this.name = name;
    }

}
