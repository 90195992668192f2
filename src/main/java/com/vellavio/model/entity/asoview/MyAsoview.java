/*
 * Holds one spot entry: its id, name, address, area names, image and URL strings, map position,
 * list and sort positions, and two time stamps. Only the id and name fields go through
 * @SerializedName with snake_case keys. Gson reads every other field from a key spelled exactly
 * like the field name. Values are kept as received, with no parsing or checks.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyAsoview implements Serializable {

    private String asoviewAddress;
    @SerializedName("asoview_id")
    private String asoviewId;
    private String asoviewImageUrl;
    private String asoviewMiddleArea;
    @SerializedName("asoview_name")
    private String asoviewName;
    private String asoviewSmallArea;
    private String asoviewUrl;
    private String curationId;
    /**
     * A primitive int, so an absent key leaves 0 rather than null. It is also public, so code can
     * change it without calling the setter.
     */
    public int editableListId;
    /**
     * Register and update times are plain strings. Comparing them as strings orders them correctly
     * only if both use the same fixed-width format.
     */
    private String registerTime;
    /**
     * Null when the key is absent, so sorting entries by it must handle null before unboxing or a
     * NullPointerException is thrown.
     */
    private Integer sortOrder;
    /**
     * Latitude and longitude stay strings, so they need Double.parseDouble before any distance
     * math; that call throws on null or non-numeric text.
     */
    private String spotLat;
    private String spotLon;
    private String updateTime;

    public String getAsoviewAddress() {
        return this.asoviewAddress;
    }

    public String getAsoviewId() {
        return this.asoviewId;
    }

    public String getAsoviewImageUrl() {
        return this.asoviewImageUrl;
    }

    public String getAsoviewMiddleArea() {
        return this.asoviewMiddleArea;
    }

    public String getAsoviewName() {
        return this.asoviewName;
    }

    public String getAsoviewSmallArea() {
        return this.asoviewSmallArea;
    }

    public String getAsoviewUrl() {
        return this.asoviewUrl;
    }

    public String getCurationId() {
        return this.curationId;
    }

    public int getEditableListId() {
        return this.editableListId;
    }

    public String getRegisterTime() {
        return this.registerTime;
    }

    public Integer getSortOrder() {
        return this.sortOrder;
    }

    public String getSpotLat() {
        return this.spotLat;
    }

    public String getSpotLon() {
        return this.spotLon;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setAsoviewAddress(String asoviewAddress) {
        this.asoviewAddress = asoviewAddress;
    }

    public void setAsoviewId(String asoviewId) {
        this.asoviewId = asoviewId;
    }

    public void setAsoviewImageUrl(String asoviewImageUrl) {
        this.asoviewImageUrl = asoviewImageUrl;
    }

    public void setAsoviewMiddleArea(String asoviewMiddleArea) {
        this.asoviewMiddleArea = asoviewMiddleArea;
    }

    public void setAsoviewName(String asoviewName) {
        this.asoviewName = asoviewName;
    }

    public void setAsoviewSmallArea(String asoviewSmallArea) {
        this.asoviewSmallArea = asoviewSmallArea;
    }

    public void setAsoviewUrl(String asoviewUrl) {
        this.asoviewUrl = asoviewUrl;
    }

    public void setCurationId(String curationId) {
        this.curationId = curationId;
    }

    public void setEditableListId(int editableListId) {
        this.editableListId = editableListId;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSpotLat(String spotLat) {
        this.spotLat = spotLat;
    }

    public void setSpotLon(String spotLon) {
        this.spotLon = spotLon;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
