/*
 * Bundles options for showing a map region: center, zoom, angle, margin, padding, an animation
 * flag and an optional NTMapPosition. The Builder can set only margin and animation. Options built
 * that way keep a null center, padding and position, with zoom and angle at Float.MIN_VALUE. The
 * constructor sets all seven values directly.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTRegionOption {

    public final static class Builder {

        private NTGeoLocation center = null;
        /**
         * Float.MIN_VALUE is the smallest positive float, not a negative value.
         */
        private float zoom = Float.MIN_VALUE;
        private float angle = Float.MIN_VALUE;
        private NTMargin margin = null;
        private NTPadding padding = null;
        private boolean animated = false;
        private NTMapPosition position = null;

        public Builder() {
            // Do nothing.
        }

        /**
         * Fields without a setter are passed with their initial values.
         */
        public NTRegionOption build() {
            return new NTRegionOption(center, zoom, angle, margin, padding, animated, position);
        }

        /**
         * The margin is stored by reference, not copied.
         */
        public Builder setMargin(NTMargin margin) {
            this.margin = margin;
            return this;
        }

        public Builder setAnimated(boolean animated) {
            this.animated = animated;
            return this;
        }

    }

    private NTGeoLocation center;
    private float zoom;
    private float angle;
    private NTMargin margin;
    private NTPadding padding;
    private boolean animated;
    private NTMapPosition position;

    public NTRegionOption(NTGeoLocation center, float zoom, float angle, NTMargin margin,
                          NTPadding padding, boolean animated, NTMapPosition position) {
        // Only the center is copied; margin, padding and position are kept as the same objects.
        if (center != null) {
            this.center = new NTGeoLocation(center);
        }
        this.zoom = zoom;
        this.angle = angle;
        this.margin = margin;
        this.padding = padding;
        this.animated = animated;
        this.position = position;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 地図のズームレベルを取得します.
     *
     * @return 地図のズームレベル
     */
    public float getZoom() {
        return zoom;
    }

    public NTGeoLocation getCenter() {
        return center;
    }

    public NTMargin getMargin() {
        return margin;
    }

    public NTMapPosition getPosition() {
        return position;
    }

    public NTPadding getPadding() {
        return padding;
    }

    /**
     * 地図の角度を取得します.
     *
     * @return 地図の角度
     */
    public float getAngle() {
        return angle;
    }

    /**
     * カメラが変更された際、アニメーションするかを取得します.
     * trueの場合、アニメーションします。
     *
     * @return アニメーションするかどうか
     */
    public boolean isAnimated() {
        return animated;
    }

}
