/*
 * Keeps a reference-counted table of shared GL texture parameters keyed by int id. cacheTexture
 * registers an entry with one holder, getTextureParam hands it out and adds a holder, and
 * releaseTexture removes one. releaseTexture returns true only when the count reaches zero and the
 * entry is dropped, which tells the caller to delete the GL texture. This class makes no GL calls
 * itself.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.util.SparseArray;

// キャッシュ済みテクスチャを管理.
public class NTTextureHandler {

    // テクスチャキャッシュ管理.
    public SparseArray<NTCacheTextureInfo> textures = new SparseArray<NTCacheTextureInfo>();


    /**
     *  TextureをCache に登録する
     *
     * @param id テクスチャのID
     * @param t  テクスチャ
     * @return 登録されたらtrue, すでに登録されている場合false
     */
    public boolean cacheTexture(int id, NTCacheTextureParam t) {
        // An existing entry is kept unchanged and its count is not touched.
        if (hasTexture(id)) return false;

        NTCacheTextureInfo info = new NTCacheTextureInfo(t);
        textures.put(id, info);
        // Registration counts as the first holder, so a later getTextureParam makes two.
        info.acquire();
        return true;
    }

    /**
     * キャッシュ済テクスチャの参照カウンタをデクリメントする.
     *
     * @param id テクスチャのID
     * @return キャッシュから削除されたらtrue, 未登録または参照されている場合false
     */
    public boolean releaseTexture(int id) {
        if (!hasTexture(id))
            return false;

        NTCacheTextureInfo info = textures.get(id);
        // release stops at zero, so the count never goes negative.
        info.release();

        // 参照されている場合.
        if (info.isReferenced()) return false;

        // 参照されていない場合.
        // キャッシュテクスチャ内から削除する.
        textures.remove(id);
        return true;
    }

    /**
     *  Cacheを持っているか確認する
     * @param id テクスチャのID
     */
    public boolean hasTexture(int id) {
        return textures.get(id) == null ? false : true;
    }

    /**
     * 全てのCacheをクリアする
     */
    public void clear() {
        // Drops entries without deleting their GL textures and without regard to counts.
        textures.clear();
    }

    /**
     * すべてのCacheをクリアする。
     *
     */
    public void clearAll() {
        textures.clear();
    }

    /**
     * @param id テクスチャのID
     * @return 登録済みのパラメータ, 未登録の場合null
     */
    public NTCacheTextureParam getTextureParam(int id) {
        // Unlike hasTexture this changes state: each successful call adds a holder that needs a
        // matching releaseTexture.
        if (!hasTexture(id)) return null;

        final NTCacheTextureInfo cacheTextureInfo = textures.get(id);
        return cacheTextureInfo.acquire();
    }

    /**
     * キャッシュテクスチャ情報を保有するクラス.
     */
    public static class NTCacheTextureInfo {

        private NTCacheTextureParam param;
        private int refCount;

        public NTCacheTextureInfo(NTCacheTextureParam param) {
            this.param = param;
        }

        /** 参照カウンタをデクリメントする. */
        public boolean release() {
            if (refCount <= 0) return false;
            refCount--;
            return true;
        }

        /** 参照されているか判定する. */
        public boolean isReferenced() {
            return refCount > 0;
        }

        /** 参照カウンタをインクリメントしパラメータを返却する. */
        public NTCacheTextureParam acquire() {
            refCount++;
            return param;
        }
    }

    /**
     *  テクスチャのパラメータ.
     */
    public static class NTCacheTextureParam {
        /**
         * Only textureId is mutable; the sizes are stored as floats, and NTTexture2D casts them
         * back to int.
         */
        public int textureId;
        public final float width;
        public final float height;
        public final float textureWidth;
        public final float textureHeight;
        public final float ratioU;
        public final float ratioV;

        /**
         * Constructor
         *
         * @param textureId テクスチャのID
         * @param width     画像の幅
         * @param height    画像の高さ
         */
        public NTCacheTextureParam(int textureId, float width, float height, float textureWidth, float textureHeight, float ratioU, float ratioV) {
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.textureWidth = textureWidth;
            this.textureHeight = textureHeight;
            this.ratioU = ratioU;
            this.ratioV = ratioV;
        }
    }

}
