/*
 * Tells the shared GeoJSON type adapter which feature class to deserialize for each geometry type.
 * MultiPoint and MultiLineString map to the road regulation feature classes, and the other listed
 * geometries map to NTGeoJsonNoneFeature.
 */
package com.sysazo.components.map3.render.manager.roadregulation.type;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonNoneFeature;

public class NTRoadRegulationTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    protected Class<?> getFeatureTypeClass(NTGeometoryType geometoryType) {
        // Any type not listed falls to default and yields null; a null argument throws
        // NullPointerException at the switch.
        switch (geometoryType) {
            case MULTI_POINT:
                return NTRoadRegulationMultiPointFeature.class;
            case MULTI_LINE_STRING:
                return NTRoadRegulationMultiLineFeature.class;
            case GEOMETRY_COLLECTION:
            case LINE_STRING:
            case MULTI_POLYGON:
            case POINT:
            case POLYGON:
            case POSITIIONS:
                return NTGeoJsonNoneFeature.class;
            default:
                return null;
        }
    }

}
