/*
 * Stand-in for the native renderer library's GL line painter interface, written for this project.
 */
package com.sysazo.components.map3.render.ndk.gl;

import javax.microedition.khronos.opengles.GL11;

public interface INTNvGLStrokePainter {

    long getNative();

    void destroy(GL11 gl);

    void onUnload();

    void setArrow(boolean arrow);
}
