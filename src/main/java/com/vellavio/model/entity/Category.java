/*
 * Read-only code, name and level strings; with no setters they stay null unless set within the
 * package or by reflection.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

/**
 * A spot category; the one whose level is "detail" gives the detail category name.
 */
public class Category implements Serializable {
    String code;
    String name;
    String level;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }
}
