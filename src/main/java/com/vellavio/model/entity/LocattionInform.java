/*
 * Holds a named spot with a radius and a latitude and longitude, each of which can be set from a
 * number or from a string.
 */
package com.vellavio.model.entity;

import com.vellavio.util.Logger;

import java.io.Serializable;

public class LocattionInform implements Serializable {
	String spotName;
	long radius;
	double lat;
	double lon;

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public long getRadius() {
		return radius;
	}

	public String getSpotName() {
		return spotName;
	}

	/* ユーティリティ */
	public boolean isValid() {
		// A coordinate equal to 0 counts as unset, so lat 35.0 with lon 0 returns false.
		return (lat != 0 && lon != 0);
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	/**
	 * A string that fails to parse, null included, is logged and leaves the previous value
	 * unchanged; the String setters for lon and radius behave the same.
	 */
	public void setLat(String lat) {
		try {
			this.lat = Double.valueOf(lat);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public void setLon(String lon) {
		try {
			this.lon = Double.valueOf(lon);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void setRadius(long radius) {
		this.radius = radius;
	}

	public void setRadius(String radius) {
		try {
			this.radius = Long.valueOf(radius);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	public void setSpotName(String spotName) {
		this.spotName = spotName;
	}

}
