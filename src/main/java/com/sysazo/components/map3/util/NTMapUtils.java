/*
 * Static helpers for map geometry: the bounding region of a list of points, ground resolution per
 * pixel for a latitude and zoom, the density-scaled tile edge in pixels, and the
 * latitude/longitude range check that NTUserLocationData's Builder relies on.
 */
package com.sysazo.components.map3.util;

import android.content.Context;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;

import java.util.List;

public class NTMapUtils {

    /**
     * 座標リストからズーム準備に必要な領域情報を取得する.<br>
     *
     * @param locationList 座標リスト
     * @return 矩形領域
     */
    public static NTCoordinateRegion getBoundingRegion(List<NTGeoLocation> locationList) {
        if (null == locationList || 0 == locationList.size()) {
            return null;
        }

        boolean isInitialized = true;
        double left = 0.0;
        double right = 0.0;
        double top = 0.0;
        double bottom = 0.0;

        for (NTGeoLocation location : locationList) {
            // The first point seeds all four bounds; afterwards right holds the smallest latitude,
            // top the largest, left the smallest longitude and bottom the largest.
            if (isInitialized) {
                top = right = location.getLatitude();
                left = bottom = location.getLongitude();
                isInitialized = false;
            } else {
                if (location.getLatitude() < right) {
                    right = location.getLatitude();
                }
                if (location.getLatitude() > top) {
                    top = location.getLatitude();
                }
                if (location.getLongitude() < left) {
                    left = location.getLongitude();
                }
                if (location.getLongitude() > bottom) {
                    bottom = location.getLongitude();
                }
            }
        }
        // Passes the midpoint and the size of each range; e.g. latitudes 35 and 36 with longitudes
        // 139 and 140 give midpoints 35.5 and 139.5 and sizes 1.0 each, and a single point gives
        // sizes of zero.
        return new NTCoordinateRegion((top + right) / 2.0, (bottom + left) / 2.0,
                top - right, bottom - left);
    }

    /**
     * 1ピクセルあたりの緯度 (度数法) を取得.<br>
     *
     * @param location 緯度経度情報
     * @param zoom 縮尺
     * @param mapSize マップサイズ
     * @return 1ピクセルあたりの緯度 (度数法)
     */
    public static double getDegreesPerPixel(NTGeoLocation location, float zoom, float mapSize) {
        double metersPerPixel = getMetersPerPixel(location, zoom, mapSize);
        // 赤道上の1度あたりのメートル数
        double metersPerDegree = 111319.48888888888;
        // Converts with the meters per degree at the equator, so any latitude dependence comes
        // only from getMetersPerPixel.
        return metersPerPixel / metersPerDegree;
    }

    /**
     * 1ピクセルあたりのメートル数を取得.<br>
     * <p/>
     * 中心座標の緯度が基準.<br>
     *
     * @param location 緯度経度情報
     * @param zoom 縮尺
     * @param mapSize マップサイズ
     * @return 1ピクセルあたりのメートル数
     */
    public static float getMetersPerPixel(NTGeoLocation location, float zoom, float mapSize) {
        // 球体の地球モデルを使用.
        double groundResolution = Math.abs(Math.cos(Math.toRadians(location.getLatitude()))
                * ((4.0075016E07F / mapSize) / (Math.pow(2, (int) zoom)
                * ((double) zoom % 1.0 + 1.0))));
        // The constant is divided by mapSize and by 2^(integer part of zoom) * (1 + fractional
        // part), then scaled by cos(latitude); e.g. zoom 2.5 divides by 4 * 1.5 = 6, and latitude
        // 60 halves the value.
        return (float) groundResolution;
    }

    /**
     * タイルの辺の長さを取得します.<br>
     *
     * @return タイルの長さ
     */
    public static int getTileSize(Context context) {
        // 256 scaled by display density and truncated: density 2.0 gives 512, density 1.5 gives
        // 384.
        return (int) (context.getResources().getDisplayMetrics().density * 256.0F);
    }

    /**
     * Both bounds are inclusive, so latitude ±90 and longitude ±180 pass; null fails.
     */
    public static boolean isValidLocation(NTGeoLocation location) {
        if (null == location) {
            return false;
        } else {
            if (location.getLatitude() < -90.0) {
                return false;
            } else if (90.0 < location.getLatitude()) {
                return false;
            } else if (location.getLongitude() < -180.0) {
                return false;
            } else if (180.0 < location.getLongitude()) {
                return false;
            } else {
                return true;
            }
        }
    }
}
