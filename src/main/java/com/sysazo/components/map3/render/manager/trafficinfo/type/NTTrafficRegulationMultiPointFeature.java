/*
 * Gson-mapped regulation feature for point data: "geometry" fills a multi-point geometry and
 * "properties" fills an NTTrafficRegulationProperty. Both are set only during deserialization and
 * are null when absent.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;

/**
 * 規制 Feature
 */
public class NTTrafficRegulationMultiPointFeature extends NTAbstractGeoJsonFeature {

    /** Geometry */
    @SerializedName("geometry")
    private NTMultiPointmGeometry mMultiLineStringmGeometry;

    /** Property */
    @SerializedName("properties")
    private NTTrafficRegulationProperty mTrafficRegulationProperty;

    public NTMultiPointmGeometry getMultiPointmGeometry() {
        return mMultiLineStringmGeometry;
    }

    public NTTrafficRegulationProperty getTrafficRegulationProperty() {
        return mTrafficRegulationProperty;
    }
}
