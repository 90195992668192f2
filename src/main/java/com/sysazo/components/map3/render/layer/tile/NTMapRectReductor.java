/*
 * Accepts rectangles first come, first served, rejecting any that overlap one already accepted, so
 * callers can skip items that would cover earlier ones. The tile layers clear it at the start of
 * each frame.
 */
package com.sysazo.components.map3.render.layer.tile;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class NTMapRectReductor {
    private final List<RectF> rects;

    public NTMapRectReductor(int initialCapacity) {
        rects = new ArrayList<RectF>(initialCapacity);
    }

    public void clear() {
        rects.clear();
    }

    public boolean tryAdd(float left, float top, float right, float bottom) {
        for (RectF rect : rects) {
            // RectF intersection needs positive overlap, so rectangles that only share an edge are
            // both accepted.
            if (rect.intersects(left, top, right, bottom)) return false;
        }

        rects.add(new RectF(left, top, right, bottom));
        return true;
    }

    public boolean tryAddRect(RectF add) {
        for (RectF rect : rects) {
            if (RectF.intersects(rect, add)) return false;
        }

        // The caller's RectF object itself is stored, not a copy.
        rects.add(add);
        return true;
    }
}
