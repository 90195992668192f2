/*
 * Plain tag values with no fields or methods; only the names and declaration order distinguish
 * them.
 */
package com.sysazo.components.map3.annimation;

/**
 * アニメーションの種類. 同じ種類のアニメーションをまとめてキャンセルするために使う.
 */
public enum NTAnimationType {
    DEFAULT,
    MAP_LOCATION,
    MAP_DIRECTION,
    MAP_POLAR,
    MAP_TILT,
    MAP_ZOOM,
    NORMAL_CENTER_OFFSET,
    NORMAL_MAX_TILT,
    NORMAL_USERLOCATION,
    USER_USERLOCATION
}
