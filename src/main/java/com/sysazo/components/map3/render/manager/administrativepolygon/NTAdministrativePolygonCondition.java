/*
 * Holds the default styling and the visibility flag for administrative polygons, and tells one
 * registered listener when visibility changes. When no data is passed in, it builds a default
 * style: a half-transparent red fill, an opaque yellow outline one density-scaled pixel wide, and
 * no zoom range. The getters read straight through to that data object, and the manager copies
 * them whenever a code is added without its own style.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.map3.type.NTZoomRange;

public class NTAdministrativePolygonCondition {

    private static final float DEFAULT_POLYLINE_WIDTH = 1f;

    private static final int DEFAULT_POLYGON_COLOR = Color.argb(0x7f, 0xff, 0x00, 0x00);

    private static final int DEFAULT_POLYLINE_COLOR = Color.argb(0xff, 0xff, 0xff, 0x00);

    private Context mContext;

    private boolean mIsVisible;

    private NTAdministrativePolygonData mData;

    private NTOnAdministrativePolygonStatusChangeListener mStatusChangeListener;

    public NTAdministrativePolygonCondition(Context context) {
        this(context, createPolygonData(context));
    }

    public NTAdministrativePolygonCondition(Context context, NTAdministrativePolygonData data) {
        mContext = context.getApplicationContext();
        // Starts hidden, so the manager requests and builds nothing until setVisible(true) is
        // called.
        mIsVisible = false;
        mData = data;
    }

    private static NTAdministrativePolygonData createPolygonData(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // The width is in pixels scaled by screen density; for example, a density of 2.0 gives a
        // 2.0-pixel line.
        float polylineWidth = density * DEFAULT_POLYLINE_WIDTH;
        NTAdministrativePolygonData defaultData = new NTAdministrativePolygonData(
                DEFAULT_POLYGON_COLOR, DEFAULT_POLYLINE_COLOR,
                polylineWidth, null);
        return defaultData;
    }

    /**
     * With needClear true, the manager's listener re-applies the current visibility to every built
     * figure before redrawing.
     */
    private void update(boolean needClear) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(needClear);
        }
    }

    public int getPolygonColor() {
        return mData.getPolygonColor();
    }

    public int getPolylineColor() {
        return mData.getPolylineColor();
    }

    public float getPolylineWidth() {
        return mData.getPolylineWidth();
    }

    public NTZoomRange getZoomRange() {
        return mData.getZoomRange();
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Package-private, so only the manager can attach its listener or detach it when this
     * condition is replaced.
     */
    final void setStatusChangeListener(NTOnAdministrativePolygonStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public void setVisible(boolean visible) {
        // An unchanged value returns early, so the listener fires only on a real change.
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(true);
    }

    interface NTOnAdministrativePolygonStatusChangeListener {
        void onChangeStatus(boolean clear);
    }
}
