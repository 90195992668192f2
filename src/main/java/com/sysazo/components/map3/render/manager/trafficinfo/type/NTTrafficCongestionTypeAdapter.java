/*
 * Tells the shared GeoJSON adapter which feature class to deserialize for each geometry type found
 * in congestion data. Only multi-line strings map to a congestion feature; the other listed
 * geometry types map to the placeholder none-feature class.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTGeoJsonNoneFeature;

public class NTTrafficCongestionTypeAdapter extends NTAbstractGeoJsonTypeAdapter {

    @Override
    protected Class<?> getFeatureTypeClass(NTGeometoryType type) {
        switch (type) {
            case MULTI_LINE_STRING: {
                return NTTrafficCongestionMultiLineStringFeature.class;
            }
            case MULTI_POINT:
            case POSITIIONS:
            case POINT:
            case LINE_STRING:
            case POLYGON:
            case MULTI_POLYGON:
            case GEOMETRY_COLLECTION:
                return NTGeoJsonNoneFeature.class;
            // A geometry type not listed in any case above yields null rather than a class.
            default:
                return null;
        }
    }
}
