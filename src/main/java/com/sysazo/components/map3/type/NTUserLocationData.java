/*
 * Holds a user's location with accuracy and bearing, created directly or through the nested
 * Builder, whose setLocation ignores null or out-of-range locations and keeps its previous value.
 * Every path that stores a location wraps it in a new NTGeoLocation, so the held object is not the
 * caller's instance.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.util.NTMapUtils;

public class NTUserLocationData {

    public static final NTGeoLocation EMPTY_LOCATION = new NTGeoLocation();

    private NTGeoLocation location = EMPTY_LOCATION;

    private float bearing = Float.MIN_VALUE;

    private float accuracy = Float.MIN_VALUE;

    public NTUserLocationData(NTGeoLocation location, float accuracy, float bearing) {
        this.location = new NTGeoLocation(location);
        this.accuracy = accuracy;
        this.bearing = bearing;
    }

    public static Builder builder() {
        return new Builder();
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setLocation(NTGeoLocation location) {
        this.location = new NTGeoLocation(location);
    }


    public static final class Builder {

        private NTGeoLocation location = EMPTY_LOCATION;

        /**
         * Float.MIN_VALUE is the smallest positive float, not a negative value; build passes it on
         * when the matching setter was never called.
         */
        private float bearing = Float.MIN_VALUE;

        private float accuracy = Float.MIN_VALUE;

        public Builder setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public NTUserLocationData build() {
            return new NTUserLocationData(location, accuracy, bearing);
        }

        public Builder setBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder setLocation(NTGeoLocation location) {
            // A null location, a latitude outside -90..90 or a longitude outside -180..180 is
            // ignored, so build falls back to EMPTY_LOCATION or the last valid value.
            if (NTMapUtils.isValidLocation(location)) {
                this.location = new NTGeoLocation(location);
            }
            return this;
        }
    }
}
