/*
 * Holds three ARGB colors for an accuracy circle, created either directly or through a Builder
 * that supplies only the defaults.
 */
package com.sysazo.components.map3.type;

import android.graphics.Color;

public class NTAccuracyCircleData {

    /**
     * The fill and border defaults are the same blue at alpha 30; the stroke default uses that
     * color at alpha 140, so it is more opaque.
     */
    private static final int defaultFillColor = Color.argb(30, 0, 64, 255);

    private static final int defaultBorderColor = Color.argb(30, 0, 64, 255);

    private static final int defaultStrokeColor = Color.argb(140, 0, 64, 255);

    public static final class Builder {

        private int fillColor = defaultFillColor;
        /**
         * The center color starts from the border default.
         */
        private int centerColor = defaultBorderColor;
        private int strokeColor = defaultStrokeColor;

        public Builder() {
        }

        /**
         * The Builder has no setters, so build always returns the three default colors.
         */
        public NTAccuracyCircleData build() {
            return new NTAccuracyCircleData(fillColor, centerColor, strokeColor);
        }
    }

    private final int fillColor;
    private final int centerColor;
    private final int strokeColor;

    /**
     * The first argument becomes fillColor.
     */
    public NTAccuracyCircleData(int normalColor, int centerColor, int strokeColor) {
        this.fillColor = normalColor;
        this.centerColor = centerColor;
        this.strokeColor = strokeColor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getCenterColor() {
        return centerColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

}
