/*
 * Gson target for a GeoJSON MultiPoint geometry, whose "coordinates" are parsed as a list of
 * points, each point a list of integer values.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NTMultiPointmGeometry extends NTAbstractmGeoJsonGeometry {

    @SerializedName("coordinates")
    private List<List<Integer>> mMultiPointLocationList;


    public List<List<Integer>> getMultiPointLocationList() {
        return mMultiPointLocationList;
    }
}
