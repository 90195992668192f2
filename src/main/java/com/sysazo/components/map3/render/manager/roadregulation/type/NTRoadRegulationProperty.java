/*
 * Gson model of a road regulation feature's properties: id, name, days of week, vehicle limits,
 * and date and time ranges, each bound to a snake_case JSON key. Limits such as weight, height and
 * length stay strings exactly as read, with no parsing. Callers must convert them before comparing
 * them with numeric vehicle values.
 */
package com.sysazo.components.map3.render.manager.roadregulation.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;

import java.util.List;

public class NTRoadRegulationProperty {

    @SerializedName("regulation_id")
    private String mRegulationId;
    @SerializedName("regulation_name")
    private String mRegulationName;
    /**
     * List of day entries as strings; it is null, not empty, when the key is absent.
     */
    @SerializedName("day_of_week")
    private List<String> mDayOfWeekList;
    @SerializedName("car_type")
    private String mCarType;
    @SerializedName("max_load")
    private String mMaxLoad;
    @SerializedName("weight")
    private String mWeight;
    @SerializedName("height")
    private String mHeight;
    @SerializedName("width")
    private String mWidth;
    @SerializedName("length")
    private String mLength;
    @SerializedName("date")
    private NTRegulationRange mDateRange;
    @SerializedName("time")
    private NTRegulationRange mTimeRange;


    public String getCarType() {
        return mCarType;
    }

    public NTRegulationRange getDateRange() {
        return mDateRange;
    }

    public List<String> getDayOfWeekList() {
        return mDayOfWeekList;
    }

    /**
     * Returns the value read from the "height" key.
     */
    public String getHeignt() {
        return mHeight;
    }

    public String getLength() {
        return mLength;
    }

    public String getMaxLoad() {
        return mMaxLoad;
    }

    public String getRegulationId() {
        return mRegulationId;
    }

    public String getRegulationName() {
        return mRegulationName;
    }

    public NTRegulationRange getTimeRange() {
        return mTimeRange;
    }

    public String getWeight() {
        return mWeight;
    }

    public String getWidth() {
        return mWidth;
    }

}
