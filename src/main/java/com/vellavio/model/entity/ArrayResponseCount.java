/*
 * Holds one total count, 0 until set; there is no setter.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class ArrayResponseCount implements Serializable {
    int total;

    public int getTotal() {
        return total;
    }
}
