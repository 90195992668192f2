/*
 * Gson fills mStart and mEnd from the JSON keys start and end. Either stays null when its key is
 * absent, and both strings are returned unparsed.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * 規制の期間(日付または時刻)の開始と終了(Gson).
 */
public class NTRegulationRange {

    @SerializedName("start")
    private String mStart;
    @SerializedName("end")
    private String mEnd;

    public String getStart() {
        return mStart;
    }

    public String getEnd() {
        return mEnd;
    }
}
