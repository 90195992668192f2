/*
 * Carries a camera position: a location plus zoom, angle, tilt and scale, built directly or
 * through a Builder. The location is copied in the Builder setter and copied again by the
 * constructor, while getLocation returns the stored copy.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTMapPosition {

    public static final class Builder {

        private NTGeoLocation location = null;
        /**
         * Each float left without a setter call stays at Float.MIN_VALUE, which is the smallest
         * positive float, not a negative number.
         */
        private float zoom = Float.MIN_VALUE;
        private float angle = Float.MIN_VALUE;
        private float tilt = Float.MIN_VALUE;
        private float scale = Float.MIN_VALUE;

        public Builder() {
            // Do nothing.
        }

        public NTMapPosition build() {
            return new NTMapPosition(location, zoom, angle, tilt, scale);
        }

        public Builder setAngle(float angle) {
            this.angle = angle;
            return this;
        }

        public Builder setLocation(NTGeoLocation location) {
            // Copied here, and copied a second time by the constructor when build runs.
            this.location = new NTGeoLocation(location);
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setTilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder setZoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

    }

    private NTGeoLocation location;
    private float zoom;
    private float angle;
    private float tilt;
    private float scale;

    public NTMapPosition(NTGeoLocation location, float zoom, float angle, float tilt, float scale) {
        // A null location is kept as null rather than copied.
        if (location != null) {
            this.location = new NTGeoLocation(location);
        }
        this.zoom = zoom;
        this.angle = angle;
        this.tilt = tilt;
        this.scale = scale;
    }

    public static Builder builder() {
        return new Builder();
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Returns the stored copy, or null when no location was given.
     */
    public NTGeoLocation getLocation() {
        return location;
    }

    public float getScale() {
        return scale;
    }

    public float getTilt() {
        return tilt;
    }

    /**
     * 地図のズームレベルを取得します.
     *
     * @return 地図のズームレベル
     */
    public float getZoom() {
        return zoom;
    }

}
