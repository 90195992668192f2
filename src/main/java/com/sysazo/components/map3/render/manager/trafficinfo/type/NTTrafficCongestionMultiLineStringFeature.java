/*
 * Gson-mapped GeoJSON feature for congestion data: the JSON "geometry" object fills a
 * multi-line-string geometry and "properties" fills an NTTrafficCongestionProperty. Both fields
 * are set only by deserialization, so a getter returns null when its key is absent from the JSON.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

/**
 * 渋滞 Feature
 */
public class NTTrafficCongestionMultiLineStringFeature extends NTAbstractGeoJsonFeature {

    /** Geometry */
    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    /** Property */
    @SerializedName("properties")
    private NTTrafficCongestionProperty mTrafficCongestionProperty;

    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

    public NTTrafficCongestionProperty getTrafficCongestionProperty() {
        return mTrafficCongestionProperty;
    }
}
