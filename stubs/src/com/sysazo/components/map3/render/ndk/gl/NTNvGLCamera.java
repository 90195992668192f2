/*
 * Stand-in for the native renderer library's GL camera, written for this project. The projection
 * setters load GL matrices in the library; the stand-in draws nothing, so they do nothing.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

public class NTNvGLCamera extends NTNvCamera {

    public void setProjectionPerspective() {
    }

    public void setProjectionOrtho2D() {
    }
}
