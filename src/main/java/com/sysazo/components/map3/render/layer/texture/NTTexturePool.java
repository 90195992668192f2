/*
 * Keeps a FIFO queue of NTTexture objects that callers hand back, so obtain can refill an existing
 * texture with a new bitmap instead of building one. Every method locks the pool, so threads can
 * share it.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL11;

/** Textureオブジェクトのプール. */
public class NTTexturePool {

    private final Queue<NTTexture> freeTextures = new LinkedList<NTTexture>();

    public NTTexturePool() {
    }

    /** 初期化. */
    public synchronized void clear() {
        // Unlike deleteAll, this forgets queued textures without releasing their GL textures.
        freeTextures.clear();
    }

    /**
     * プールからテクスチャオブジェクトを取得する.
     * プールから取得できない場合は新規に生成される.
     *
     * @param gl
     * @param bitmap
     * @param minFilter 縮小フィルタの指定
     * @param magFilter 拡大フィルタの指定
     * @return Textureオブジェクト
     */
    public synchronized NTTexture obtain(GL11 gl, Bitmap bitmap, int minFilter, int magFilter) {
        // The oldest returned texture is reused first; an empty queue yields a new texture.
        NTTexture texture = freeTextures.poll();
        if (texture == null) {
            texture = new NTTexture(gl, bitmap, minFilter, magFilter);
        } else {
            texture.updateBitmap(gl, bitmap);
        }
        return texture;
    }
    /**
     * プール内の全テクスチャのテクスチャを削除。<br>
     * Queueから初期化する
     *
     * @param gl GL
     */
    public synchronized void deleteAll(GL11 gl) {
        // Releases only queued textures; textures currently handed out are not affected.
        while (!freeTextures.isEmpty()) {
            NTTexture texture = freeTextures.poll();
            texture.release(gl);
        }
    }

    /**
     * 不要となったテクスチャをプールに追加.
     *
     * @param texture
     */
    public synchronized void recycle(NTTexture texture) {
        freeTextures.add(texture);
    }
}
