/*
 * Pairs the geographic location of a touch center with its screen point; both are final, set only
 * in the constructor, and getLocation returns the stored instance.
 */
package com.sysazo.components.map3.type;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 *  タッチした際の中心点情報を保持します.<br>
 */
public class NTTouchCenterInfo {

    private final NTGeoLocation location;

    private final PointF point;

    public NTTouchCenterInfo(NTGeoLocation location, PointF point) {
        this.location = location;
        this.point = point;
    }

    /**
     * 位置情報の取得.<br>
     *
     * @return 位置情報
     */
    public NTGeoLocation getLocation() {
        return location;
    }
}
