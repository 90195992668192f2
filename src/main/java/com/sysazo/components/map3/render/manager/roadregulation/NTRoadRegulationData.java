/*
 * Holds one road-regulation record: the regulation type, location, vehicle limits, name, date and
 * time ranges, day-of-week list and priority. Public getters expose the fields, while the setters
 * are package-private, so only code in this package fills a record. The setters do no validation
 * or copying.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.config.NTMapDataType.NTRoadRegulationType;
import com.sysazo.components.map3.type.NTMapDateRange;
import com.sysazo.components.map3.type.NTMapTimeRange;

import java.util.List;

public class NTRoadRegulationData {

    /**
     * Read by NTRoadRegulationIconGroup to choose the icon for this record.
     */
    private NTMapDataType.NTRoadRegulationType mRegulationType;
    private NTGeoLocation mLocation;
    /**
     * The vehicle limits are kept as raw strings and are never parsed here, so their units and
     * format are whatever the source supplied.
     */
    private String mCarType;
    private String mLength;
    private String mWidth;
    private String mWeight;
    private String mHeight;
    private String mMaxLoad;
    private String mRegulationName;
    private NTMapDateRange mDateRange;
    private NTMapTimeRange mTimeRange;
    private List<String> mDayOfWeekList;
    /**
     * Stays 0 unless setPriority is called.
     */
    private int mPriority;

    /**
     * Every field is null, or 0 for the priority, until a setter fills it.
     */
    public NTRoadRegulationData() {
    }

    public String getCarType() {
        return mCarType;
    }

    public NTMapDateRange getDateRange() {
        return mDateRange;
    }

    public List<String> getDayOfWeekList() {
        return mDayOfWeekList;
    }

    public String getHeight() {
        return mHeight;
    }

    public String getLength() {
        return mLength;
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public String getMaxLoad() {
        return mMaxLoad;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getRegulationName() {
        return mRegulationName;
    }

    public NTRoadRegulationType getRegulationType() {
        return mRegulationType;
    }

    public NTMapTimeRange getTimeRange() {
        return mTimeRange;
    }

    public String getWeight() {
        return mWeight;
    }

    public String getWidth() {
        return mWidth;
    }

    void setCarType(String carType) {
        mCarType = carType;
    }

    void setDateRange(NTMapDateRange dateRange) {
        mDateRange = dateRange;
    }

    /**
     * The list is stored by reference, and getDayOfWeekList returns that same list.
     */
    void setDayOfWeekList(List<String> dayOfWeekList) {
        mDayOfWeekList = dayOfWeekList;
    }

    void setHeight(String height) {
        mHeight = height;
    }

    void setLength(String length) {
        mLength = length;
    }

    void setLocation(NTGeoLocation location) {
        mLocation = location;
    }

    void setMaxLoad(String maxLoad) {
        mMaxLoad = maxLoad;
    }

    void setPriority(int priority) {
        mPriority = priority;
    }

    void setRegulationName(String regulationName) {
        mRegulationName = regulationName;
    }

    /**
     * Sets the value read back by getRegulationType.
     */
    void setRoadRegulationType(NTRoadRegulationType regulationType) {
        mRegulationType = regulationType;
    }

    void setTimeRange(NTMapTimeRange timeRange) {
        mTimeRange = timeRange;
    }

    void setWeight(String weight) {
        mWeight = weight;
    }

    void setWidth(String width) {
        mWidth = width;
    }
}
