package com.sysazo.components.map3.type;

/**
 * 日付の範囲を表すクラスです.
 */
public class NTMapDateRange {

    /**
     * コンストラクタ.
     *
     * @param startDate A start date.
     * @param endDate   An end date.
     */
    public NTMapDateRange(String startDate, String endDate) {
    }

}
