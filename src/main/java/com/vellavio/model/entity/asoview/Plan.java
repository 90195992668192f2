/*
 * Holds one plan decoded by Gson and nested in Base.plans: title, description, URLs, prices, age
 * and time text, plus its own category groups and tags. Every field except tags maps from a
 * snake_case key through @SerializedName; tags matches its key directly. Numbers are boxed
 * Integers, so an absent key yields null, and time values stay unparsed strings.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Plan implements Serializable {

    @SerializedName("asorepo_count")
    private Integer asorepoCount;
    @SerializedName("category_groups")
    private List<CategoryGroup> categoryGroups;
    /**
     * Experience and required times are kept as raw text, with no duration parsing here.
     */
    @SerializedName("experience_time")
    private String experienceTime;
    /**
     * Null when absent, which is not the same as 0, so a check such as minAge <= age must handle
     * null first.
     */
    @SerializedName("min_age")
    private Integer minAge;
    /**
     * Only a key spelled plan_discription fills this field, and the getter and setter share that
     * spelling, so renaming means changing all three together.
     */
    @SerializedName("plan_discription")
    private String planDiscription;
    @SerializedName("plan_id")
    private String planId;
    @SerializedName("plan_image_url")
    private String planImageUrl;
    @SerializedName("plan_title")
    private String planTitle;
    @SerializedName("plan_url")
    private String planUrl;
    /**
     * regularPrice and sellingPrice are separate Integers. A difference between them needs both to
     * be non-null, since unboxing null throws NullPointerException. For example, 5000 and 4000
     * give 1000.
     */
    @SerializedName("regular_price")
    private Integer regularPrice;
    @SerializedName("required_time")
    private String requiredTime;
    @SerializedName("selling_price")
    private Integer sellingPrice;
    /**
     * Each Tag carries its own order value; the list is held as decoded and is not sorted here.
     */
    private List<Tag> tags;


    public Integer getAsorepoCount() {
        return this.asorepoCount;
    }

    public List<CategoryGroup> getCategoryGroups() {
        return this.categoryGroups;
    }

    public String getExperienceTime() {
        return this.experienceTime;
    }

    public Integer getMinAge() {
        return this.minAge;
    }

    public String getPlanDiscription() {
        return this.planDiscription;
    }

    public String getPlanId() {
        return this.planId;
    }

    public String getPlanImageUrl() {
        return this.planImageUrl;
    }

    public String getPlanTitle() {
        return this.planTitle;
    }

    public String getPlanUrl() {
        return this.planUrl;
    }

    public Integer getRegularPrice() {
        return this.regularPrice;
    }

    public String getRequiredTime() {
        return this.requiredTime;
    }

    public Integer getSellingPrice() {
        return this.sellingPrice;
    }

    public List<Tag> getTags() {
        return this.tags;
    }

    public void setAsorepoCount(Integer asorepoCount) {
        this.asorepoCount = asorepoCount;
    }

    public void setCategoryGroups(List<CategoryGroup> categoryGroups) {
        this.categoryGroups = categoryGroups;
    }

    public void setExperienceTime(String experienceTime) {
        this.experienceTime = experienceTime;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public void setPlanDiscription(String planDiscription) {
        this.planDiscription = planDiscription;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public void setPlanImageUrl(String planImageUrl) {
        this.planImageUrl = planImageUrl;
    }

    public void setPlanTitle(String planTitle) {
        this.planTitle = planTitle;
    }

    public void setPlanUrl(String planUrl) {
        this.planUrl = planUrl;
    }

    public void setRegularPrice(Integer regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setRequiredTime(String requiredTime) {
        this.requiredTime = requiredTime;
    }

    public void setSellingPrice(Integer sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

}
