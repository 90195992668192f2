/*
 * Gives map-information managers a shared base that stores the Android context and the renderer,
 * through which they reach the image-label layer and the current zoom level. The zoom check lets
 * managers skip items whose zoom range excludes the current level. The nested LRUCache is a
 * size-bounded map for caching per-key data, and it evicts the entry that was accessed longest
 * ago.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.content.Context;

import com.sysazo.components.map3.render.layer.imagelabel.NTImageLabelLayer;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 地図上に描画する情報を管理する.
 */
public abstract class NTAbstractMapInformationManager {

    /**
     * 地図アイコン描画インターフェース.
     */
    public interface NTMapIconRenderable {

        /**
         * イメージラベルレイヤの取得.
         *
         * @return イメージラベルレイヤ
         */
        NTImageLabelLayer getImageLabelLayer();

        /**
         * ズームレベルの取得.
         *
         * @return ズームレベル
         */
        float getZoomLevel();
    }

    public interface NTMapTrafficRenderable {

        // 更新時の処理
        void onUpdate();

        // 描画
        void show();

        // 非描画
        void hide();
    }

    /**
     * Set once by the constructor and shared read-only with subclasses, which use the renderer to
     * reach the image-label layer and the current zoom.
     */
    protected final Context context;
    protected final NTMapIconRenderable mapIconRenderable;

    /**
     * コンストラクタ.
     */
    public NTAbstractMapInformationManager(Context context, NTMapIconRenderable mapIconRenderable) {
        this.context = context;
        this.mapIconRenderable = mapIconRenderable;
    }

    /**
     * 設定されたズーム範囲内かどうかを取得する.
     *
     * @return 設定されたズーム範囲内の場合はtrue
     */
    protected final boolean isInZoomRange(NTZoomRange zoomRange, float zoomLevel) {
        // A null range means the item has no zoom limit, so every zoom level passes.
        if (zoomRange == null) {
            return true;
        }
        // Boundary handling (inclusive or exclusive ends) is left entirely to
        // NTZoomRange.contains.
        if (zoomRange.contains(zoomLevel)) {
            return true;
        }
        return false;
    }

    /**
     * 設定されたキャッシュサイズに達した場合に、古くアクセスされていないキャッシュを削除します。
     */
    protected static class LRUCache<K, V> extends LinkedHashMap<K, V> {
        private int maxSize;

        public LRUCache(int maxSize) {
            // The final argument true puts the map in access order, so a get or a put of an
            // existing key moves that key to the youngest end, and the eldest entry is the least
            // recently accessed.
            super(maxSize, 0.75f, true);
            this.maxSize = maxSize;
        }

        public int getMaxSize() {
            return maxSize;
        }

        /**
         * MaxSizeを設定する. キャッシュサイズを縮小する際は、もとのキャッシュを破棄し新たなキャッシュとなる.
         *
         * @param maxSize 保持するキャッシュサイズ
         */
        public void setMaxSize(int maxSize) {
            // Growing the limit or keeping it equal preserves every entry; shrinking empties the
            // cache instead of trimming it, e.g. 50 entries and setMaxSize(30) leaves 0 entries.
            if (this.maxSize <= maxSize) {
                this.maxSize = maxSize;
            } else {
                clear();
                this.maxSize = maxSize;
            }
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
            // LinkedHashMap calls this after each insertion, so the size goes at most one over the
            // limit before the eldest entry is dropped; e.g. with maxSize 3, a fourth new key
            // evicts the least recently accessed key.
            return size() > maxSize;
        }
    }

}
