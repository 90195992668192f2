/*
 * Holds a serial value and a map from polygon code to polygon data bytes, set once in the
 * constructor. The map reference is kept and returned as passed.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon.value;

import java.util.Map;

public class NTAdministrativePolygonResponse {

    /** シリアル値 */
    private final int mSerial;
    /** ポリゴンマップ<br>
     * 値には対応するポリゴンのデータ */
    private final Map<String, byte[]> mPolygonMap;

    public NTAdministrativePolygonResponse(int serial, Map<String, byte[]> polygonMap) {
        mSerial = serial;
        mPolygonMap = polygonMap;
    }

    public Map<String, byte[]> getPolygonMap() {
        return mPolygonMap;
    }

    public int getSerial() {
        return mSerial;
    }
}
