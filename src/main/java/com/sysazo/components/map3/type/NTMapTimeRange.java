package com.sysazo.components.map3.type;

/**
 * 時刻の範囲を表すクラスです.
 */
public class NTMapTimeRange {

    /**
     * コンストラクタ.
     *
     * @param startTime A start time.
     * @param endTime   An end time.
     */
    public NTMapTimeRange(String startTime, String endTime) {
    }

}
