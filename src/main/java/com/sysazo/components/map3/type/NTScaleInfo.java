/*
 * Pairs a distance with a float scale; both are set only by the constructor and read back
 * unchanged through the getters.
 */
package com.sysazo.components.map3.type;

/**
 * スケール情報を保持します.
 */
public class NTScaleInfo {

    private NTDistance distance;

    private float scale;

    public NTScaleInfo(NTDistance distance, float scale) {
        this.distance = distance;
        this.scale = scale;
    }

    /**
     * 長さを取得します.
     *
     * @return 長さ
     */
    public NTDistance getDistance() {
        return distance;
    }

    /**
     * スケールを取得します.
     *
     * @return スケール
     */
    public float getScale() {
        return scale;
    }
}
