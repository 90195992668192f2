/*
 * Holds one set of traffic data: a list of traffic spots plus raw regulation and congestion byte
 * arrays, each null until set.
 */
package com.sysazo.components.map3.render.mapIcon;

import java.util.List;

public class NTTrafficInformation {
    // 交通情報スポット
    private List<NTTrafficSpot> spots = null;

    // 規制情報
    private byte[] regulationData = null;

    // 渋滞データ
    private byte[] congestionData = null;

    // すべてのデータが null の場合は、空と判断する。
    public boolean isEmpty() {
        return (spots == null) && (congestionData == null) && (regulationData == null);
    }

    public List<NTTrafficSpot> getSpots() {
        return spots;
    }

    /**
     * Only the list is stored; isEmpty turns false once any of the three setters stores a non-null
     * value.
     */
    public void setSpots(List<NTTrafficSpot> spots, String base64Gzip) {
        this.spots = spots;
    }

    public byte[] getRegulationData() {
        return this.regulationData;
    }

    public void setRegulationData(byte[] regulationData, String imageData) {
        this.regulationData = regulationData;
    }

    public byte[] getCongestionData() {
        return this.congestionData;
    }

    public void setCongestionData(byte[] congestionData, String imageData) {
        this.congestionData = congestionData;
    }
}
