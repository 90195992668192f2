/*
 * Keeps one stroke painter per integer type, creating it through the subclass's newPainter the
 * first time getPainter asks for that type and reusing it afterwards.
 */
package com.sysazo.components.map3.render.layer.route;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

/**
 * ルートPainterの選択クラス.
 * 種別ごとにPainterを生成して保持する。
 */
public abstract class NTGLRoutePaintSelector {

    private HashMap<Integer, INTNvGLStrokePainter> painters = new HashMap<>();

    /**
     * This always calls newPainter and stores only a non-null result, so a type whose creation
     * returns null is tried again on every getPainter call.
     */
    private INTNvGLStrokePainter getOrCreatePainter(final int type) {
        final INTNvGLStrokePainter painter = newPainter(type);

        if (painter == null) {
            return null;
        }

        painters.put(type, painter);
        return painter;
    }

    /**
     * リソースの解放.
     */
    public void destroy(final GL11 gl) {
        // Every cached painter is destroyed and the cache is emptied, so the next getPainter
        // creates fresh ones.
        for (Map.Entry<Integer, INTNvGLStrokePainter> entry : painters.entrySet()) {
            entry.getValue().destroy(gl);
        }
        painters.clear();
    }

    /**
     * Painter取得.
     * Painterが既に生成されている場合はそれを返却し、そうでない場合は生成して返却する。
     * @param type Painter種別
     * @return ラインのPainter
     */
    public INTNvGLStrokePainter getPainter(final int type) {
        if (painters.get(type) != null) {
            return painters.get(type);
        }
        return getOrCreatePainter(type);
    }

    /**
     * Painter生成.
     * @param type Painter種別
     * @return ラインのPainter
     */
    protected abstract INTNvGLStrokePainter newPainter(final int type);

    /**
     * Only notifies the painters; they stay cached.
     */
    public void unload() {
        for (Map.Entry<Integer, INTNvGLStrokePainter> entry : painters.entrySet()) {
            entry.getValue().onUnload();
        }
    }
}
