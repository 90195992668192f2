package com.sysazo.components.map3.type;

/**
 * 地図表示域の内側余白(px).
 */
public class NTPadding {

    private float left = 0;
    private float top = 0;
    private float right = 0;
    private float bottom = 0;

    public NTPadding(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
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
