/*
 * Cuts a source bitmap laid out as a grid of equal tiles into per-tile GL textures, created on
 * first use and cached by column and row. getTexture copies one tile into a single reused scratch
 * bitmap and uploads it; drawTile fetches that texture and draws it either at a client position
 * with anchor values or, for a non-zero anchor, rotated around a ground point. release frees every
 * cached texture and recycles the scratch bitmap, so no new tile can be cut after that.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

/**
 * アイコンをタイル状にしたテクスチャをタイル単位で分割して管理・描画するクラス
 * 
 */
public class NTConcatTexture2D {

    /**
     * Key for the texture cache: the column and row of a tile within the source bitmap.
     */
    private static class NTIconPos {

        public NTIconPos(int x, int y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public boolean equals(Object object) {
            NTIconPos contentIcon = (NTIconPos) object;
            return x == contentIcon.x && y == contentIcon.y;
        }

        @Override
        public int hashCode() {
            // Packs the column into the upper bits and the row into the lower 16; (2, 1) gives 2
            // << 16 | 1 = 131073. Equal keys always hash alike, which the map relies on.
            return (x << 16) | y;
        }

        /** 何枚目か（横軸） */
        public int x;
        /** 何段目か（縦軸） */
        public int y;
    }

    private final Map<NTIconPos, NTTexture> textures = new HashMap<NTConcatTexture2D.NTIconPos, NTTexture>();

    private final Bitmap sourceBitmap;

    private final int tileWidth;

    private final int tileHeight;

    private final Bitmap canvasBitmap;

    private final Canvas canvas;

    private final Rect tileBounds;

    public NTConcatTexture2D(GL11 gl, Bitmap sourceBitmap, int iconSize, int screenSize) {
        this.sourceBitmap = sourceBitmap;
        // Tile width comes from iconSize and tile height from screenSize, so tiles need not be
        // square.
        tileWidth = iconSize;
        tileHeight = screenSize;
        // One scratch bitmap and canvas the size of a single tile are shared by every tile upload.
        canvasBitmap = Bitmap.createBitmap(tileWidth, tileHeight, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(canvasBitmap);
        tileBounds = new Rect(0, 0, tileWidth, tileHeight);
    }

    /**
     * このオブジェクトが保持する{@link NTTexture2D}を解放します。
     * 
     * @param gl GLOES11
     */
    public void release(GL11 gl) {
        for (Map.Entry<NTIconPos, NTTexture> prop : textures.entrySet()) {
            prop.getValue().release(gl);
        }
        // sourceBitmap is not recycled here.
        canvasBitmap.recycle();
    }


    /**
     * このオブジェクトに内包される{@link NTTexture2D}を指定サイズのテクスチャと見なして描画します。
     * 
     * @param gl GLOES11
     * @param nvCamera 描画に使用する{@link NTNvGLCamera}
     * @param textureX X方向のインデックス
     * @param textureY Y方向のインデックス
     * @param x クライアント座標系のX座標
     * @param y クライアント座標系のY座標
     * @param width 幅
     * @param height 高さ
     */
    public void draw(GL11 gl, NTNvGLCamera nvCamera, int textureX, int textureY, float x, float y, float width, float height) {
        // Passes width and height as the anchor arguments with anchor 0, so the tile goes through
        // drawTexture rather than the rotated path.
        drawTile(gl, nvCamera, textureX, textureY, x, y, width, height, 0);
    }

    public void drawTile(GL11 gl, NTNvGLCamera nvCamera, int textureX, int textureY, float x, float y, float anchorX, float anchorY, int anchor) {
        // A new key object is made on every call; the lookup still hits because NTIconPos compares
        // by value.
        NTTexture tileTexture = getTexture(gl, new NTIconPos(textureX, textureY));
        if (tileTexture == null) {
            return;
        }
        // 0以外は回転角度としてクライアント座標に描画する
        if (anchor == 0) {
            // The source region is the whole uploaded tile, from 0, 0 to tileWidth, tileHeight.
            tileTexture.drawTexture(gl, nvCamera, 0, 0, tileWidth, tileHeight, x, y, anchorX, anchorY, true);
        } else {
            // Here anchor is the rotation in degrees and the anchor coordinates are ignored; the
            // tile is centred on the ground point under x, y.
            tileTexture.drawAtClientPoint(gl, nvCamera, x, y, anchor);
        }
    }

    /**
     * 1タイルの高さです。
     * 
     * @return 1タイルの高さ
     */
    public float getTileHeight() {
        return tileHeight;
    }

    /**
     * 1タイルの幅です。
     * 
     * @return 1タイルの幅
     */
    public float getTileWidth() {
        return tileWidth;
    }

    public NTTexture getTexture(GL11 gl, NTIconPos textureKey) {
        NTTexture iconTexture = textures.get(textureKey);
        if (iconTexture != null) {
            return iconTexture;
        }
        // The scratch bitmap still holds the previous tile, and drawing with a null paint blends
        // over existing pixels, so transparent parts of the new tile would show the old one unless
        // it is cleared first.
        canvasBitmap.eraseColor(Color.argb(0, 0, 0, 0));

        // With 32 by 64 tiles, key (2, 1) copies source rectangle (64, 64)-(96, 128) into the
        // scratch bitmap at full size.
        int sourceLeft = textureKey.x * tileWidth;
        int sourceTop = textureKey.y * tileHeight;
        Rect sourceRect = new Rect(sourceLeft, sourceTop, sourceLeft + tileWidth, sourceTop + tileHeight);
        canvas.drawBitmap(sourceBitmap, sourceRect, tileBounds, null);

        // Uses linear filtering, unlike NTTexture's nearest default, and caches the texture so
        // each tile is uploaded only once.
        iconTexture = new NTTexture(gl, canvasBitmap, GL11.GL_LINEAR, GL11.GL_LINEAR);
        textures.put(textureKey, iconTexture);
        return iconTexture;
    }
}
