/*
 * Stand-in for the native renderer library's dashed GL line painter, written for this project: a
 * handle; it draws nothing.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvHandles;

import javax.microedition.khronos.opengles.GL11;

public class NTNvGLStrokeDashPainter implements INTNvGLStrokePainter {

    private long mInstance = NTNvHandles.next();

    public NTNvGLStrokeDashPainter(int width, float dash, int gap, float dashEnd, boolean arrow) {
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
