/*
 * Stand-in for the native renderer library's solid GL line painter, written for this project: a
 * handle; it draws nothing.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvHandles;

import javax.microedition.khronos.opengles.GL11;

public class NTNvGLStrokeSolidPainter implements INTNvGLStrokePainter {

    private long mInstance = NTNvHandles.next();

    public NTNvGLStrokeSolidPainter(int color, float width) {
    }

    public NTNvGLStrokeSolidPainter(int color, float width, boolean arrow) {
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    @Override
    public void destroy(GL11 gl) {
        mInstance = 0;
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void setArrow(boolean arrow) {
    }
}
