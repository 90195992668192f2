/*
 * Tells the shared GeoJSON adapter which feature class to deserialize for each geometry type in
 * regulation data. Multi-points become point features that carry properties, and multi-line
 * strings become line features without them.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonNoneFeature;

public class NTTrafficRegulationTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    protected Class<?> getFeatureTypeClass(NTGeometoryType type) {
        switch (type) {
            case MULTI_POINT: {
                return NTTrafficRegulationMultiPointFeature.class;
            }
            case MULTI_LINE_STRING: {
                return NTTrafficRegulationMultiLineStringFeature.class;
            }
            // These remaining listed types fall back to the placeholder none-feature class.
            case POSITIIONS:
            case POINT:
            case LINE_STRING:
            case POLYGON:
            case MULTI_POLYGON:
            case GEOMETRY_COLLECTION:
                return NTGeoJsonNoneFeature.class;
            // A geometry type not listed in any case above yields null.
            default:
                return null;
        }
    }
}
