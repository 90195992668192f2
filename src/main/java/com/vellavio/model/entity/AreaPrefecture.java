/*
 * Serializable pair of an address string and a name for one prefecture entry.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class AreaPrefecture implements Serializable {
    String address;
    String name;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
