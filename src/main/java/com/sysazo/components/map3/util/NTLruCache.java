package com.sysazo.components.map3.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * アクセス順記録リスト付きマップ.<br>
 *
 * @param <K> Kキー
 * @param <V> Vバリュー
 */
public class NTLruCache<K, V> extends LinkedHashMap<K, V> {

    /**
     * マップから抜け落ちたデータのリスナーを提供します.
     *
     * @param <K> Kキー
     * @param <V> Vバリュー
     */
    public interface NTOnLeavedEntryListener<K, V> {

        /**
         * 自動的に抜け落ちたデータを扱います.
         *
         * @param removedEntry 抜け落ちたデータ
         */
        void onLeavedEntry(Map.Entry<K, V> removedEntry);
    }

    /** 最大Entry数. */
    private int maxSize;

    /** エントリーリスナー. */
    private NTOnLeavedEntryListener<K, V> entryListener;

    /**
     * コンストラクタ
     *
     * @param maxSize 最大エントリ-数
     */
    public NTLruCache(int maxSize) {
        this(maxSize, null);
    }

    /**
     * コンストラクタ
     *
     * @param maxSize 最大エントリ-数
     * @param entryListener エントリーリスナー
     */
    public NTLruCache(int maxSize, NTOnLeavedEntryListener<K, V> entryListener) {
        // The map uses the default insertion order. Recency is kept by get() re-inserting each
        // hit.
        this.maxSize = maxSize;
        this.entryListener = entryListener;
    }

    /**
     * エントリー可能な最大数を設定します.<br>
     * 現在の最大数より大きい場合のみ反映されます.
     *
     * @param maxSize エントリー可能最大数
     */
    public void setMaxSize(int maxSize) {
        // Only growing takes effect. A smaller value is ignored, so existing entries are never
        // trimmed by this call.
        if (this.maxSize < maxSize) {
            this.maxSize = maxSize;
        }
    }

    /**
     * 自動的にデータがマップから抜け落ちる際のリスナーを設定します.
     *
     * @param entryListener エントリーリスナー
     */
    public void setEntryListener(NTOnLeavedEntryListener<K, V> entryListener) {
        this.entryListener = entryListener;
    }

    @Override
    public V get(Object key) {
        // ヒットしたら一番上に来るようにデータを更新する.
        V value = super.get(key);
        // A stored null value looks like a miss and is not moved.
        if (null != value) {
            // Removing before putting moves the key to the newest end. Without this, eviction
            // would follow insertion order instead of last access.
            remove(key);
            put((K) key, value);
        }
        return value;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Called after every put. At most one eldest entry is dropped each time, and the listener
        // sees it before removal.
        boolean result = size() > maxSize;
        // 最大数を超えた場合リスナーのイベント発行をする.
        if (result && null != entryListener) {
            entryListener.onLeavedEntry(eldest);
        }
        return result;
    }
}
