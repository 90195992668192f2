/*
 * Draws map marks for each scanned tile in screen space, each as an icon from a shared atlas
 * texture with the mark's own texture on top. A mark is skipped when its box lies outside the
 * camera draw area or overlaps a mark already drawn this frame. So marks from earlier tiles in the
 * scan list, and earlier within each list, take priority.
 */
package com.sysazo.components.map3.render.layer.tile;

import android.graphics.PointF;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTConcatTexture2D;
import com.sysazo.components.map3.render.tile.contents.NTMapMarkObject;
import com.sysazo.components.map3.render.tile.contents.NTMapTileContents;
import com.sysazo.components.map3.type.NTTile;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/** マップタイルのマークを表示するレイヤ. */
public class NTMapTileMarkLayer extends NTMapLayer {

    private final NTMapRectReductor rectReductor = new NTMapRectReductor(128);

    public NTMapTileMarkLayer(INTMapEnvironment env) {
        super(env);
    }

    @Override
    public void releaseGlResources(GL11 gl) {

    }

    @Override
    protected void onDraw(GL11 gl, final INTMapEnvironment t) {
        NTMapTileContents tileData = t.getTileContents();

        NTConcatTexture2D markImageTexture = tileData.getMarkImageTexture();
        if (markImageTexture == null) return;

        NTMapGLCamera glCamera = t.getGLCamera();
        // Switches to a 2D orthographic projection before drawing in screen space.
        glCamera.setProjectionOrtho2D();
        // Clearing each frame limits the overlap test to the marks of one frame, across all its
        // tiles.
        rectReductor.clear();

        for (NTTile tile : t.getTileScanner().getTileList()) {
            // マーク描画.
            drawMarks(gl, glCamera, markImageTexture, tileData.getMarkObjects(tile));
        }

    }

    // マーク描画.
    private void drawMarks(GL11 gl, NTMapGLCamera glCamera, NTConcatTexture2D markImageTexture,
                           final List<NTMapMarkObject> markList) {
        if (markList == null) return;

        // worldToClient fills this one PointF in place for every mark.
        PointF pos = new PointF(0, 0);

        for (NTMapMarkObject mark : markList) {

            glCamera.worldToClient(mark.getLocation(), pos);

            // The test box is the atlas cell size, the same for every mark, centred on the mark's
            // screen point; the mark's width and height only set the drawn size.
            final float halfWidth = markImageTexture.getTileWidth() / 2.0f;
            final float halfHeight = markImageTexture.getTileHeight() / 2.0f;
            final float left = pos.x - halfWidth;
            final float top = pos.y - halfHeight;
            final float right = pos.x + halfWidth;
            final float bottom = pos.y + halfHeight;

            // 表示矩形→カメラ座標系（３D上平面なのでそのまま）
            if (!glCamera.getDrawArea().intersects(left, top, right, bottom)) continue;

            if (!rectReductor.tryAdd(left, top, right, bottom)) continue;

            // The atlas region goes down first, then the mark texture is centred on the same point
            // above it.
            markImageTexture.draw(gl, glCamera,
                    mark.getIconPos().x, mark.getIconPos().y,
                    pos.x, pos.y, mark.getWidth(), mark.getHeight());

            mark.getTexture().drawCentered(gl, glCamera, pos.x, pos.y, true);
        }
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onUnload() {

    }
}
