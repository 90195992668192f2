/*
 * Stand-in for the native renderer library's area and line shape layer of a tile, written for this
 * project: it draws nothing and holds nothing to free.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

public class NTNvShapeLayer extends NTNvLayer {

    public void destroy() {
    }

    @Override
    protected boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        return false;
    }
}
