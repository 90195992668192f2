/*
 * Gson target for the "properties" object of a regulation point feature, mapping each snake_case
 * JSON key onto a field with a plain getter. Length and road type are kept as strings here, while
 * the congestion property holds them as ints.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.google.gson.annotations.SerializedName;

/**
 * 規制 Property
 */
public class NTTrafficRegulationProperty {

    /** 発生要因名 */
    @SerializedName("cause")
    private String mCause;

    /** 開始IC/JCT名 */
    @SerializedName("from_name")
    private String mFromName;

    /** アイコン名 */
    @SerializedName("icon_name")
    private String mIconName;

    /** 延長 */
    @SerializedName("length")
    private String mLength;

    /** 公開優先度 */
    @SerializedName("priority")
    private int mPriority;

    /** 規制内容 */
    @SerializedName("regulation")
    private String mRegulation;

    /** 道路名 */
    @SerializedName("road_name")
    private String mRoadName;

    /** 道路種別 */
    @SerializedName("road_type")
    private String mRoadType;

    /** 終了IC/JCT名  */
    @SerializedName("to_name")
    private String mToName;

    public String getCause() {
        return mCause;
    }

    public String getFromName() {
        return mFromName;
    }

    public String getIconName() {
        return mIconName;
    }

    public String getLength() {
        return mLength;
    }

    /**
     * Priority is the only int field, so it reads 0 when the "priority" key is missing; every
     * other getter returns null in that case.
     */
    public int getPriority() {
        return mPriority;
    }

    public String getRegulation() {
        return mRegulation;
    }

    public String getRoadName() {
        return mRoadName;
    }

    public String getRoadType() {
        return mRoadType;
    }

    public String getToName() {
        return mToName;
    }
}
