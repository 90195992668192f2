/*
 * Paints the ground quad of every scanned tile with the best texture available. The tile's own
 * texture comes first, then a sub-region of its nearest loaded ancestor. Otherwise a fallback
 * texture is used, built on first draw from a grid bitmap or from a resource scaled to the tile
 * size. Corners are projected through the camera into one shared vertex buffer, and ancestor
 * texture coordinates go into a shared coordinate buffer; both are rewritten for each tile.
 */
package com.sysazo.components.map3.render.layer.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;
import com.sysazo.components.map3.render.tile.contents.NTMapTileContents;
import com.sysazo.components.map3.type.NTTile;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/** タイル描画レイヤ. */
public class NTMapTileShapeLayer extends NTMapLayer {

    private Context context;
    private NTTexture tileTexture = null;
    /**
     * Twelve floats hold four vertices of x, y, z; only x and y are written, so z stays 0.
     */
    private final FloatBuffer vertexBuffer = NTGLUtil.toDirectFloatBuffer(new float[12]);
    private final FloatBuffer texCoordBuffer = NTGLUtil.toDirectFloatBuffer(new float[8]);

    // タイルに表示するリソースID
    private int resourceId = -1;

    public NTMapTileShapeLayer(Context context, final INTMapEnvironment environment) {
        super(environment);
        this.context = context;
    }

    private NTTexture createTexture(GL11 gl, int tileSize) {
        Bitmap bitmap;
        if (resourceId == -1) {
            // ビットマップの作成
            bitmap = NTTexBitmapHandler.createGridBitmap(tileSize, 16);
        } else {
            // ResourceIDからビットマップの作成
            bitmap = NTTexBitmapHandler.loadScaledBitmap(context, tileSize, resourceId);
        }

        // テクスチャの作成
        final NTTexture texture = new NTTexture(gl, bitmap);
        bitmap.recycle();

        return texture;
    }

    /** テクスチャを描画する. */
    private boolean drawTexture(GL11 gl, NTTexture texture, FloatBuffer vertexBuffer) {
        if (texture == null) return false;
        texture.drawWithBuffers(gl, texture.getTexCoordBuffer(), vertexBuffer);
        return true;
    }

    /** 親テクスチャを描画する. */
    private boolean drawParentTexture(GL11 gl, NTMapTileContents tileContents, final NTTile tile, FloatBuffer vertexBuffer) {
        // Walks up one zoom level at a time until a loaded ancestor texture is found or no
        // ancestor remains.
        NTTile loopTile = tile.getAncestor(1);
        while (loopTile != null) {
            final NTTexture parentTexture = tileContents.getTexture(loopTile);
            if (parentTexture == null) {
                loopTile = loopTile.getAncestor(1);
                continue;
            }

            // Number of tiles at this zoom that span one ancestor tile per side.
            final int gap = (int) Math.pow(2, (tile.getZoom() - loopTile.getZoom()));

            // Each tile covers 1/gap of the image part of the ancestor texture. For example, zoom
            // 16 at x 13, y 6 with an ancestor at zoom 14 gives gap 4 and offset (1, 2). With
            // ratio 1 the coordinates span u 0.25 to 0.5 and v 0.5 to 0.75.
            final float tileU = parentTexture.getRatioU() / gap;
            final float tileV = parentTexture.getRatioV() / gap;

            final Point offset = new Point(tile.getTileX() % gap, tile.getTileY() % gap);
            final float gl_u = offset.x * tileU;
            final float gl_v = offset.y * tileV;

            // Coordinates go in the same corner order as the vertices: (0,0), (0,1), (1,1), (1,0).
            texCoordBuffer.put(0, gl_u);
            texCoordBuffer.put(1, gl_v);
            texCoordBuffer.put(2, gl_u);
            texCoordBuffer.put(3, gl_v + tileV);
            texCoordBuffer.put(4, gl_u + tileU);
            texCoordBuffer.put(5, gl_v + tileV);
            texCoordBuffer.put(6, gl_u + tileU);
            texCoordBuffer.put(7, gl_v);

            parentTexture.drawWithBuffers(gl, texCoordBuffer, vertexBuffer);
            return true;
        }
        return false;
    }

    @Override
    public void releaseGlResources(GL11 gl) {

    }

    @Override
    protected void onDraw(final GL11 gl, final INTMapEnvironment environment) {
        final NTNvCamera nvCamera = environment.getGLCamera();
        final NTMapTileContents tileData = environment.getTileContents();

        int tileSize = nvCamera.getTileSize();

        // Built lazily because it needs the GL context and the camera tile size.
        if (tileTexture == null) {
            // テクスチャがNullの時作成
            tileTexture = createTexture(gl, tileSize);
        }

        for (NTTile tile : environment.getTileScanner().getTileList()) {
            // GL座標を取得.
            PointF[] p = new PointF[4];
            // This corner order must match the texture coordinate order in drawParentTexture.
            p[0] = nvCamera.worldToGround(NTNvTile.getLocation(tile, 0, 0));
            p[1] = nvCamera.worldToGround(NTNvTile.getLocation(tile, 0, 1));
            p[2] = nvCamera.worldToGround(NTNvTile.getLocation(tile, 1, 1));
            p[3] = nvCamera.worldToGround(NTNvTile.getLocation(tile, 1, 0));

            vertexBuffer.put(0, p[0].x);
            vertexBuffer.put(1, p[0].y);

            vertexBuffer.put(3, p[1].x);
            vertexBuffer.put(4, p[1].y);

            vertexBuffer.put(6, p[2].x);
            vertexBuffer.put(7, p[2].y);

            vertexBuffer.put(9, p[3].x);
            vertexBuffer.put(10, p[3].y);

            // タイルのテクスチャ、なければ親テクスチャを描画
            if (drawTexture(gl, tileData.getTexture(tile), vertexBuffer) || drawParentTexture(gl, tileData, tile, vertexBuffer))
                continue;
            // どちらもない場合は既定のテクスチャを描画
            tileTexture.drawWithBuffers(gl, tileTexture.getTexCoordBuffer(), vertexBuffer);
        }
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    /**
     * Takes effect only when the fallback texture is rebuilt, on the first draw or after onUnload.
     */
    public void setResourceId(int resId) {
        this.resourceId = resId;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Only drops the reference; the next onDraw builds a new fallback texture.
     */
    @Override
    public void onUnload() {
        // タイルテクスチャの解放
        tileTexture = null;
    }
}
