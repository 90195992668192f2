/*
 * Stand-in for the native renderer library's layer base, written for this project. The library's
 * renderer called onDraw for each layer of its root; the stand-in renderer draws nothing.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

public abstract class NTNvLayer {

    protected abstract boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer);
}
