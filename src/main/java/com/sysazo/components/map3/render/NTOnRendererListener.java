/*
 * Callback set the renderer uses to drive the map. It starts animations, tests moves, converts
 * between screen and geo positions, requests redraws, changes the palette and reads the zoom
 * range. The nested empty implementation answers every query with false, null or 0, so callers
 * must cope with null results.
 */
package com.sysazo.components.map3.render;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.config.NTMapDataType.NTPaletteType;

/**
 * レンダラーから地図の状態を参照・操作するためのリスナ.
 */
public interface NTOnRendererListener {

    void startAnimation(NTAnimation animation);

    boolean canMoveBy(float offsetX, float offsetY);

    PointF convertScreenPoint(PointF screenPoint);

    NTGeoLocation getCenterLocation();

    /**
     * 再描画を要求します.
     */
    void refresh();

    void setPalette(NTDayNightMode dayNightMode, NTPaletteType type);

    NTGeoLocation toGeoLocation(PointF screenPoint);

    PointF toScreenPoint(NTGeoLocation location);

    float getMinZoomLevel();

    float getMaxZoomLevel();

    /**
     * リスナが設定されるまでの間に使う、何もしないリスナ.
     */
    class NTEmptyRendererListener implements NTOnRendererListener {

        @Override
        public void startAnimation(NTAnimation animation) {
        }

        @Override
        public boolean canMoveBy(float offsetX, float offsetY) {
            // Returning false means no move is allowed while this listener is attached.
            return false;
        }

        @Override
        public PointF convertScreenPoint(PointF screenPoint) {
            // Every conversion and location query returns null here, so results need a null check.
            return null;
        }

        @Override
        public NTGeoLocation getCenterLocation() {
            return null;
        }

        @Override
        public void refresh() {
        }

        @Override
        public void setPalette(NTDayNightMode dayNightMode, NTPaletteType type) {
        }

        @Override
        public NTGeoLocation toGeoLocation(PointF screenPoint) {
            return null;
        }

        @Override
        public PointF toScreenPoint(NTGeoLocation location) {
            return null;
        }

        @Override
        public float getMinZoomLevel() {
            // Both zoom limits are 0, which gives an empty zoom range.
            return 0;
        }

        @Override
        public float getMaxZoomLevel() {
            return 0;
        }
    }
}
