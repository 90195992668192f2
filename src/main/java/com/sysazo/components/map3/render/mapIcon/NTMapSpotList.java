/*
 * Gson target for the spot list. The setter replaces the whole list, and the getter returns that
 * same reference.
 */
package com.sysazo.components.map3.render.mapIcon;

import java.util.List;

/**
 * マップアイコンAPIのスポット一覧(Gson). 未設定の場合itemsはnull.
 */
public class NTMapSpotList {

    //スポット一覧
    private List<NTMapSpot> items;

    public List<NTMapSpot> getItems() {
        return items;
    }

    public void setItems(List<NTMapSpot> items) {
        this.items = items;
    }
}
