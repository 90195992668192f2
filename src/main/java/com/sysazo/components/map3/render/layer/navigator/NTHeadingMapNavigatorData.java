/*
 * Carries an icon, given as a resource id or a bitmap, for a heading navigator. It exposes
 * base-class values under the names NTMapNavigator.updateData reads: the point as anchor, the
 * floor height as alpha, the active flag as visibility, the location as position and the zoom
 * value as heading.
 */
package com.sysazo.components.map3.render.layer.navigator;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.marker.NTMapNavigatorData;

public class NTHeadingMapNavigatorData extends NTMapNavigatorData {

    /** 表示アイコン画像ID（リソース）. */
    private int resourceId;

    /** 表示アイコン画像. */
    private Bitmap bitmap;

    public final synchronized int getResourceId() {
        return resourceId;
    }

    public final synchronized Bitmap getBitmap() {
        return bitmap;
    }

    final PointF getAnchor() {
        return super.getPoint();
    }

    /**
     * NTMapNavigator stores this result as its alpha.
     */
    final float getFloorScale(NTFloorData currentFloorData) {
        return super.getFloorHeight(currentFloorData);
    }

    boolean isVisible() {
        return super.isActive();
    }

    NTGeoLocation getPosition() {
        return super.getLocation();
    }

    /**
     * NTMapNavigator subtracts the camera direction from this value to get the icon's rotation.
     */
    float getHeading() {
        return super.getZoom();
    }

}
