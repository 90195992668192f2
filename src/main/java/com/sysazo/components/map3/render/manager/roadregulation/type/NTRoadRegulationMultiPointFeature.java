/*
 * Gson model for a GeoJSON MultiPoint feature carrying road regulation data: "properties" is read
 * into an NTRoadRegulationProperty and "geometry" into an NTMultiPointmGeometry. Either getter
 * returns null when its key is absent from the JSON.
 */
package com.sysazo.components.map3.render.manager.roadregulation.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiPointmGeometry;

public class NTRoadRegulationMultiPointFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("properties")
    private NTRoadRegulationProperty mRoadRegulationProperty;

    @SerializedName("geometry")
    private NTMultiPointmGeometry mMultiPointGeometry;

    public NTMultiPointmGeometry getMultiPointmGeometry() {
        return mMultiPointGeometry;
    }

    public NTRoadRegulationProperty getRoadRegulationProperty() {
        return mRoadRegulationProperty;
    }

}
