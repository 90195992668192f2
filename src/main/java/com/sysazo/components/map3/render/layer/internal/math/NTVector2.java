/*
 * A mutable 2D vector built on PointF; the transforming methods change this instance and return it
 * for chaining.
 */
package com.sysazo.components.map3.render.layer.internal.math;

import android.graphics.PointF;

public class NTVector2 extends PointF {

    public NTVector2() {
        super();
    }

    public NTVector2(float x, float y) {
        super(x, y);
    }

    public NTVector2(NTVector2 copy) {
        super(copy.x, copy.y);
    }

    /**
     * Returns degrees in [0, 360): atan2 gives a signed angle and negative values are wrapped, so
     * (0, -1) gives -90 and then 270.
     */
    public float getAngle() {
        final float angle = (float) Math.atan2(this.y, this.x) * 57.295776F;
        return angle < 0 ? 360 + angle : angle;
    }

    public float getLength() {
        return (float) Math.sqrt(this.x * this.x + this.y * this.y);
    }

    public NTVector2 normalize() {
        final float len = this.getLength();

        // A zero vector stays zero instead of being divided by zero.
        if(len != 0) {
            this.x /= len;
            this.y /= len;
        }

        return this;
    }

    /**
     * Rotates counterclockwise for positive degrees in a y-up frame; for example, (1, 0) rotated
     * by 90 becomes about (0, 1).
     */
    public NTVector2 rotate(float degree) {
        final float rad = degree * 0.017453294F;
        final float cos = (float) Math.cos(rad);
        final float sin = (float) Math.sin(rad);

        // Both old components are kept because each new component needs the original values.
        final float oldX = this.x;
        final float oldY = this.y;
        this.x = oldX * cos - oldY * sin;
        this.y = oldX * sin + oldY * cos;

        return this;
    }

    public NTVector2 set(NTVector2 v) {
        this.x = v.x;
        this.y = v.y;
        return this;
    }

    public NTVector2 subtract(NTVector2 other) {
        this.x -= other.x;
        this.y -= other.y;

        return this;
    }
}
