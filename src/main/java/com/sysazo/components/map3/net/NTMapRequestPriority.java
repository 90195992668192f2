/*
 * Ranks map requests for the handler's pending list; FORCE uses Integer.MAX_VALUE so it outranks
 * every other level.
 */
package com.sysazo.components.map3.net;

/**
 * マップに関するリクエストの優先度を表す列挙型
 */
public enum NTMapRequestPriority {
    FORCE(Integer.MAX_VALUE),
    MAX(100),
    HIGH(10),
    NORMAL(0),
    LOW(-10),
    MIN(-100);

    public final int value;

    NTMapRequestPriority(int value) {
        this.value = value;
    }

    /**
     * Returns only -1, 0 or 1, the sign of the value difference; HIGH against LOW gives 1.
     */
    public int compareValue(NTMapRequestPriority priority) {
        if (value == priority.value) {
            return 0;
        }

        if (value > priority.value) {
            return 1;
        }

        return -1;
    }
}
