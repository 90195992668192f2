/*
 * Gson target for the "properties" object of a congestion feature, mapping each snake_case JSON
 * key onto a field that is read through a plain getter. Here length, road type, jam and travel
 * time are ints, so a missing key leaves that value at 0.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.google.gson.annotations.SerializedName;

/**
 * 渋滞 Property
 */
public class NTTrafficCongestionProperty {

    /** 開始インターチェンジ名 */
    @SerializedName("from_name")
    private String mFromName;

    /** 渋滞度 */
    @SerializedName("jam")
    private int mJamType;

    /** 長さ */
    @SerializedName("length")
    private int mLength;

    /** 道路名 */
    @SerializedName("road_name")
    private String mRoadName;

    /** 道路種別 */
    @SerializedName("road_type")
    private int mRoadType;

    /** 終了インターチェンジ名 */
    @SerializedName("to_name")
    private String mToName;

    /**
     * Filled from the JSON key "traveltime"; like the other int fields it reads 0 when the key is
     * missing.
     */
    @SerializedName("traveltime")
    private int mTravelTime;

    public String getFromName() {
        return mFromName;
    }

    public int getJamType() {
        return mJamType;
    }

    public int getLength() {
        return mLength;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public int getRoadType() {
        return mRoadType;
    }

    public String getToName() {
        return mToName;
    }

    public int getTravelTime() {
        return mTravelTime;
    }
}
