/*
 * Gson target for a GeoJSON MultiLineString geometry, whose "coordinates" are parsed as lines,
 * each line a list of points and each point a list of integers.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NTMultiLineStringGeometry extends NTAbstractmGeoJsonGeometry {

    @SerializedName("coordinates")
    private List<List<List<Integer>>> mMultiLineStringLocationList;


    public List<List<List<Integer>>> getMultiLineStringLocationList() {
        return mMultiLineStringLocationList;
    }
}
