/*
 * Holds one spot record that Gson decodes from JSON. Each @SerializedName maps a snake_case key
 * onto a camelCase field, and Gson reads each unannotated field from a key spelled exactly like
 * the field. Nested data comes in through images, category groups (group to category to genre),
 * plans and a coordinate object. Area data arrives flat, as id and name strings at three levels.
 * Getters and setters pass references straight through, so a list returned here is the stored
 * list, and edits to it change this object.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable covers the whole object graph: writing a Base also writes its lists and its
 * coordinate. BaseImage, CategoryGroup, Coordinate and Plan must therefore be serializable too, or
 * writing fails with NotSerializableException.
 */
public class Base implements Serializable {

    /**
     * Gson reads this from a key named address; any field whose key is absent stays null.
     */
    private String address;
    @SerializedName("banner_image_url")
    private String bannerImageUrl;
    @SerializedName("base_id")
    private String baseId;
    @SerializedName("base_images")
    private List<BaseImage> baseImages;
    @SerializedName("base_name")
    private String baseName;
    @SerializedName("base_url")
    private String baseUrl;
    @SerializedName("category_groups")
    private List<CategoryGroup> categoryGroups;
    @SerializedName("class_type")
    private String classType;
    private Coordinate coordinate;
    private String desctiption;
    private String holidays;
    @SerializedName("image_url")
    private String imageUrl;
    /**
     * The large, middle and small area ids and names are separate flat strings, and nothing here
     * checks that they belong together.
     */
    @SerializedName("large_area_id")
    private String largeAreaId;
    @SerializedName("large_area_name")
    private String largeAreaName;
    @SerializedName("map_url")
    private String mapUrl;
    @SerializedName("middle_area_id")
    private String middleAreaId;
    @SerializedName("middle_area_name")
    private String middleAreaName;
    /**
     * Opening times and holidays are kept as raw text, with no parsing or format check.
     */
    @SerializedName("open_time")
    private String openTime;
    /**
     * Boxed, so an absent key gives null, not 0; using the value in arithmetic unboxes it and
     * throws NullPointerException on null. The same holds for totalAsorepoCount.
     */
    @SerializedName("plan_number")
    private Integer planNumber;
    /**
     * Each Plan carries its own category groups and tags, kept apart from this record's
     * categoryGroups.
     */
    private List<Plan> plans;
    @SerializedName("post_code")
    private String postCode;
    @SerializedName("small_area_id")
    private String smallAreaId;
    @SerializedName("small_area_name")
    private String smallAreaName;
    private String telephone;
    @SerializedName("total_asorepo_count")
    private Integer totalAsorepoCount;

    public String getAddress() {
        return this.address;
    }

    public String getBannerImageUrl() {
        return this.bannerImageUrl;
    }

    public String getBaseId() {
        return this.baseId;
    }

    public List<BaseImage> getBaseImages() {
        return this.baseImages;
    }

    public String getBaseName() {
        return this.baseName;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public List<CategoryGroup> getCategoryGroups() {
        return this.categoryGroups;
    }

    public String getClassType() {
        return this.classType;
    }

    public Coordinate getCoordinate() {
        return this.coordinate;
    }

    public String getDesctiption() {
        return this.desctiption;
    }

    public String getHolidays() {
        return this.holidays;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getLargeAreaId() {
        return this.largeAreaId;
    }

    public String getLargeAreaName() {
        return this.largeAreaName;
    }

    public String getMapUrl() {
        return this.mapUrl;
    }

    public String getMiddleAreaId() {
        return this.middleAreaId;
    }

    public String getMiddleAreaName() {
        return this.middleAreaName;
    }

    public String getOpenTime() {
        return this.openTime;
    }

    public Integer getPlanNumber() {
        return this.planNumber;
    }

    /**
     * Returns the stored list, or null when the key was absent, so callers that iterate it need a
     * null check.
     */
    public List<Plan> getPlans() {
        return this.plans;
    }

    public String getPostCode() {
        return this.postCode;
    }

    public String getSmallAreaId() {
        return this.smallAreaId;
    }

    public String getSmallAreaName() {
        return this.smallAreaName;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public Integer getTotalAsorepoCount() {
        return this.totalAsorepoCount;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public void setBaseImages(List<BaseImage> baseImages) {
        this.baseImages = baseImages;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCategoryGroups(List<CategoryGroup> categoryGroups) {
        this.categoryGroups = categoryGroups;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.coordinate = coordinate;
    }

    public void setDesctiption(String desctiption) {
        this.desctiption = desctiption;
    }

    public void setHolidays(String holidays) {
        this.holidays = holidays;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLargeAreaId(String largeAreaId) {
        this.largeAreaId = largeAreaId;
    }

    public void setLargeAreaName(String largeAreaName) {
        this.largeAreaName = largeAreaName;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public void setMiddleAreaId(String middleAreaId) {
        this.middleAreaId = middleAreaId;
    }

    public void setMiddleAreaName(String middleAreaName) {
        this.middleAreaName = middleAreaName;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setPlanNumber(Integer planNumber) {
        this.planNumber = planNumber;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setSmallAreaId(String smallAreaId) {
        this.smallAreaId = smallAreaId;
    }

    public void setSmallAreaName(String smallAreaName) {
        this.smallAreaName = smallAreaName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTotalAsorepoCount(Integer totalAsorepoCount) {
        this.totalAsorepoCount = totalAsorepoCount;
    }

}
