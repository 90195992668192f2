/*
 * Wraps a GL texture from the base class with a fixed quad so it can be drawn with OpenGL ES 1.1
 * client arrays. initBuffers writes the quad corners from the texture's width and height and the
 * matching texture coordinates from its U and V ratios; updateBuffers rewrites the same entries
 * later. The positioned draw methods set translation, rotation and an anchor or centring offset
 * between push and pop, and every draw ends in a four-vertex triangle-fan call.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * 2次元テクスチャのリソースを読み込み、表示するクラスです。<br>
 * 
 */
public class NTTexture extends NTTexture2D {
    /**
     * Zero templates for four xyz vertices and four uv pairs; only the non-zero entries are
     * written per instance.
     */
    private static float[] vertices = new float[12];
    private static float[] texCoords = new float[8];

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;

    public NTTexture(GL11 gl, Bitmap bitmap) {
        // Defaults to nearest filtering for both minification and magnification.
        super(gl, bitmap, GL11.GL_NEAREST, GL11.GL_NEAREST);
        initBuffers();
    }

    public NTTexture(Context context, GL11 gl, int resourceId, NTTextureHandler handler) {
        super(context, gl, resourceId, handler, GL11.GL_NEAREST, GL11.GL_NEAREST);
        initBuffers();
    }

    public NTTexture(GL11 gl, Bitmap bitmap, int minFilter, int magFilter) {
        super(gl, bitmap, minFilter, magFilter);
        initBuffers();
    }

    private void initBuffers() {
        // Quad corners in fan order are (0,0), (0,h), (w,h), (w,0); indexes 4, 6, 7 and 9 are the
        // y of the second corner, the x and y of the third and the x of the fourth.
        vertexBuffer = NTGLUtil.toDirectFloatBuffer(vertices);
        // ビットマップの四隅の位置として格納
        vertexBuffer.put(4, getHeight());
        vertexBuffer.put(6, getWidth());
        vertexBuffer.put(7, getHeight());
        vertexBuffer.put(9, getWidth());

        // Texture coordinates follow the same corner order: (0,0), (0,V), (U,V), (U,0).
        texCoordBuffer = NTGLUtil.toDirectFloatBuffer(texCoords);
        // ビットマップの四隅の位置をテクスチャ座標として格納
        texCoordBuffer.put(3, getRatioV());
        texCoordBuffer.put(4, getRatioU());
        texCoordBuffer.put(5, getRatioV());
        texCoordBuffer.put(6, getRatioU());
    }

    /**
     * 基準位置(1～9)に応じて描画位置をずらします。
     */
    private static void applyAnchorOffset(GL11 gl, float w, float h, final int originPosition) {
        float adjOffX = 0.0f;
        float adjOffY = 0.0f;

        // 横方向: 2,5,8は幅の半分、3,6,9は幅分ずらす
        switch (originPosition) {
        // For w 40 and h 20: position 5 shifts by (-20, -10), 9 by (-40, -20), 3 by (-40, 0), and
        // 1 or any value outside 1 to 9 not at all.
        case 2:
        case 5:
        case 8:
            adjOffX = -w / 2;
            break;
        case 3:
        case 6:
        case 9:
            adjOffX = -w;
            break;
        }

        // 縦方向: 4～6は高さの半分、7～9は高さ分ずらす
        switch (originPosition) {
        // Cases 4 to 6 halve h and have no break, so they fall through into the assignment shared
        // with 7 to 9 using the halved height.
        case 4:
        case 5:
        case 6:
            h /= 2;
        case 7:
        case 8:
        case 9:
            adjOffY = -h;
            break;
        }

        gl.glTranslatef(adjOffX, adjOffY, 0.0f);
    }

    /**
     * 基準座標(左下)原点で描画します。
     */
    public void draw(GL11 gl) {
        drawWithTexCoords(gl, texCoordBuffer);
    }

    /**
     * クライアント座標系の指点座標を中心に、角度(度数法)θだけ回転したテクスチャを描画します。<br>
     * ワールド座標系でテクスチャを描画します。
     * 
     * @param gl
     * @param nvCamera  
     * @param px
     * @param py
     * @param degree
     */
    public void drawAtClientPoint(GL11 gl, NTNvGLCamera nvCamera, float px, float py, float degree) {
        // Maps the client point to ground coordinates through the native camera before the
        // perspective projection is set.
        PointF points = nvCamera.clientToGround(new PointF(px, py));

        gl.glPushMatrix();

        nvCamera.setProjectionPerspective();
        gl.glTranslatef(points.x, points.y, 0.0f);
        // Rotating around the negative z axis turns the image the opposite way from a rotation by
        // the same degree around +z.
        gl.glRotatef(degree, 0, 0, -1);
        // This translation moves the texture centre onto the point, so the rotation happens about
        // the centre.
        gl.glTranslatef(-(super.getWidth() / 2.0f), -(super.getHeight() / 2.0f), 0.0f);
        draw(gl);
        gl.glPopMatrix();
    }

