/*
 * Stand-in for the native renderer library's in-memory mesh loader, written for this project: keeps
 * up to getCapacity() meshes by key and drops the least recently used one when a push goes beyond.
 */
package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvHandles;

import java.util.LinkedHashMap;
import java.util.Map;

public class NTNvHeapMeshLoader implements INTNvMeshLoader {

    private long mInstance = NTNvHandles.next();
    private int mCapacity;
    private final LinkedHashMap<String, byte[]> mMeshes = new LinkedHashMap<String, byte[]>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > mCapacity;
        }
    };

    public NTNvHeapMeshLoader(int capacity) {
        mCapacity = capacity;
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    public synchronized void push(String key, byte[] data) {
        mMeshes.put(key, data);
    }

    /**
     * @return the bytes pushed under the key, or null
     */
    public synchronized byte[] load(String key) {
        return mMeshes.get(key);
    }

    public synchronized boolean hasCache(String key) {
        return mMeshes.containsKey(key);
    }

    public synchronized int getCapacity() {
        return mCapacity;
    }

    /**
     * Raises the capacity to at least the given number of meshes.
     */
    public synchronized void jumpUpCapacity(int capacity) {
        mCapacity = Math.max(mCapacity, capacity);
    }

    public synchronized void clear() {
        mMeshes.clear();
    }

    public synchronized void destroy() {
        mMeshes.clear();
        mInstance = 0;
    }
}
