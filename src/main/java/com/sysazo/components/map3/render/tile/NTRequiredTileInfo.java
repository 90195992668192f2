/*
 * Collects two insertion-ordered, duplicate-free tile sets for one draw pass. Primary tiles are
 * handed by the scene server to the tile creator to reserve capacity, and secondary tiles are the
 * ones it requests and loads. The getters return the live sets, so changes made through them show
 * up in this object.
 */
package com.sysazo.components.map3.render.tile;

import com.sysazo.components.map3.type.NTTile;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 描画に必要なタイルセットを保持します.
 */
public class NTRequiredTileInfo {

    private Set<NTTile> primaryTiles;
    private Set<NTTile> secondaryTiles;

    /**
     * インスタンスを作成します.
     */
    public NTRequiredTileInfo() {
        primaryTiles = new LinkedHashSet<NTTile>();
        secondaryTiles = new LinkedHashSet<NTTile>();
    }

    /**
     * 一次タイルを追加します.
     * 
     * @param tile 一次タイル
     */
    public void addPrimaryTile(NTTile tile) {
        primaryTiles.add(tile);
    }

    /**
     * 二次タイルを追加します.
     * 
     * @param tile 二次タイル
     */
    public void addSecondaryTile(NTTile tile) {
        secondaryTiles.add(tile);
    }

    /**
     * 一次タイルを取得します.
     * 
     * @return 一次タイルの集合を返します。
     */
    public Set<NTTile> getPrimaryTiles() {
        return primaryTiles;
    }

    /**
     * 二次タイルを取得します.
     * 
     * @return 二次タイルの集合を返します。
     */
    public Set<NTTile> getSecondaryTiles() {
        return secondaryTiles;
    }

}
