/*
 * Gson fills one forecast point from JSON: the forecast time as an unparsed string, plus a centre
 * circle and a storm circle, each given as a coordinate list and a radius.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 台風の予報1件分の情報(Gson). 日時は yyyy-MM-dd'T'HH:mm (日本時間).
 */
public class NTTyphoonForecastData {

    @SerializedName("date")
    private String mDate;
    /**
     * A two-element [longitude, latitude] list in the same units as NTTyphoonData; it is null if
     * the key is missing.
     */
    @SerializedName("center_circle_coordinate")
    private List<Integer> mCenterCircleCoordinate;
    /**
     * Boxed, so an absent radius is null, and unboxing it to int would throw.
     */
    @SerializedName("center_circle_radius")
    private Integer mCenterCircleRadius;
    @SerializedName("storm_circle_coordinate")
    private List<Integer> mStormCircleCoordinate;
    @SerializedName("storm_circle_radius")
    private Integer mStormCircleRadius;

    public String getDate() {
        return mDate;
    }

    public List<Integer> getCenterCircleCoordinate() {
        return mCenterCircleCoordinate;
    }

    public Integer getCenterCircleRadius() {
        return mCenterCircleRadius;
    }

    public List<Integer> getStormCircleCoordinate() {
        return mStormCircleCoordinate;
    }

    public Integer getStormCircleRadius() {
        return mStormCircleRadius;
    }
}
