/*
 * Recycles objects of one type: obtain hands out the most recently recycled object, or a new one
 * from the factory when none is stored, and recycle keeps returned objects up to maxSize. Objects
 * come back in whatever state they were recycled in.
 */
package com.sysazo.components.map3.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NTPool<T> {

    public interface PoolObjectFactory<T> {
        T create();
    }

    private final List<T> pool;

    /** 最大サイズ. */
    private final int maxSize;

    private final PoolObjectFactory<T> factory;

    /**
     * 使った分を再利用可能なキャッシュ.<br>
     *
     * @param factory 作成デリゲート
     * @param maxSize 最大サイズ
     */
    public NTPool(PoolObjectFactory<T> factory, int maxSize) {
        this.factory = factory;
        this.maxSize = maxSize;
        this.pool = Collections.synchronizedList(new ArrayList<T>(maxSize));
    }

    /**
     * クリア.
     */
    public synchronized void clear() {
        pool.clear();
    }

    /**
     * オブジェクト再利用.
     *
     * @param object 再利用オブジェクト
     */
    public synchronized void recycle(T object) {
        if (object == null) {
            return;
        }
        // Once maxSize objects are stored, further recycled ones are dropped.
        if (pool.size() < maxSize) {
            pool.add(object);
        }
    }

    /**
     * オブジェクト要求.<br>
     *
     * @return オブジェクト
     */
    public synchronized T obtain() {
        return pool.isEmpty() ? factory.create() : pool.remove(pool.size() - 1);
    }
}
