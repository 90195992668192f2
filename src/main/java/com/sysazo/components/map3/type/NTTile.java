/*
 * Identifies one map tile by integer X, Y and zoom in a grid of 2^zoom by 2^zoom tiles, given
 * directly or computed from latitude and longitude with the spherical Mercator formulas. Every
 * constructor goes through the public set, so a tile can change after creation. wrap folds
 * coordinates back into the grid and getAncestor derives coarser tiles; both return new instances.
 * equals and hashCode use the same three fields, so equal tiles hash alike.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * タイルの位置を保持します.<br>
 *
 * <b>意味</b><br>
 * タイルXY座標系における対象タイルZ<br>
 *
 * <ul>
 * <li>縦横のタイル数はタイルの端数切り捨てがなければ縦横共に2^Z枚</li>
 * </ul>
 *
 * <b>用途</b><br>
 * タイル情報の取得やタイル座標系における内部的な計算処理<br>
 *
 */
public class NTTile {

    private int tileX = 0;

    private int tileY = 0;

    private int zoom = 0;

    /**
     * タイル生成.<br>
     */
    public NTTile() {
    }

    /**
     * タイル生成.<br>
     *
     * <pre>
     * ■引数に関して
     * わかりやすくするためxとyにend付しているが
     * タイルXY座標系の表記上xyは間違いではない(場所表記のyxとは異なる)
     * </pre>
     *
     * @param tileXend 対象タイルX
     * @param tileYend 対象タイルY
     * @param zoom 対象ズーム
     */
    public NTTile(int tileXend, int tileYend, int zoom) {
        this.set(tileXend, tileYend, zoom);
    }

    /**
     * 座標からタイルを生成
     *
     * @param location 緯度経度情報
     * @param zoom ズーム
     */
    public NTTile(NTGeoLocation location, int zoom) {
        double y = location.getLatitude();
        // Clamping the sine to ±0.9999 keeps the log below finite at and near the poles, where (1
        // + y) / (1 - y) would reach zero or infinity.
        y = Math.min(Math.max(Math.sin(y * (Math.PI / 180.0)), -0.9999), 0.9999);
        // Longitude -180..180 maps linearly to 0..2^zoom; e.g. longitude 0 at zoom 1 gives 2 * 0.5
        // = 1, and the int cast truncates toward zero.
        int tileXend = (int) (Math.pow(2, zoom) * (location.getLongitude() / 360.0 + 0.5));
        // Rows grow southward: latitude 0 gives log 0, so row 0.5 * 2^zoom.
        int tileYend = (int) (Math.pow(2, zoom) * (-0.5 / Math.PI * 0.5 * Math.log((1 + y) / (1 - y)) + 0.5));
        this.set(tileXend, tileYend, zoom);
    }

    /**
     * タイル生成.<br>
     *
     * @param tile 対象
     */
    public NTTile(NTTile tile) {
        this.set(tile.tileX, tile.tileY, tile.zoom);
    }

    /**
     * TileXY座標系の範囲に丸め込む.<br>
     *
     * @return 丸め込み後のタイル
     */
    public NTTile wrap() {
        int tileXend = this.tileX;
        int tileYend = this.tileY;
        final int tileMaxNum = (int) Math.pow(2, zoom);
        // Each loop shifts by the grid width 2^zoom until the value lies in 0..2^zoom-1; e.g. at
        // zoom 2, X -1 becomes 3 and X 5 becomes 1.
        while (tileXend < 0) {
            tileXend += tileMaxNum;
        }
        while (tileXend >= tileMaxNum) {
            tileXend -= tileMaxNum;
        }
        while (tileYend < 0) {
            tileYend += tileMaxNum;
        }
        while (tileYend >= tileMaxNum) {
            tileYend -= tileMaxNum;
        }
        return new NTTile(tileXend, tileYend, zoom);
    }

    /**
     * TileXY座標系のX軸上の位置を取得
     *
     * @return TileXY座標系のX軸上の位置
     */
    public int getTileX() {
        return tileX;
    }

    /**
     * TileXY座標系のY軸上の位置を取得
     *
     * @return TileXY座標系のY軸上の位置
     */
    public int getTileY() {
        return tileY;
    }

    /**
     * ズームを取得
     *
     * @return ズーム
     */
    public int getZoom() {
        return zoom;
    }

    public void set(int tileXend, int tileYend, int zoom) {
        this.tileX = tileXend;
        this.tileY = tileYend;
        this.zoom = zoom;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof NTTile) {
            NTTile t = (NTTile) o;
            return tileX == t.tileX && tileY == t.tileY && zoom == t.zoom;
        } else {
            return false;
        }
    }

    /**
     * 親のタイルを取得.<br>
     *
     * @param step 親になるまでのステップ数
     * @return 親タイル (インスタンスが複製されるため参照先は異なります)
     */
    public NTTile getAncestor(int step) {
        // Step 0 returns a copy, while a negative step or one past zoom 0 returns null; otherwise
        // X and Y are divided by 2^step, e.g. (5, 3, 4) with step 1 gives (2, 1, 3), and negative
        // coordinates truncate toward zero.
        if (step == 0) {
            return new NTTile(this);
        } else if (step < 0) {
            return null;
        } else {
            int z = zoom - step;
            if (z < 0) {
                return null;
            } else {
                int o = (int) Math.pow(2, step);
                return new NTTile(tileX / o, tileY / o, z);
            }
        }
    }

    @Override
    public int hashCode() {
        int h = 155;
        h += tileX;
        h = h * 31 + tileY;
        h = h * 31 + zoom;
        return h;
    }

    @Override
    public String toString() {
        return "t[" + tileX + "," + tileY + "," + zoom + "]";
    }
}
