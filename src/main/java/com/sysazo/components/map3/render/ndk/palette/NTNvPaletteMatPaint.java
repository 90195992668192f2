/*
 * Draws a background mat from a native mat style handle. set caches a fill paint and an edge paint
 * built from the native colors and edge width. draw chooses a plain or rounded rectangle from the
 * native style value each time it runs. The getters query the handle directly on every call. A
 * handle of 0 clears both paints, so draw does nothing and isValid returns false.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class NTNvPaletteMatPaint {

    /**
     * draw compares these codes for exact equality. The balloon variants draw the same shape as
     * their plain forms, and any other value draws nothing.
     */
    private static final int NONE = 0;
    private static final int RECT = 1;
    private static final int ROUND = 2;
    private static final int BALLOON_RECT = 4;
    private static final int BALLOON_ROUND = 8;
    private Paint mFillPaint;
    private Paint mEdgePaint;
    private long mInstance;

    public NTNvPaletteMatPaint(long instance) {
        set(instance);
    }

    public Paint createEdgePaint() {
        int edgeColor = ndkGetEdgeColor(mInstance);
        int edgeWidth = ndkGetEdgeWidth(mInstance);
        // A zero color or a zero width means there is no edge, and null is returned.
        if (edgeColor == 0 || edgeWidth == 0) {
            return null;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(edgeColor);
        paint.setStrokeWidth(edgeWidth);
        return paint;
    }

    public Paint createFillPaint() {
        int fillColor = ndkGetFillColor(mInstance);
        // A fill color of 0 yields no fill paint, and draw then returns without drawing.
        if (fillColor == 0) {
            return null;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        return paint;
    }

    public void draw(Canvas canvas, float left, float top, float right, float bottom) {
        // Without a fill paint nothing is drawn, not even the edge.
        if (mFillPaint == null) {
            return;
        }
        switch (ndkGetStyle(mInstance)) {
            case RECT:
            case BALLOON_RECT:
                canvas.drawRect(left, top, right, bottom, mFillPaint);
                if (mEdgePaint != null) {
                    canvas.drawRect(left, top, right, bottom, mEdgePaint);
                }
                break;
            case ROUND:
            case BALLOON_ROUND:
                RectF rect = new RectF(left, top, right, bottom);
                // The corner radius is 30 percent of the height, e.g. a mat 40 pixels high gets
                // 12-pixel corners.
                float round = (bottom-top) * 0.3f;
                canvas.drawRoundRect(rect, round, round, mFillPaint);
                if (mEdgePaint != null) {
                    canvas.drawRoundRect(rect, round, round, mEdgePaint);
                }
                break;
            default:
                break;
        }
    }

    public int getEdgeColor() {
        return ndkGetEdgeColor(mInstance);
    }

    public int getEdgeWidth() {
        return ndkGetEdgeWidth(mInstance);
    }

    public int getFillColor() {
        return ndkGetFillColor(mInstance);
    }

    public int getPadding() {
        return ndkGetPadding(mInstance);
    }

    public int getStyle() {
        return ndkGetStyle(mInstance);
    }

    public boolean isValid() {
        return 0 != mInstance;
    }

    public void set(long instance) {
        mInstance = instance;
        if (0 == instance) {
            mFillPaint = null;
            mEdgePaint = null;
        } else {
            mFillPaint = createFillPaint();
            mEdgePaint = createEdgePaint();
        }
    }

    private native int ndkGetFillColor(long instance);

    private native int ndkGetEdgeColor(long instance);

    private native int ndkGetEdgeWidth(long instance);

    private native int ndkGetPadding(long instance);

    private native int ndkGetStyle(long instance);
}
