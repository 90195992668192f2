/*
 * Supplies the paint creators for each customized route: the listener's list when one is set,
 * otherwise a new default painter list.
 */
package com.sysazo.components.map3.render.layer.customizedroute;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator;

import java.util.List;

/**
 * カスタマイズ用のテーマ情報を保持するクラス
 */
public class NTCustomizedRouteCondition {
    private Context context;
    private OnCreateRoutePaintListener listener;
    public NTCustomizedRouteCondition(Context context) {
        // Only the application context is kept, so this object does not hold on to the caller's
        // Context.
        this.context = context.getApplicationContext();
    }

    final List<NTNvRoutePaintCreator> createRoutePaints() {
        if (listener == null) {
            return new NTCustomizedRouteDefaultPainter(context);
        } else {
            return listener.create();
        }
    }

    /**
     * 経路テーマ用のインターフェース
     */
    public interface OnCreateRoutePaintListener {
        List<NTNvRoutePaintCreator> create();
    }
}
