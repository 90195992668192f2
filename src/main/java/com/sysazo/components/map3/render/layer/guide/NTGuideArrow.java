/*
 * Holds a native route guide arrow and two stroke painters. render draws the arrow with the given
 * camera only when visible, and unload forwards the unload to both painters.
 */
package com.sysazo.components.map3.render.layer.guide;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLRouteGuideArrow;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;

import javax.microedition.khronos.opengles.GL11;

public class NTGuideArrow {

    private NTNvGLRouteGuideArrow routeArrow;
    
    private NTNvGLStrokeSolidPainter strokePainter;
    
    private NTNvGLStrokeSolidPainter borderPainter;

    private boolean visible;

    public void unload() {
        borderPainter.onUnload();
        strokePainter.onUnload();
    }

    synchronized void render(final GL11 gl, final NTNvCamera camera) {
        if (!visible) {
            return;
        }
        routeArrow.render(gl, camera);
    }
}
