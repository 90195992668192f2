/*
 * Axis-aligned rectangle given by a minimum and a maximum NTGeoLocation, used for overlap tests.
 * The getters return the same objects as the public corner fields, so a change to those objects
 * changes the rectangle.
 */
package com.sysazo.components.common.location;

/**
 * 緯度経度の矩形範囲. 最小(南西)と最大(北東)の座標を持つ. 未設定の座標を持つ矩形はどの矩形とも交差しない.
 */
public class NTGeoRect {

    /** 最小座標. ネイティブ側から直接書き込まれる. */
    public final NTGeoLocation mMinLocation;
    /** 最大座標. ネイティブ側から直接書き込まれる. */
    public final NTGeoLocation mMaxLocation;

    public NTGeoRect() {
        mMinLocation = new NTGeoLocation();
        mMaxLocation = new NTGeoLocation();
    }

    /**
     * The corners are copied, so later changes to the arguments do not move this rectangle.
     */
    public NTGeoRect(NTGeoLocation minLocation, NTGeoLocation maxLocation) {
        mMinLocation = new NTGeoLocation(minLocation);
        mMaxLocation = new NTGeoLocation(maxLocation);
    }

    public NTGeoLocation getMinLocation() {
        return mMinLocation;
    }

    public NTGeoLocation getMaxLocation() {
        return mMaxLocation;
    }

    /**
     * 矩形同士が重なるかどうか(辺の接触を含む).
     */
    public boolean intersects(NTGeoRect other) {
        // Both corners of both rectangles must hold values; a null argument also gives false.
        if (other == null || !mMinLocation.existValue() || !mMaxLocation.existValue()
                || !other.mMinLocation.existValue() || !other.mMaxLocation.existValue()) {
            return false;
        }
        // Comparisons are inclusive. X ranges 0..10 and 10..20 touch and count as overlapping,
        // provided the y ranges overlap as well.
        return mMinLocation.x <= other.mMaxLocation.x && other.mMinLocation.x <= mMaxLocation.x
                && mMinLocation.y <= other.mMaxLocation.y && other.mMinLocation.y <= mMaxLocation.y;
    }
}
