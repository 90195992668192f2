/*
 * Stores the palette type and day/night mode and forwards every setting change to the listener
 * given at construction. User location details are read live from the renderer's marker layer.
 * Palette values are the only stored state; custom palette, traffic layer type and visible layers
 * are passed on without being kept. NTPaletteHandler reads the stored palette on the GL thread on
 * each camera update.
 */
package com.sysazo.components.map3.render.helper;

import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.config.NTMapDataType.NTPaletteType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoLayerType;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.layer.marker.NTMapNavigatorData;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.type.NTAccuracyCircleData;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Holds the drawing settings shared by the renderer's layers (palette, user location data) and
 * passes changes of them to the renderer through its listener.
 */
public class NTMapGLRendererHelper {

    public interface NTMapGLRendererHelperListener {

        void onPaletteChanged(NTPaletteType paletteType, NTDayNightMode dayNightMode);

        void onVisibleLayersChanged(LinkedHashSet<String> layerNames);

        void onCustomPaletteChanged(boolean isDefault, String paletteName);

        void onTrafficInfoLayerChanged(NTTrafficInfoLayerType layerType);
    }

    private final NTMapGLRenderer renderer;
    private final NTMapGLRendererHelperListener listener;

    /**
     * Volatile so a value written by setPalette is seen by readers on other threads, such as
     * NTPaletteHandler on the GL thread. The two fields are written one after the other, not as a
     * pair.
     */
    private volatile NTPaletteType paletteType = NTPaletteType.NORMAL;
    private volatile NTDayNightMode dayNightMode = NTDayNightMode.DAY;

    public NTMapGLRendererHelper(NTMapGLRenderer renderer, NTMapGLRendererHelperListener listener) {
        this.renderer = renderer;
        this.listener = listener;
    }

    public NTPaletteType getPaletteType() {
        return paletteType;
    }

    public NTDayNightMode getDayNightMode() {
        return dayNightMode;
    }

    public void setPalette(NTPaletteType paletteType, NTDayNightMode dayNightMode) {
        this.paletteType = paletteType;
        this.dayNightMode = dayNightMode;
        // The listener runs on the caller's thread after both fields are set.
        listener.onPaletteChanged(paletteType, dayNightMode);
    }

    /**
     * A null or empty name goes back to the default palette.
     */
    public void setCustomPaletteName(String paletteName) {
        // For "night" the listener gets (false, "night"); for null it gets (true, null).
        listener.onCustomPaletteChanged(paletteName == null || paletteName.isEmpty(), paletteName);
    }

    public void setTrafficInfoLayerType(NTTrafficInfoLayerType layerType) {
        listener.onTrafficInfoLayerChanged(layerType);
    }

    public void updateVisibleLayers(LinkedHashSet<String> layerNames) {
        listener.onVisibleLayersChanged(layerNames);
    }

    /**
     * True only while a user location marker is set and shown.
     */
    public boolean isUserLocationVisible() {
        NTUserLocation userLocation = renderer.getMarkerLayer().getUserLocation();
        return userLocation != null && userLocation.isUserLocationVisible();
    }

    public NTAccuracyCircleData getAccuracyCircleData() {
        NTUserLocation userLocation = renderer.getMarkerLayer().getUserLocation();
        // Null when no user location is set; otherwise whatever the user location reports.
        return userLocation == null ? null : userLocation.getAccuracyCircleData();
    }

    public List<NTMapNavigatorData> getNavigatorData() {
        NTUserLocation userLocation = renderer.getMarkerLayer().getUserLocation();
        // Same null rule as getAccuracyCircleData. The list comes straight from the user location
        // and is not copied here.
        return userLocation == null ? null : userLocation.getNavigatorDataList();
    }
}
