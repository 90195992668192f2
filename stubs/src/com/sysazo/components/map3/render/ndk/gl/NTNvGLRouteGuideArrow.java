/*
 * Stand-in for the native renderer library's route guide arrow, written for this project: it draws
 * nothing.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

import javax.microedition.khronos.opengles.GL11;

public class NTNvGLRouteGuideArrow {

    public void render(GL11 gl, NTNvCamera camera) {
    }
}
