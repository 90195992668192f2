/*
 * Pairs a center location with a latitude/longitude span; the four-number constructor fills both
 * from degrees, stored as milliseconds of arc.
 */
package com.sysazo.components.common.location;

public class NTCoordinateRegion {

    public NTGeoLocation location = new NTGeoLocation();

    public NTCoordinateSpan span = new NTCoordinateSpan();

    public NTCoordinateRegion() {
    }

    public NTCoordinateRegion(double latitude, double longitude, double latitudeSpan, double longitudeSpan) {
        location.set(latitude, longitude);
        span.setLatitudeLongitude(latitudeSpan, longitudeSpan);
    }
}