    /**
     * 指定されたテクスチャ座標リストからテクスチャを描画します。
     * 
     * @param gl
     * @param texCoordBuffer
     */
    public void drawWithTexCoords(GL11 gl, FloatBuffer texCoordBuffer) {
        gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);

        // Colour is white with the texture's alpha, so the texture keeps its own colours and only
        // its opacity changes.
        gl.glBindTexture(GL11.GL_TEXTURE_2D, getTextureId());
        // glDrawArray命令のカラー設定
        gl.glColor4f(1.0f, 1.0f, 1.0f, super.getAlpha());

        gl.glVertexPointer(3, GL11.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, texCoordBuffer);
        // Four vertices as a triangle fan form the quad; the given texture coordinate buffer must
        // hold four uv pairs in the same corner order.
        gl.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 4);
        
        // Unbinding the texture and disabling both arrays undo the state changes made at the start
        // of this method.
        gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);

        gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
    }

    /**
     * 独自に作成した頂点バッファとテクスチャバッファを元にテクスチャを描画します。<br>
     * 
     * @param gl
     * @param texCoordBuffer
     * @param vertexBuffer
     */
    public void drawWithBuffers(GL11 gl, FloatBuffer texCoordBuffer, FloatBuffer vertexBuffer) {
        // Same sequence as drawWithTexCoords but with a caller vertex buffer, which must hold four
        // xyz vertices since the pointer reads three floats per vertex.
        gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);

        gl.glBindTexture(GL11.GL_TEXTURE_2D, getTextureId());
        // glDrawArray命令のカラー設定
        gl.glColor4f(1.0f, 1.0f, 1.0f, super.getAlpha());
        gl.glVertexPointer(3, GL11.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL11.GL_FLOAT, 0, texCoordBuffer);
        gl.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 4);
        
        gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);

        gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
    }

    /**
     * 2D正射影で、クライアント座標系(px, py)に(角度θで)テクスチャを描画します。<br>
     * 
     * @param gl
     * @param nvCamera 
     * @param px 
     * @param py 
     * @param degree 
     */
    public void drawOrtho(GL11 gl, NTNvGLCamera nvCamera, float px, float py, float degree) {
        gl.glPushMatrix();
        // Uses the 2D orthographic projection, so px and py are used directly as client
        // coordinates without conversion to ground.
        nvCamera.setProjectionOrtho2D();
        gl.glTranslatef(px, py, 0.0f);
        gl.glRotatef(degree, 0, 0, -1);
        gl.glTranslatef(-(super.getWidth() / 2.0f), -(super.getHeight() / 2.0f), 0.0f);
        draw(gl);
        gl.glPopMatrix();
    }

    /**
     * クライアント座標系の指点座標を基準位置として、角度(度数法)θだけ回転したテクスチャを描画します。<br>
     * ワールド座標系でテクスチャを描画します。
     * 
     * @param gl
     * @param nvCamera  
     * @param px
     * @param py
     * @param degree
     * @param originPosition 基準位置
     */
    public void drawAnchored(GL11 gl, NTNvGLCamera nvCamera, float px, float py, float degree, final int originPosition) {
        PointF points = nvCamera.clientToGround(new PointF(px, py));

        gl.glPushMatrix();
        nvCamera.setProjectionPerspective();
        gl.glTranslatef(points.x, points.y, 0.0f);
        gl.glRotatef(degree, 0, 0, -1);
        // Replaces the centring translation of drawAtClientPoint with the 1 to 9 anchor offset.
        applyAnchorOffset(gl, super.getWidth(), super.getHeight(), originPosition);

        draw(gl);
        gl.glPopMatrix();
    }

    /**
     * Returns this instance's own buffer, so writes to it change what draw uses.
     */
    public FloatBuffer getTexCoordBuffer() {
        return texCoordBuffer;
    }

    /**
     * Rewrites the same entries as initBuffers so the quad follows the current getWidth,
     * getHeight, getRatioU and getRatioV values; the zero entries are left as they are.
     */
    public void updateBuffers() {
        vertexBuffer.put(4, getHeight());
        vertexBuffer.put(6, getWidth());
        vertexBuffer.put(7, getHeight());
        vertexBuffer.put(9, getWidth());
        texCoordBuffer.put(3, getRatioV());
        texCoordBuffer.put(4, getRatioU());
        texCoordBuffer.put(5, getRatioV());
        texCoordBuffer.put(6, getRatioU());
    }

};
