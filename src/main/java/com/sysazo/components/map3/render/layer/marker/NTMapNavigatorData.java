/*
 * Base for navigator data that reads map state (floor height, zoom, location, screen point, active
 * flag) through an NTMapNavigatorDataEventListener. Each getter falls back to 0, null or false
 * while no listener is attached. Subclasses therefore have to accept those defaults before the
 * listener is set.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

/**
 * ナビゲータのデータ基底クラス
 */
public abstract class NTMapNavigatorData {

    /**
     * データ描画有効フラグ
     */
    private boolean enabled;

    /**
     * イベントリスナー
     */
    private NTMapNavigatorDataEventListener listener;

    /**
     * 指定した階層高度を取得する
     */
    protected final float getFloorHeight(NTFloorData floor) {
        // Without a listener the height is 0, not an error, so callers cannot tell a missing
        // listener from a floor at height zero.
        if (listener == null) {
            return 0;
        }
        return listener.getFloorHeight(floor);
    }

    /**
     * 現在のズームレベルを取得する
     */
    protected final float getZoom() {
        if (listener == null) {
            return 0;
        }
        return listener.getZoom();
    }

    /**
     * 現在位置(緯度経度)を取得する
     */
    protected final NTGeoLocation getLocation() {
        if (listener == null) {
            return null;
        }
        return listener.getLocation();
    }

    /**
     * 表示位置（２D）を取得する
     */
    protected final PointF getPoint() {
        // May return null both when no listener is attached and when the listener itself returns
        // null, so callers must check.
        if (listener == null) {
            return null;
        }
        return listener.getPoint();
    }

    /**
     * アクティブ状態か
     */
    protected final boolean isActive() {
        if (listener == null) {
            return false;
        }
        return listener.isActive();
    }

    /**
     * 有効フラグの取得
     * @return <code>true</code>有効化 /
     *         <code>false</code>無効化
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * NTMapNavigatorDataのイベントリスナー.
     */
    interface NTMapNavigatorDataEventListener {
        float getFloorHeight(NTFloorData floor);

        float getZoom();

        NTGeoLocation getLocation();

        PointF getPoint();

        boolean isActive();
    }
}
