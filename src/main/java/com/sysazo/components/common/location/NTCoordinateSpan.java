/*
 * Holds a latitude/longitude extent in the same millisecond encoding as NTGeoLocation, reusing
 * Point's fields: x is longitude, y is latitude, and -1 in either marks the span as unset.
 */
package com.sysazo.components.common.location;

import android.graphics.Point;

public class NTCoordinateSpan extends Point {

    public NTCoordinateSpan() {
        super(-1, -1);
    }

    public void clear() {
        x = -1;
        y = -1;
    }

    public double getLatitude() {
        if (-1 == y) {
            return -1;
        }
        return y / (double) NTGeoLocation.SEC_CONVERTER;
    }

    public double getLongitude() {
        if (-1 == x) {
            return -1;
        }
        return x / (double) NTGeoLocation.SEC_CONVERTER;
    }

    public void setLatitudeLongitude(double latitude, double longitude) {
        if (NTGeoLocation.INVALID == latitude || NTGeoLocation.INVALID == longitude) {
            clear();
            return;
        }
        // Degrees are scaled by 3,600,000 and truncated toward zero, so a 0.01 degree span stores
        // 36000; an exact -1.0 input clears instead.
        x = (int) (longitude * NTGeoLocation.SEC_CONVERTER);
        y = (int) (latitude * NTGeoLocation.SEC_CONVERTER);
    }

    @Override
    public void set(int latitudeMillSec, int longitudeMillSec) {
        if (-1 == latitudeMillSec || -1 == longitudeMillSec) {
            clear();
            return;
        }
        x = longitudeMillSec;
        y = latitudeMillSec;
    }
}
