/*
 * Holds one read-only total, 0 until set.
 */
package com.vellavio.model.entity.asoview;

import java.io.Serializable;

public class Count implements Serializable {
    private int total;

    public int getTotal() {
        return this.total;
    }
}
