/*
 * Package-private cursor API that NTScrollCursorLayer drives: the layer calls setCenter and then
 * render each frame, forwards touch events to onTouch, and calls release on unload.
 */
package com.sysazo.components.map3.render.layer.scroll;

import com.sysazo.components.map3.render.internal.NTTouchEvent;

import javax.microedition.khronos.opengles.GL11;

/**
 * スクロールカーソル描画クラス
 */
public class NTScrollCursor {

    final void setCenter(final float centerX, final float centerY) {
        throw null;
    }

    final void render(final GL11 gl) {
        throw null;
    }

    final void release() {
        throw null;
    }

    final boolean onTouch(final NTTouchEvent event) {
        throw null;
    }

}
