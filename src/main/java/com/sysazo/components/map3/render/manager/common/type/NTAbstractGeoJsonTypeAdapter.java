/*
 * Gson deserializer that chooses a concrete feature class from the "type" string inside each
 * feature's "geometry" object. It matches that string exactly against the values of the nested
 * geometry enum. Subclasses map the matched enum value to a class, and the Gson context then
 * deserializes the whole feature object as that class. An unknown geometry type is a
 * JsonParseException, not a skipped feature.
 */
package com.sysazo.components.map3.render.manager.common.type;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * GeoJsonのデシリアライズ時のアダプタ実装
 */
public abstract class NTAbstractGeoJsonTypeAdapter implements JsonDeserializer<NTAbstractGeoJsonFeature> {

    /**
     * geometoryTypeの実装識別子
     */
    private static final String NAME_TYPE = "type";
    /**
     * geometoryを含む識別子
     */
    private static final String NAME_GEOMETORY = "geometry";



    /**
     * @return 対応するクラスを返す
     */
    protected abstract Class<?> getFeatureTypeClass(NTGeometoryType type);


    /**
     * Reads geometry.type, then delegates the whole feature object, not only its geometry, to the
     * subclass's class; for example "LineString" resolves to LINE_STRING.
     */
    @Override
    public NTAbstractGeoJsonFeature deserialize(final JsonElement json, final Type type,
            final JsonDeserializationContext context) {

        final JsonObject jsonObject = json.getAsJsonObject();
        final String geometryType = jsonObject.getAsJsonObject(NAME_GEOMETORY).get(NAME_TYPE).getAsString();

        final NTGeometoryType geometories = getGeometoryType(geometryType);

        if (geometories == null) {
            throw new JsonParseException("geometry type not found. type =" + geometryType);
        }

        return context.deserialize(jsonObject, getFeatureTypeClass(geometories));
    }


    /**
     * Linear scan over every enum value using case-sensitive comparison, so "point" returns null
     * while "Point" returns POINT.
     */
    private NTGeometoryType getGeometoryType(final String type) {
        for (NTGeometoryType geometory : NTGeometoryType.values()) {
            if (TextUtils.equals(geometory.value, type)) {
                return geometory;
            }
        }
        return null;
    }



    /**
     * Each value holds the exact type string matched in incoming JSON.
     */
    public static enum NTGeometoryType {
        POSITIIONS("Positions"),
        POINT("Point"),
        MULTI_POINT("MultiPoint"),
        LINE_STRING("LineString"),
        MULTI_LINE_STRING("MultiLineString"),
        POLYGON("Polygon"),
        MULTI_POLYGON("MultiPolygon"),
        GEOMETRY_COLLECTION("GeometryCollection");

        public final String value;

        private NTGeometoryType(final String value) {
            this.value = value;
        }
    }
}
