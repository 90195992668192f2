/*
 * Stand-in for the native renderer library's label thinning, written for this project: a label
 * gets space when its rectangle, turned by the angle about (x, y), overlaps none taken since clear.
 * The turned rectangle is taken by its bounding box.
 */
package com.sysazo.components.map3.render.ndk;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class NTNvPolygonReductor {

    private final List<RectF> mTaken = new ArrayList<>();

    /**
     * @return true, and takes the space, when it is free
     */
    public synchronized boolean isSpace(float left, float top, float right, float bottom, float x, float y, float angle) {
        double a = Math.toRadians(angle);
        float cos = (float) Math.abs(Math.cos(a));
        float sin = (float) Math.abs(Math.sin(a));
        float cx = (left + right) / 2 - x;
        float cy = (top + bottom) / 2 - y;
        float mx = x + (float) (cx * Math.cos(a) - cy * Math.sin(a));
        float my = y + (float) (cx * Math.sin(a) + cy * Math.cos(a));
        float hw = ((right - left) * cos + (bottom - top) * sin) / 2;
        float hh = ((right - left) * sin + (bottom - top) * cos) / 2;
        RectF rect = new RectF(mx - hw, my - hh, mx + hw, my + hh);
        for (RectF taken : mTaken) {
            if (RectF.intersects(taken, rect)) {
                return false;
            }
        }
        mTaken.add(rect);
        return true;
    }

    public synchronized void clear() {
        mTaken.clear();
    }

    public void destroy() {
        clear();
    }
}
