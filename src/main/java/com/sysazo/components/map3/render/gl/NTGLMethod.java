/*
 * Static GL drawing helpers. NTGLRect draws a filled rectangle from one reusable vertex buffer and
 * rewrites its four corners on every draw.
 */
package com.sysazo.components.map3.render.gl;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * GLの描画処理.
 */
public final class NTGLMethod {

    private NTGLMethod() {
    }

    /**
     * 単色で塗りつぶした矩形を描画する.
     */
    public static class NTGLRect {

        /**
         * Eight floats, an x and a y for each corner, overwritten by each draw call.
         */
        private final FloatBuffer vertexBuffer = NTGLUtil.toDirectFloatBuffer(new float[8]);

        public void draw(GL11 gl, float left, float top, float right, float bottom,
                         float r, float g, float b, float a) {
            // Drawn as a triangle strip: (l,t) (l,b) (r,t) (r,b).
            vertexBuffer.put(0, left).put(1, top).put(2, left).put(3, bottom)
                    .put(4, right).put(5, top).put(6, right).put(7, bottom);
            // Texturing is off, so the strip is filled with the flat colour only.
            gl.glDisable(GL11.GL_TEXTURE_2D);
            gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
            gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vertexBuffer);
            // Colours are premultiplied, as the renderer blends with GL_ONE.
            gl.glColor4f(r * a, g * a, b * a, a);
            gl.glDrawArrays(GL11.GL_TRIANGLE_STRIP, 0, 4);
            // Resets the colour to opaque white and re-enables texturing, so this rectangle's
            // colour does not carry over to later draws.
            gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
            gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
            gl.glEnable(GL11.GL_TEXTURE_2D);
        }
    }
}
