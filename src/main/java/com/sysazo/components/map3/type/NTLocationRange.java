/*
 * Keeps a latitude/longitude box in millisecond units, taken from two corner locations, and uses
 * it to test or clamp locations. Both bounds are inclusive. The corners are stored as given and
 * are not reordered.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 範囲を座標で指定するクラスです.
 */
public class NTLocationRange {

    /** 最小の緯度値 */
    private final int minLatitude;

    /** 最大の緯度値 */
    private final int maxLatitude;

    /** 最小の経度値 */
    private final int minLongitude;

    /** 最大の経度値 */
    private final int maxLongitude;

    /**
     * コンストラクタ.
     *
     * @param minLocation 経緯度の最小値
     * @param maxLocation 経緯度の最大値
     */
    public NTLocationRange(NTGeoLocation minLocation, NTGeoLocation maxLocation) {
        // The values are copied as ints, so later changes to the passed locations do not affect
        // the range.
        this.minLatitude = minLocation.getLatitudeMillSec();
        this.maxLatitude = maxLocation.getLatitudeMillSec();
        this.minLongitude = minLocation.getLongitudeMillSec();
        this.maxLongitude = maxLocation.getLongitudeMillSec();
    }

    /**
     * 渡された座標の経緯度が範囲外の場合、範囲の最小値または最大値が代わりに割り当てれた
     * 座標を新たに生成して返します.
     *
     * @param location 経緯度
     * @return 範囲内の経緯度
     */
    public NTGeoLocation clamp(NTGeoLocation location) {
        // Each axis is clamped on its own. With latitude 100..200, a latitude of 250 becomes 200
        // while an in-range longitude is kept. If min exceeds max, the max check runs last and its
        // value wins.
        int lat = location.getLatitudeMillSec();
        int lon = location.getLongitudeMillSec();
        if (lat < minLatitude) lat = minLatitude;
        if (lat > maxLatitude) lat = maxLatitude;
        if (lon < minLongitude) lon = minLongitude;
        if (lon > maxLongitude) lon = maxLongitude;
        // Always returns a new object, even when no clamping was needed.
        return new NTGeoLocation(lat, lon);
    }

    /**
     * この範囲に含まれる最大の経緯度を取得します.
     *
     * @return 経緯度の最大値
     */
    public NTGeoLocation getMaxLocation() {
        return new NTGeoLocation(maxLatitude, maxLongitude);
    }

    /**
     * この範囲に含まれる最小の経緯度を取得します.
     *
     * @return 経緯度の最小値
     */
    public NTGeoLocation getMinLocation() {
        return new NTGeoLocation(minLatitude, minLongitude);
    }

    /**
     * この範囲に渡された座標の経緯度が含まれるかどうかを返します.
     *
     * @param location 経緯度
     * @return 範囲内の経緯度の場合にtrue, そうでない場合にfalse
     */
    public boolean contains(NTGeoLocation location) {
        int lat = location.getLatitudeMillSec();
        int lon = location.getLongitudeMillSec();
        // Values equal to a bound count as inside.
        if ((lat >= this.minLatitude && this.maxLatitude >= lat) &&
                (lon >= this.minLongitude && this.maxLongitude >= lon)) {
            return true;
        }
        return false;
    }

}
