/*
 * Carries the data for a location navigator: an icon given as a resource id or a bitmap, and fill
 * and border colors and thicknesses for the band drawn between a reference location and the
 * current position. It also exposes the same renamed base-class accessors that
 * NTMapNavigator.updateData reads.
 */
package com.sysazo.components.map3.render.layer.navigator;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.marker.NTMapNavigatorData;

public class NTLocationMapNavigatorData extends NTMapNavigatorData {

    /** 表示アイコン画像ID（リソース）. */
    private int resourceId;

    /** 表示アイコン画像. */
    private Bitmap bitmap;

    /** 塗りつぶしの色. */
    private int fillColor;

    /** 塗りつぶしの長さ. */
    private float fillLength;

    /** 境界線の色. */
    private int borderColor;

    /** 境界線の長さ. */
    private float borderLength;

    /** 位置情報の指す位置データ. */
    private NTGeoLocation location;

    /**
     * updateData compares this id, and the bitmap below, with its cached ones and rebuilds the
     * texture when either differs.
     */
    public final synchronized int getResourceId() {
        return resourceId;
    }

    public final synchronized Bitmap getBitmap() {
        return bitmap;
    }

    public int getFillColor() {
        return fillColor;
    }

    /**
     * Used as the band's total thickness; for 3, the band spans two units on one side of its
     * center line and one unit on the other.
     */
    public float getFillLength() {
        return fillLength;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public float getBorderLength() {
        return borderLength;
    }

    /**
     * The start point of the band; NTMapNavigator skips the band when this location has no value.
     */
    public NTGeoLocation getReferenceLocation() {
        return location;
    }

    final PointF getAnchor() {
        return super.getPoint();
    }

    final float getFloorScale(NTFloorData currentFloorData) {
        return super.getFloorHeight(currentFloorData);
    }

    boolean isVisible() {
        return super.isActive();
    }

    NTGeoLocation getPosition() {
        return super.getLocation();
    }

    float getHeading() {
        return super.getZoom();
    }

}
