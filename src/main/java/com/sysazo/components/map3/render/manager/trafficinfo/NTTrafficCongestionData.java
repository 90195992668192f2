/*
 * Holds one traffic congestion record: road type, congestion level, road and endpoint names,
 * length and travel time. The setters are package-private, so code in this package fills instances
 * and other code only reads them. equals compares all seven values, so two records describing the
 * same congestion count as equal.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import android.text.TextUtils;

import com.sysazo.components.map3.config.NTMapDataType;

/**
 * 渋滞データを管理するクラス
 */
public class NTTrafficCongestionData {
    private NTMapDataType.NTTrafficRoadType mRoadType;
    private NTMapDataType.NTTrafficCongestionLevelType mJamType;
    private String mRoadName;
    private String mFromName;
    private String mToName;
    private int mLength;
    private int mTravelTime;

    /**
     * 渋滞内容の同値性判定を行う。
     * {@link #mRoadType}、{@link #mJamType}、{@link #mRoadName}、{@link #mFromName}、{@link #mToName}、
     * {@link #mLength}、{@link #mTravelTime}が一致する場合trueを返す。
     */
    @Override
    public boolean equals(Object object) {
        // Null => return false.
        if (object == null) {
            return false;
        }

        // Not correspond cast class => return false.
        if (!(object instanceof NTTrafficCongestionData)) {
            return false;
        }
        // instanceof also accepts subclasses, so a subclass instance holding equal values compares
        // equal.
        NTTrafficCongestionData data = (NTTrafficCongestionData) object;

        // Each attribute isn't equals => return false.
        if (mRoadType != data.mRoadType) {
            return false;
        }
        if (mJamType != data.mJamType) {
            return false;
        }
        // TextUtils.equals counts two nulls as equal and null against text as unequal; for
        // example, mRoadName null against "A" returns false.
        if (!TextUtils.equals(mRoadName, data.mRoadName)) {
            return false;
        }
        if (!TextUtils.equals(mFromName, data.mFromName)) {
            return false;
        }
        if (!TextUtils.equals(mToName, data.mToName)) {
            return false;
        }
        // Length and travel time must match exactly; for example, 1200 against 1201 returns false.
        if (mLength != data.mLength) {
            return false;
        }
        if (mTravelTime != data.mTravelTime) {
            return false;
        }

        return true;
    }

    /**
     * 到達地点名称を取得する。
     *
     * @return 到達地点名称
     */
    public String getFromName() {
        return mFromName;
    }

    /**
     * 渋滞レベル種別を取得する。
     *
     * @return 渋滞レベル種別
     */
    public NTMapDataType.NTTrafficCongestionLevelType getJamType() {
        return mJamType;
    }

    /**
     * 渋滞範囲距離を取得する。
     *
     * @return 渋滞範囲距離
     */
    public int getLength() {
        return mLength;
    }

    /**
     * 主要な道路名称を取得する。
     *
     * @return 道路名称
     */
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 道路種別を取得する。
     *
     * @return 道路種別
     */
    public NTMapDataType.NTTrafficRoadType getRoadType() {
        return mRoadType;
    }

    /**
     * 起点地点名称を取得する。
     *
     * @return 起点地点名称
     */
    public String getToName() {
        return mToName;
    }


    /**
     * 渋滞区間の旅行時間を取得する
     *
     * @return 旅行時間
     */
    public int getTravelTime() {
        return mTravelTime;
    }

    /**
     * Setters store values without checks; because they are package-private, only this package can
     * call them.
     */
    void setFromName(String fromName) {
        mFromName = fromName;
    }

    void setJamType(NTMapDataType.NTTrafficCongestionLevelType jamType) {
        mJamType = jamType;
    }

    void setLength(int length) {
        mLength = length;
    }

    void setRoadName(String roadName) {
        mRoadName = roadName;
    }

    void setRoadType(NTMapDataType.NTTrafficRoadType roadType) {
        mRoadType = roadType;
    }

    void setToName(String toName) {
        mToName = toName;
    }

    void setTravelTime(int travelTime) {
        mTravelTime = travelTime;
    }


}
