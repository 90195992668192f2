/*
 * Pairs a palette name with its palette object. The constructor stores an empty name in place of a
 * null or empty one, so getName never returns null. releasePalette destroys the palette and nulls
 * it, so later calls do nothing and getPalette then returns null.
 */
package com.sysazo.components.map3.render.tile;

import android.text.TextUtils;

import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

/**
 * パレットデータ返却のための変数クラスです.
 */
public class NTPaletteInfo {

    private String name;
    private NTNvPalette palette;

    /**
     * インスタンスを作成します.
     * 
     * @param name パレット名
     * @param palette パレット
     */
    public NTPaletteInfo(String name, NTNvPalette palette) {
        this.name = TextUtils.isEmpty(name) ? "" : name;
        this.palette = palette;
    }

    /**
     * パレットを破棄します.
     */
    public void releasePalette() {
        if (palette != null) {
            palette.destroy();
            palette = null;
        }
    }

    /**
     * パレットを取得します.
     * 
     * @return パレット
     */
    public NTNvPalette getPalette() {
        return palette;
    }

    /**
     * パレット名を取得します.
     * 
     * @return パレット名
     */
    public String getName() {
        return name;
    }
}
