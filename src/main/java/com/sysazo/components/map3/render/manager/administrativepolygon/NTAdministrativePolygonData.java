/*
 * Immutable style holder for administrative polygons. The constructor sets the fill colour, line
 * colour, line width and zoom range once, and the getters return them unchanged to whatever draws
 * the polygons.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 行政区画ポリゴンの描画スタイル(塗り色、線色、線幅、表示ズーム範囲). ズーム範囲がnullの場合は制限なし.
 */
public class NTAdministrativePolygonData {

    private final int mPolygonColor;
    private final int mPolylineColor;
    private final float mPolylineWidth;
    /**
     * The reference is stored exactly as passed, with no check of any kind.
     */
    private final NTZoomRange mZoomRange;

    public NTAdministrativePolygonData(int polygonColor, int polylineColor, float polylineWidth, NTZoomRange zoomRange) {
        mPolygonColor = polygonColor;
        mPolylineColor = polylineColor;
        mPolylineWidth = polylineWidth;
        mZoomRange = zoomRange;
    }

    public int getPolygonColor() {
        return mPolygonColor;
    }

    public int getPolylineColor() {
        return mPolylineColor;
    }

    public float getPolylineWidth() {
        return mPolylineWidth;
    }

    public NTZoomRange getZoomRange() {
        return mZoomRange;
    }
}
