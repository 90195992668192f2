/*
 * Gson-mapped root of a typhoon payload: the JSON key "serial" fills mSerial and "typhoon_list"
 * fills the list, both read through getters.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NTTyphoonDataRoot {

    @SerializedName("serial")
    private String mSerial;
    @SerializedName("typhoon_list")
    private List<NTTyphoonData> mTyphoonList;

    public String getSerial() {
        return mSerial;
    }

    public List<NTTyphoonData> getTyphoonList() {
        return mTyphoonList;
    }
}
