/*
 * Latitude and longitude in degrees with getters and setters; unlike the entity Coordinate, it has
 * no integer form.
 */
package com.vellavio.model.entity.asoview;

import java.io.Serializable;

/**
 * A base's position in degrees, read by field name.
 */
public class Coordinate implements Serializable {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
