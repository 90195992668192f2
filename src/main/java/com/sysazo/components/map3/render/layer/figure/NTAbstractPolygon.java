/*
 * Polygon figure that stores a fill colour, an outline colour and width, and geographic bounds,
 * and draws a native GL polygon with the map camera. Subclasses create mNvGlPolygon and mGeoRect.
 * Until they do, rendering does nothing and isInGeoRect reports false, so the layer culls the
 * figure. Style setters store the value, pass it to the native polygon when one exists, and
 * request a redraw.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLPolygon;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstractPolygon extends NTAbstractFigure {

    /**
     * The default fill uses the same RGB as the outline default but with alpha 64 out of 255, so
     * it is translucent.
     */
    private static final int DEFAUL_CENTER_COLOR = Color.argb(64, 255, 0, 64);
    private static final int DEFAUL_OUTSIDE_OLOR = Color.argb(255, 255, 0, 64);

    protected NTNvGLPolygon mNvGlPolygon;
    protected NTGeoRect mGeoRect;
    protected int mColor = DEFAUL_CENTER_COLOR;
    protected int mLineColor = DEFAUL_OUTSIDE_OLOR;
    /**
     * The outline width starts at 0 until setLineWidth is called.
     */
    protected float mLineWidth = 0.0f;

    public NTAbstractPolygon(Context context, boolean isMapNoteOverlay) {
        super(context, isMapNoteOverlay);
    }

    public int getColor() {
        return mColor;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }

    @Override
    protected abstract void destroy();

    @Override
    synchronized void onRender(final GL11 gl, final INTMapEnvironment environment) {
        if (mNvGlPolygon == null) {
            return;
        }
        mNvGlPolygon.render(environment.getGLCamera());
    }

    @Override
    void dispose(final GL11 gl) {
    }

    @Override
    public void onUnload() {
    }

    @Override
    boolean isInGeoRect(final NTGeoRect geoRect) {
        NTGeoRect rect = mGeoRect;
        // With no bounds the polygon never intersects the camera area, so the layer never draws or
        // loads it.
        if (rect == null) {
            return false;
        }
        return rect.intersects(geoRect);
    }

    /**
     * Polygonを破棄する。
     */
    protected synchronized void destroyGLPolygon() {
        // Calling this again after the polygon is gone does nothing.
        if (mNvGlPolygon != null) {
            mNvGlPolygon.destroy();
            mNvGlPolygon = null;
            // Bounds are cleared together with the native polygon, which keeps the
            // culled-when-empty rule in isInGeoRect.
            mGeoRect = null;
        }
    }

    /**
     * 塗りつぶし色を設定する。
     *
     * @param color 色
     */
    public synchronized void setColor(int color) {
        mColor = color;
        // The field is set even without a native polygon, so getColor reflects the latest value
        // before the polygon exists.
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setColor(color);
        }
        update();
    }

    /**
     * 外枠の色を設定する。
     *
     * @param lineColor 外枠の色
     */
    public synchronized void setLineColor(int lineColor) {
        mLineColor = lineColor;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineColor(lineColor);
        }
        update();
    }

    /**
     * 外枠の幅を設定する。
     *
     * @param lineWidth 外枠の幅
     */
    public synchronized void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        if (mNvGlPolygon != null) {
            mNvGlPolygon.setLineWidth(lineWidth);
        }
        update();
    }

}
