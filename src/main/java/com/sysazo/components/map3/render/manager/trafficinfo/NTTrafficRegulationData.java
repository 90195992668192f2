/*
 * Holds one traffic regulation record: cause and regulation codes, regulation type, road and
 * endpoint names, length, location and display priority. Package-private setters let code in this
 * package fill a record, and other code reads it through the public getters. Values are stored as
 * given, without checks.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;

/**
 * 規制データを管理するクラス
 */
public class NTTrafficRegulationData {
    private String mCause;
    private String mFromName;
    /**
     * Length is kept as a string here, unlike the int length of congestion records.
     */
    private String mLength;
    private NTGeoLocation mLocation;
    /**
     * Defaults to 0 until setPriority is called, while the strings and references default to null.
     */
    private int mPriority;
    private String mRegulation;
    private NTMapDataType.NTTrafficRegulationType mRegulationType;
    private String mRoadName;
    private String mToName;

    /**
     * 規制理由のシンボルコードを取得する。
     *
     * @return 規制理由のシンボルコード
     */
    public String getCause() {
        return mCause;
    }

    /**
     * 到達地点名称を取得する。
     *
     * @return 到達地点名称
     */
    public String getFromName() {
        return mFromName;
    }

    public String getLength() {
        return mLength;
    }

    /**
     * 位置情報を取得する。
     *
     * @return 位置情報
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * 優先度を取得する。複数の規制情報が重なった場合の表示優先度を表す。
     *
     * @return 優先度
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 規制の形態のシンボルコードを取得する。
     *
     * @return 規制の形態のシンボルコード
     */
    public String getRegulation() {
        return mRegulation;
    }

    /**
     * 規制種別を取得する。
     *
     * @return 規制種別
     */
    public NTMapDataType.NTTrafficRegulationType getRegulationType() {
        return mRegulationType;
    }

    /**
     * 主要道路の道路名称を取得する。
     *
     * @return 道路名称
     */
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 起点地点名称を取得する。
     *
     * @return 起点地点名称
     */
    public String getToName() {
        return mToName;
    }

    void setCause(String cause) {
        mCause = cause;
    }

    void setFromName(String fromName) {
        mFromName = fromName;
    }

    void setLength(String length) {
        mLength = length;
    }

    /**
     * Stores the location reference itself, so if that object is changed later, getLocation
     * reflects the change.
     */
    void setLocation(NTGeoLocation location) {
        mLocation = location;
    }

    void setPriority(int priority) {
        mPriority = priority;
    }

    void setRegulation(String regulation) {
        mRegulation = regulation;
    }

    void setRoadName(String roadName) {
        mRoadName = roadName;
    }

    void setToName(String ToName) {
        mToName = ToName;
    }

    /**
     * Sets the value returned by getRegulationType, even though the setter and getter names
     * differ.
     */
    void setTrafficRegulationType(NTMapDataType.NTTrafficRegulationType regulationType) {
        mRegulationType = regulationType;
    }

}
