/*
 * Thin facade whose methods each forward to the listener given at construction; it holds no state
 * of its own. Only convertScreenPoint adds logic, a null check before forwarding. NTPaletteHandler
 * calls setPalette after each palette change it detects.
 */
package com.sysazo.components.map3.render.helper;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.config.NTMapDataType.NTPaletteType;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

/**
 * Lets layers, handlers and managers read and change the map state (camera, animations,
 * palette notice) through the renderer's listener.
 */
public class NTMapStatusHelper {

    public interface NTMapStatusHelperListener {

        void startAnimation(NTAnimation animation);

        boolean canMoveBy(float dX, float dY);

        NTGeoLocation getCenterLocation();

        void setPalette(NTPaletteType paletteType, NTDayNightMode dayNightMode);

        PointF convertScreenPoint(PointF point);

        PointF toScreenPoint(NTGeoLocation geoLocation);

        NTGeoLocation toGeoLocation(PointF point);

        float getMaxZoomLevel();

        float getMinZoomLevel();
    }

    /**
     * Every call depends on this listener; a null one fails on first use.
     */
    private final NTMapStatusHelperListener listener;

    public NTMapStatusHelper(NTMapGLRenderer renderer, NTMapStatusHelperListener listener) {
        this.listener = listener;
    }

    public void startAnimation(NTAnimation animation) {
        listener.startAnimation(animation);
    }

    public boolean canMoveBy(float dX, float dY) {
        return listener.canMoveBy(dX, dY);
    }

    /**
     * Converts a touch position on the view into a ground point of the map. A CLEAR touch event
     * carries no position and gives the origin.
     */
    public PointF convertScreenPoint(NTVector2 point) {
        if (point == null) {
            // A new PointF at (0, 0) each time, so callers may modify it without affecting others.
            return new PointF();
        }
        // The vector is handed over unchanged; no copy is made here.
        return listener.convertScreenPoint(point);
    }

    public PointF toScreenPoint(NTGeoLocation geoLocation) {
        return listener.toScreenPoint(geoLocation);
    }

    public NTGeoLocation toGeoLocation(PointF point) {
        return listener.toGeoLocation(point);
    }

    /**
     * Reports a palette change to the map's palette listener.
     */
    public void setPalette(NTPaletteType paletteType, NTDayNightMode dayNightMode) {
        // Only forwards the values; the stored palette lives in NTMapGLRendererHelper, not here.
        listener.setPalette(paletteType, dayNightMode);
    }

    public float getMaxZoomLevel() {
        // Zoom limits come from the listener on every call; nothing is cached.
        return listener.getMaxZoomLevel();
    }

    public float getMinZoomLevel() {
        return listener.getMinZoomLevel();
    }
}
