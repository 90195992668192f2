/*
 * Holds one label attached to a Plan and decoded by Gson: name and order map directly, and tag_id
 * maps through @SerializedName.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tag implements Serializable {

    private String name;
    /**
     * Boxed, so it is null when absent; sorting tags by it needs a null rule before unboxing.
     */
    private Integer order;
    @SerializedName("tag_id")
    private Integer tagId;


    public String getName() {
        return this.name;
    }

    public Integer getOrder() {
        return this.order;
    }

    public Integer getTagId() {
        return this.tagId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setTagId(Integer tagId) {
        this.tagId = tagId;
    }

}
