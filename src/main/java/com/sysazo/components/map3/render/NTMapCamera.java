/*
 * Map camera built on NTNvCamera. Its tile size comes from NTMapUtils for the given context, and
 * its zoom is read and set as a tile zoom level.
 */
package com.sysazo.components.map3.render;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.util.NTMapUtils;

/**
 * 地図を描画するカメラクラス.
 */
public class NTMapCamera extends NTNvCamera {

    /**
     * 地図を描画するカメラクラスのコンストラクタ.
     *
     * @param context コンテキスト
     */
    public NTMapCamera(Context context) {
        super();
        super.setTileSize(NTMapUtils.getTileSize(context));
    }

    /**
     * ズームレベル取得.
     *
     * @return 現在のズームレベル.
     */
    public float getZoomLevel() {
        return super.getTileZoomLevel();
    }

    /**
     * 解放.
     */
    public void release() {
        // Frees the base camera; the object should not be used after this call.
        super.destroy();
    }

    /**
     * ズームレベル設定（タイルズームレベル）.
     *
     * @param zoomLevel ズームレベル
     */
    public void setZoomLevel(float zoomLevel) {
        // NTMapDataType picks the offset from the requested level itself, and the base class sets
        // the scale from both values.
        super.setScaleInfoByTileZoomLevel(zoomLevel, NTMapDataType.getZoomLevelOffset(zoomLevel));
    }
}
