/*
 * Draws a speed-camera marker as a colored triangle at a geographic position, pointing along a
 * fixed direction relative to the camera heading. On each onDraw it switches the camera to
 * perspective and converts the location to ground coordinates. It then sizes the triangle from the
 * map's meters-per-pixel with an upper limit, applies the transform and draws. Both the projection
 * and the matrix are restored afterward, and the shape, colors and scale limits are static and
 * shared by every instance.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.layer.imagelabel.NTMapSpotLabel;
import com.sysazo.components.map3.util.NTMapUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * オービスのマーカーを描画するクラス.
 */
public class NTMapSpotAdditionOrbis implements NTMapSpotLabel.INTMapSpotAddition {

    private final NTGeoLocation mLocation;
    private final int mDirection;

    /**
     * Static and not final, so every marker shares these values; both the reference size and the
     * limit are 200.
     */
    private static float mReferenceScale = 200f;
    private static float mMaxScale = 200f;
    private static final float TRIANGLE_WIDTH = 1.00f;
    private static final float TRIANGLE_HEIGHT = 1.00f;
    private static final float DX = TRIANGLE_WIDTH / 2;
    private static final float DY = TRIANGLE_HEIGHT;
    /**
     * Three 2D vertices: the apex at the origin and a base one unit wide, one unit below it, so
     * the apex is what sits on the spot's position.
     */
    private static final float TRIANGLE_VERTICES[] = {0, 0, -DX, -DY, DX, -DY};
    private static final FloatBuffer SPEED_CAMERA_TRIANGLE_VERTICES = NTGLUtil.toDirectFloatBuffer(TRIANGLE_VERTICES);
    /**
     * Three RGBA colors of four bytes each, one per vertex, matching the GL_UNSIGNED_BYTE color
     * pointer with size 4.
     */
    private static final byte TRIANGLE_COLORS[] = {-1, 0x42, 0, -26, -1, 0x52, 0, 0, -1, 0x52, 0, 0};
    private static final ByteBuffer SPEED_CAMERA_TRIANGLE_COLORS = NTGLUtil.toDirectByteBuffer(TRIANGLE_COLORS);

    public NTMapSpotAdditionOrbis(NTGeoLocation location, int direction) {
        mLocation = location;
        mDirection = direction;
    }

    /**
     * GL applies the last transform to the vertices first, so the triangle is rotated about its
     * apex, then scaled, and then moved to the ground point.
     */
    private static void draw(GL11 gl, PointF point, float scale, float direction) {
        gl.glTranslatef(point.x, point.y, 0);
        gl.glScalef(scale, scale, 1);
        gl.glRotatef(direction, 0, 0, 1);
        // Blending uses per-vertex alpha for the triangle and is set back to ONE,
        // ONE_MINUS_SRC_ALPHA afterward, along with a white current color, for the drawing that
        // follows.
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
        gl.glVertexPointer(2, GL11.GL_FLOAT, 0, SPEED_CAMERA_TRIANGLE_VERTICES);
        gl.glColorPointer(4, GL11.GL_UNSIGNED_BYTE, 0, SPEED_CAMERA_TRIANGLE_COLORS);
        // The vertex count is 6 floats divided by 2 per vertex, which gives 3.
        gl.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, TRIANGLE_VERTICES.length / 2);
        gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1, 1, 1, 1);
        gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
    }

    @Override
    public boolean onDraw(GL11 gl, INTMapEnvironment mapEnv) {
        NTMapGLCamera camera = mapEnv.getGLCamera();
        // The push and pop keep the translate, scale and rotate in draw from leaking into other
        // drawing.
        gl.glPushMatrix();
        camera.setProjectionPerspective();
        PointF point = camera.worldToGround(mLocation);
        // The size in world units is 200 divided by meters per pixel, so the marker keeps a
        // constant ground size; e.g. at 2 m/px the scale is 100, while at 0.5 m/px it would be 400
        // and is clamped to 200.
        float scale = NTMapSpotAdditionOrbis.mReferenceScale / NTMapUtils.getMetersPerPixel(mLocation, camera.getTileZoomLevel(), camera.getTileSize());
        if(scale > NTMapSpotAdditionOrbis.mMaxScale)
            scale = NTMapSpotAdditionOrbis.mMaxScale;
        // Subtracting the camera heading keeps the triangle pointing the same way on the ground as
        // the map rotates.
        float direction = mDirection - camera.getDirection();
        draw(gl, point, scale, direction);
        // Puts the projection back to the 2D orthographic mode, after the marker has been drawn in
        // perspective.
        camera.setProjectionOrtho2D();
        gl.glPopMatrix();
        return false;
    }

}
