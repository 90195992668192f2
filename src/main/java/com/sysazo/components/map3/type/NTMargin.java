/*
 * Holds four float margins with no setters; the no-argument constructor leaves all four at 0.
 */
package com.sysazo.components.map3.type;

public class NTMargin {

    private float left = 0;
    private float top = 0;
    private float right = 0;
    private float bottom = 0;

    public NTMargin() {
        // Do nothing.
    }

    /**
     * Arguments run left, top, right, bottom.
     */
    public NTMargin(float left, float top, float right, float bottom) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

}
