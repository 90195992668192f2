/*
 * Wraps a list of spot detail records, with a check for whether the list has entries.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

/** 検索の結果一覧 */
public class SpotDetailList implements Serializable {

    List<SpotDetail> items;

    public List<SpotDetail> getItems() {
        return items;
    }

    public boolean hasListData() {
        // Reads items through getItems; true when it holds at least one spot.
        return !getItems().isEmpty();
    }
}
