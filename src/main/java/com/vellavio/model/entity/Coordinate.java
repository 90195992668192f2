/*
 * Holds a position twice: as doubles with setters, and as an int pair with getters only, so setLat
 * and setLon never update intLat or intLon.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

/**
 * lat/lon in degrees; intLat/intLon in milli-arc-seconds (see CoordinateUtil).
 */
public class Coordinate implements Serializable {
    double lat;
    double lon;
    int intLat;
    int intLon;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public int getIntLat() {
        return intLat;
    }

    public int getIntLon() {
        return intLon;
    }
}
