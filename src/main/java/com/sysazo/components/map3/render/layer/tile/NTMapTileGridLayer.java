/*
 * Draws blue lines along tile edges for every tile the scanner lists, and starts hidden. onDraw
 * moves the origin to the ground position of the tile holding the camera location, rotates against
 * the camera heading and scales by the fractional zoom. drawGrid then places each tile by its
 * index offset from that tile. One shared vertex buffer is rewritten for each tile.
 */
package com.sysazo.components.map3.render.layer.tile;

import android.graphics.PointF;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;
import com.sysazo.components.map3.type.NTTile;

import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * タイル枠を描画するレイヤ.<br>
 */
public class NTMapTileGridLayer extends NTMapLayer {

    /**
     * Placeholder values; drawRect overwrites all eight floats before each draw.
     */
    private final FloatBuffer vertexBuffer = NTGLUtil.toDirectFloatBuffer(new float[]{
            // v1
            1, 1,
            // v2
            1, 1,
            // v3
            1, 1,
            // v4
            1, 1,
    });

    public NTMapTileGridLayer(INTMapEnvironment environment) {
        super(environment);
        // Hidden until a caller makes it visible.
        super.setVisible(false);
    }

    @Override
    public void releaseGlResources(GL11 gl) {

    }

    @Override
    protected void onDraw(GL11 gl, INTMapEnvironment environment) {
        NTNvCamera nvCamera = environment.getGLCamera();
        List<NTTile> tiles = environment.getTileScanner().getTileList();

        final int tileSize = nvCamera.getTileSize();

        gl.glPushMatrix();

        // 現在地のタイルをGLCamera上で座標を取得.
        NTTile metaTile = new NTTile(
                NTNvDatumUtil.toWgs84(nvCamera.getLocation()),
                (int) nvCamera.getTileZoomLevel());
        PointF p = nvCamera.worldToGround(NTNvTile.getLocation(metaTile, 0, 0));

        // Fractional part of the zoom, 0.4 in that example, giving a scale of 1.4 so the grid
        // grows between integer levels.
        float delta = nvCamera.getTileZoomLevel() % 1.0f;
        // 移動量計算
        float tx = p.x;
        float ty = p.y;

        // The push before and the pop after keep these transforms from reaching later layers.
        gl.glTranslatef(tx, ty, 0f);
        gl.glRotatef(-nvCamera.getDirection(), 0.0f, 0.0f, 1.0f);
        gl.glScalef(delta + 1.0f, delta + 1.0f, 1.0f);

        drawGrid(gl, tiles, metaTile, tileSize);

        gl.glPopMatrix();
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    private void drawGrid(GL11 gl, final List<NTTile> tiles, NTTile tile, int tileSize) {
        for (NTTile _tile : tiles) {
            // GLCamera上座標に変換.
            int tx = (_tile.getTileX() - tile.getTileX()) * tileSize;
            int ty = (_tile.getTileY() - tile.getTileY()) * tileSize;
            // タイルの大きさ分の領域を作成.
            drawRect(gl, tx, ty, tx + tileSize, ty + tileSize);
        }
    }

    public void drawRect(GL11 gl, float x1, float y1, float x2, float y2) {

        // With GL_LINES the four vertices make two segments, x1,y1 to x1,y2 and x1,y2 to x2,y2, so
        // each tile draws two sides and neighbouring tiles complete the grid.
        vertexBuffer.put(0, x1);
        vertexBuffer.put(1, y1);

        vertexBuffer.put(2, x1);
        vertexBuffer.put(3, y2);

        vertexBuffer.put(4, x1);
        vertexBuffer.put(5, y2);

        vertexBuffer.put(6, x2);
        vertexBuffer.put(7, y2);

        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        gl.glVertexPointer(2, GL11.GL_FLOAT, 0, vertexBuffer);
        gl.glColor4f(0.0f, 0.0f, 1.0f, 1.0f);
        gl.glLineWidth(3.0f);
        gl.glDrawArrays(GL11.GL_LINES, 0, 4);
        // Line width and color are put back for later drawing.
        gl.glLineWidth(1.0f);
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onUnload() {

    }
}
