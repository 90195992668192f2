/*
 * Wraps a list of spots and reports whether it has any.
 */
package com.vellavio.model.entity;

import java.util.List;

/**
 * スポット情報一覧
 */
public class SpotList {
    List<Spot> items;

    public List<Spot> getItems() {
        return items;
    }

    public boolean isValid() {
        // False for both a null list and an empty list.
        return items != null && items.size() > 0;
    }
}
