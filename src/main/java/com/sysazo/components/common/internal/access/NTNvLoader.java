/*
 * Loads two native libraries when the class is first initialized and keeps a handle to native
 * loader state; release() destroys that handle and sets it to 0, and finalize() also calls
 * release() when the object is collected.
 */
package com.sysazo.components.common.internal.access;

public abstract class NTNvLoader {

    static {
        System.loadLibrary("FileAccessor");
        System.loadLibrary("Access");
    }

    protected long nativeHandle;

    private native boolean ndkNvLoaderDestroy(long handler);

    private native boolean ndkNvLoaderExists(long handler, String path);

    private native boolean ndkNvLoaderGetVersion(long handler, byte[] versionBuf);

    private native int ndkNvLoaderLoad(long handler, String path, byte[] buf, int offset, int length);

    /**
     * リソースを解放する.
     */
    public void release() {
        ndkNvLoaderDestroy(nativeHandle);
        nativeHandle = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        release();
    }
}
