/*
 * Gson-mapped regulation feature whose JSON "geometry" fills a multi-line-string geometry. No
 * properties field is declared, so a "properties" object in the JSON is not kept.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

/**
 * 規制 Feature
 */
public class NTTrafficRegulationMultiLineStringFeature extends NTAbstractGeoJsonFeature {

    /** Geometry */
    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }
}
