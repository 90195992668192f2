/*
 * Stand-in for the native renderer library's datum conversion, written for this project: the usual
 * first-order conversion between the Tokyo datum and WGS84 (good to some metres around Japan).
 */
package com.sysazo.components.map3.render.ndk;

import com.sysazo.components.common.location.NTGeoLocation;

public final class NTNvDatumUtil {

    private NTNvDatumUtil() {
    }

    public static NTGeoLocation toTokyo(NTGeoLocation wgs84) {
        double lat = wgs84.getLatitude();
        double lon = wgs84.getLongitude();
        return new NTGeoLocation(lat + 0.00010696 * lat - 0.000017467 * lon - 0.0046020,
                lon + 0.000046047 * lat + 0.000083049 * lon - 0.010041);
    }

    public static NTGeoLocation toWgs84(NTGeoLocation tokyo) {
        double lat = tokyo.getLatitude();
        double lon = tokyo.getLongitude();
        return new NTGeoLocation(lat - 0.00010695 * lat + 0.000017464 * lon + 0.0046017,
                lon - 0.000046038 * lat - 0.000083043 * lon + 0.010040);
    }
}
