/*
 * Reports whether an access attempt succeeded or failed, tagged with the request type. The enum
 * values match NTMapAccess's factory methods one for one.
 */
package com.sysazo.components.map3.options.access;

/**
 * Request Listener.
 */
public interface NTOnAccessRequestListener {

    /**
     * リクエストの種類
     * <p>
     * Request type.
     * </p>
     */
    enum NTMapRequestType {
        MAP,
        PRELOAD_MAP,
        INDOOR,
        SATELLITE,
        /**
         * Matches the deprecated createTrafficLoader factory.
         */
        TRAFFIC,
        TRAFFIC_CONGESTION,
        TRAFFIC_REGULATION,
        ROAD_REGULATION,
        LANDMARK3D,
        ELEVATION,
        RAINFALL,
        POLLEN,
        TYPHOON,
        SNOWCOVER,
        MAP_ICON,
        CUSTOMIZED_ROUTE,
        MAP_CAPTURE,
        ADMINISTRATIVE_CODE,
        ADMINISTRATIVE_POLYGON
    }

    /**
     * アクセス成功時に呼ばれます。
     *
     * @param type リクエストタイプ
     */
    void onAccessSuccess(NTMapRequestType type);

    /**
     * アクセス失敗時に呼ばれます。
     *
     * @param type リクエストタイプ
     */
    void onAccessFailure(NTMapRequestType type);
}
