/*
 * A mutable rectangle stored as an origin point plus a width and a height.
 */
package com.sysazo.components.map3.render.layer.internal.math;

public class NTRectangle {

    public NTVector2 origin;

    public float width;

    public float height;

    public NTRectangle(float originX, float originY, float width, float height) {
        origin = new NTVector2(originX, originY);
        this.width = width;
        this.height = height;
    }

    /**
     * Updates the existing origin in place, so any code holding that origin object sees the new
     * position.
     */
    public void set(float x, float y, float width, float height) {
        this.origin.set(x, y);
        this.width = width;
        this.height = height;
    }
}
