/*
 * Draws map symbols for each scanned tile as regions of one shared atlas texture in screen space,
 * and does nothing for the frame when no atlas is loaded. Symbols whose box falls outside the
 * camera draw area, or overlaps one already drawn this frame, are skipped. So order in the scan
 * list and within each symbol list decides which of two overlapping symbols shows.
 */
package com.sysazo.components.map3.render.layer.tile;

import android.graphics.PointF;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTConcatTexture2D;
import com.sysazo.components.map3.render.ndk.canvas.NTNvSymbolObject;
import com.sysazo.components.map3.render.tile.contents.NTMapTileContents;
import com.sysazo.components.map3.type.NTTile;

import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/** マップタイルのシンボルを表示するレイヤ. */
public class NTMapTileSymbolLayer extends NTMapLayer {

    /**
     * Cleared each frame; 256 only sets the initial list capacity.
     */
    private final NTMapRectReductor rectReductor = new NTMapRectReductor(256);

    public NTMapTileSymbolLayer(final INTMapEnvironment environment) {
        super(environment);
    }

    @Override
    public void releaseGlResources(GL11 gl) {

    }

    @Override
    protected void onDraw(GL11 gl, final INTMapEnvironment t) {
        final NTMapTileContents tileData = t.getTileContents();
        final NTConcatTexture2D symbolImageTexture = tileData.getSymbolImageTexture();
        if (symbolImageTexture == null) return;

        NTMapGLCamera glCamera = t.getGLCamera();
        glCamera.setProjectionOrtho2D();
        rectReductor.clear();

        for (NTTile tile : t.getTileScanner().getTileList()) {
            // シンボル描画.
            drawSymbols(gl, glCamera, symbolImageTexture, tileData.getSymbolObjects(tile));
        }

    }

    // シンボル描画.
    private void drawSymbols(GL11 gl, NTMapGLCamera glCamera, NTConcatTexture2D symbolImageTexture,
                             final List<NTNvSymbolObject> symbolList) {
        if (symbolList == null) return;

        PointF pos = new PointF(0, 0);

        for (final NTNvSymbolObject symbol : symbolList) {
            // シンボル座標を画面座標に変換.
            glCamera.worldToClient(symbol.getLocation(), pos);

            // The box is the atlas cell size centred on the symbol; the symbol's own width and
            // height only set the drawn size.
            final float halfWidth = symbolImageTexture.getTileWidth() / 2.0f;
            final float halfHeight = symbolImageTexture.getTileHeight() / 2.0f;
            float left = pos.x - halfWidth;
            float top = pos.y - halfHeight;
            float right = pos.x + halfWidth;
            float bottom = pos.y + halfHeight;

            // 表示矩形→カメラ座標系（３D上平面なのでそのまま）
            if (!glCamera.getDrawArea().intersects(left, top, right, bottom)) continue;

            // tryAdd records the box only when it overlaps nothing, so accepted symbols block
            // later ones.
            if (!rectReductor.tryAdd(left, top, right, bottom)) continue;

            symbolImageTexture.draw(gl,
                    glCamera, symbol.getIconPos().x,
                    symbol.getIconPos().y,
                    pos.x, pos.y,
                    symbol.getWidth(),
                    symbol.getHeight());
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
