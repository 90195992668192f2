/*
 * Draws a translucent disc with an outline around a geographic point, with the radius given in
 * meters. A static unit circle is built once as a triangle fan. Per-instance colors fill a byte
 * buffer for the fan and a float array for the outline. updateFromData refreshes both sets of
 * colors, while setCenter and setRadius place and size the circle. draw converts the radius to map
 * pixels at the camera's zoom, scales the unit circle to it, and skips drawing until a center
 * other than the invalid marker is set.
 */
package com.sysazo.components.map3.render.layer.accuracy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.type.NTAccuracyCircleData;
import com.sysazo.components.map3.util.NTMapUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class NTAccuracyCircle {

    /**
     * Marker for "no center yet"; the constructor copies it into center so draw stays silent until
     * setCenter is called.
     */
    private static final NTGeoLocation INVALID_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);

    private final NTGeoLocation center;
    private float radius;
    private final ByteBuffer colorBuffer;
    private static final FloatBuffer CIRCLE_VERTICES;
    private float[] color = new float[]{1, 0, 0, 1};

    static {
        float[] vertices;

        int nums = 128;
        // 128 segments give a center vertex plus 129 ring vertices, 260 floats in all. The ring
        // vertex at i = 128 repeats the angle-0 point so the fan closes. Example: i = 32 gives
        // radian π/2 and the point (1, 0).
        vertices = new float[2 * (nums + 1) + 2];
        vertices[0] = 0;
        vertices[1] = 0;
        for (int i = 0; i <= nums; i++) {
            double radian = 2 * Math.PI * i / nums;
            vertices[2 + 2 * i + 0] = (float) Math.sin(radian);
            vertices[2 + 2 * i + 1] = (float) Math.cos(radian);
        }
        CIRCLE_VERTICES = NTGLUtil.toDirectFloatBuffer(vertices);
    }

    private float lineWidth;

    public NTAccuracyCircle(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The outline is one density-independent pixel wide, for example 3 pixels at density 3.
        lineWidth = dm.density * 1;
        center = new NTGeoLocation(INVALID_LOCATION);
        // One RGBA byte quad per fan vertex: 130 vertices × 4 = 520 bytes, with bytes 0-3 for the
        // center and bytes 4-519 for the ring.
        colorBuffer = ByteBuffer.allocateDirect((128 + 2) * 4);
    }

    private void fillRingColors(int argb) {
        for (int i = 0; i <= 128; i++) {
            // The byte cast keeps the low 8 bits, which GL_UNSIGNED_BYTE reads back as 0-255.
            colorBuffer.put(4 + i * 4, (byte) Color.red(argb));
            colorBuffer.put(4 + i * 4 + 1, (byte) Color.green(argb));
            colorBuffer.put(4 + i * 4 + 2, (byte) Color.blue(argb));
            colorBuffer.put(4 + i * 4 + 3, (byte) Color.alpha(argb));
        }
    }

    private void setCenterColor(int color) {
        colorBuffer.put(0, (byte) Color.red(color));
        colorBuffer.put(1, (byte) Color.green(color));
        colorBuffer.put(2, (byte) Color.blue(color));
        colorBuffer.put(3, (byte) Color.alpha(color));
    }

    private void setLineColor(int color) {
        this.color[0] = Color.red(color) / 255F;
        this.color[1] = Color.green(color) / 255F;
        this.color[2] = Color.blue(color) / 255F;
        this.color[3] = Color.alpha(color) / 255F;
    }

    protected void draw(GL11 gl, NTMapGLCamera camera) {
        if (center.equals(INVALID_LOCATION)) {
            return;
        }

        camera.setProjectionPerspective();
        gl.glPushMatrix();

        PointF ground = camera.worldToGround(center);
        // The radius is divided by getMetersPerPixel for the center at the camera's tile zoom and
        // tile size: for example, 50 / 0.5 scales the unit circle by 100.
        float scaleFactor = radius / NTMapUtils.getMetersPerPixel(center, camera.getTileZoomLevel(), camera.getTileSize());

        gl.glTranslatef(ground.x, ground.y, 0f);
        gl.glScalef(scaleFactor, scaleFactor, 1f);
        {
            gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
            gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
            {
                gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
                {
                    gl.glVertexPointer(2, GL11.GL_FLOAT, 0, CIRCLE_VERTICES);
                    // The fan takes its colors per vertex from colorBuffer, with the center first.
                    gl.glColorPointer(4, GL11.GL_UNSIGNED_BYTE, 0, colorBuffer);
                    gl.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 128 + 2);
                }
                gl.glDisableClientState(GL11.GL_COLOR_ARRAY);

                if (0 != lineWidth) {
                    gl.glLineWidth(lineWidth);
                    gl.glColor4f(color[0], color[1], color[2], color[3]);
                    // The color array is off here, so glColor4f sets the outline color. Starting
                    // at vertex 2 skips the center and the angle-0 ring point, and the 128
                    // vertices end at i = 128, which sits on the angle-0 point and closes the
                    // loop.
                    gl.glDrawArrays(GL11.GL_LINE_LOOP, 2, 128);
                }
            }
            // On exit the blend function is left at GL_ONE, GL_ONE_MINUS_SRC_ALPHA and the current
            // color at opaque white.
            gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
            gl.glColor4f(1f, 1f, 1f, 1f);
            gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
        }
        gl.glPopMatrix();
    }

    public void setRadius(float radius) {
        // Negative radii are clamped to 0, which scales the circle to nothing.
        if (radius < 0) {
            this.radius = 0.0F;
        } else {
            this.radius = radius;
        }
    }

    public void updateFromData(NTAccuracyCircleData data) {
        setCenterColor(data.getCenterColor());
        fillRingColors(data.getFillColor());
        setLineColor(data.getStrokeColor());
    }

    public void setCenter(NTGeoLocation center) {
        this.center.set(center);
    }
}
