/*
 * Holds the list of AreaReagion items and returns it as stored.
 */
package com.vellavio.model.entity;

import java.util.List;

/**
 * エリアリスト
 */
public class AreaList {
    List<AreaReagion> items;

    public List<AreaReagion> getItems() {
        return items;
    }
}
