/*
 * Static helpers that convert between map tiles and geographic positions through native code. Each
 * location method creates a new NTGeoLocation and passes it as the native call's Point output
 * argument. The filled location is then returned after NTNvDatumUtil.toTokyo.
 */
package com.sysazo.components.map3.render.ndk.tile;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.type.NTTile;

public class NTNvTile {

    private static final String TAG = "NTNvTile";

    static {
        // Both native libraries load once, when the class is initialised, before any native method
        // here can run.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public static float calcZoom(int meshSize, float mapSize, int tileSize) {
        return ndkCalcMeshZoom(meshSize, mapSize, tileSize);
    }

    public static NTGeoLocation getCenterLocation(final NTTile tile) {
        final NTGeoLocation geoLocation = new NTGeoLocation();
        ndkGetCenterLocation(tile.getTileX(), tile.getTileY(), tile.getZoom(), geoLocation);
        return NTNvDatumUtil.toTokyo(geoLocation);
    }

    public static NTGeoLocation getLocation(final NTTile tile, final float x, final float y) {
        final NTGeoLocation geoLocation = new NTGeoLocation();
        // x and y go to native code unchanged, together with the tile's x, y and zoom.
        ndkGetLocation(tile.getTileX(), tile.getTileY(), tile.getZoom(), x, y, geoLocation);
        return NTNvDatumUtil.toTokyo(geoLocation);
    }

    private static native float ndkCalcMeshZoom(int meshSize, float mapSize, int tileSize);

    private static native boolean ndkGetCenterLocation(int tileX, int tileY, int zoom, Point pixel);

    private static native boolean ndkGetLocation(int tileX, int tileY, int zoom, float x, float y, Point pixel);

}
