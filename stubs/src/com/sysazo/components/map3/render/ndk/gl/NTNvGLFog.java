/*
 * Stand-in for the native renderer library's GL fog, written for this project. The library set GL
 * fog state for the camera; the stand-in draws nothing, so these do nothing.
 */
package com.sysazo.components.map3.render.ndk.gl;

public final class NTNvGLFog {

    private NTNvGLFog() {
    }

    public static void Enable(NTNvGLCamera camera) {
    }

    public static void Update(NTNvGLCamera camera) {
    }

    public static void Disable() {
    }

    public static void SetColor(float red, float green, float blue) {
    }
}
