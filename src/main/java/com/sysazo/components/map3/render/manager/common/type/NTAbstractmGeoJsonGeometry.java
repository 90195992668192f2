/*
 * Base for Gson-mapped GeoJSON geometry classes; subclasses inherit the "type" field, which stays
 * null if the key is absent.
 */
package com.sysazo.components.map3.render.manager.common.type;

import com.google.gson.annotations.SerializedName;

/**
 * GeoJsonの抽象型
 */
public abstract class NTAbstractmGeoJsonGeometry {
    @SerializedName("type")
    private String mType;

    public String getType() {
        return mType;
    }
}
