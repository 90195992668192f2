/*
 * Gson model for a GeoJSON feature whose geometry is a MultiLineString; the annotation binds the
 * JSON key "geometry" to the field, and no properties are mapped here.
 */
package com.sysazo.components.map3.render.manager.roadregulation.type;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTMultiLineStringGeometry;

public class NTRoadRegulationMultiLineFeature extends NTAbstractGeoJsonFeature {

    @SerializedName("geometry")
    private NTMultiLineStringGeometry mMultiLineStringGeometry;

    public NTMultiLineStringGeometry getMultiLineStringGeometry() {
        return mMultiLineStringGeometry;
    }

}
