/*
 * Gson target for a top-level GeoJSON object, holding its "type" string and its "features" array;
 * each getter returns the parsed field, or null when that key was absent.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NTAbstractGeoJsonRoot {

    @SerializedName("type")
    private String mType;

    @SerializedName("features")
    private List<NTAbstractGeoJsonFeature> mGeoJsonFeatureList;



    public List<NTAbstractGeoJsonFeature> getGeoJsonFeatureList() {
        return mGeoJsonFeatureList;
    }

    public String getType() {
        return mType;
    }
}
