package com.sysazo.components.common.internal.util;

import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * NTByteArrayのPool.
 *
 */
public class NTByteArrayPool extends ByteArrayPool {

    /** サイズ. */
    static private int sPoolSize = 4096;

    /** Instance. */
    static private NTByteArrayPool sPOOL;

    /**
     * コンストラクタ.
     *
     * @param sizeLimit the size limit
     */
    private NTByteArrayPool(int sizeLimit) {
        // The limit is 4096 bytes, the most that returned buffers can keep in the pool at once.
        super(sizeLimit);
    }

    /**
     * インスタンスを取得する.
     *
     * @return NTByteArrayPool
     */
    static public NTByteArrayPool getInstance() {

        if (null == sPOOL) {
            // 作成.
            sPOOL = new NTByteArrayPool(sPoolSize);
        }

        return sPOOL;
    }

    /**
     * Reads the bytes from a ZipInputStream.
     *
     * @param inputStream The ZipInputStream to read from.
     * @param size        The expected size of the output.
     * @return The bytes in a byte[].
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static byte[] readEntryBytes(ZipInputStream inputStream,
                 int size) throws IOException {

        ByteArrayPool pool = getInstance();
        PoolingByteArrayOutputStream bytes = new PoolingByteArrayOutputStream(pool, size);

        byte[] buffer = null;

        try {
            // The pool may hand back a buffer larger than 1024 bytes. The read loop uses whatever
            // length it has.
            buffer = pool.getBuf(1024);
            int count;
            // On a ZipInputStream, -1 means the end of the current entry, not of the whole
            // archive.
            while ((count = inputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            // The result is a copy, so it stays valid after the pooled buffers below are returned.
            return bytes.toByteArray();
        } finally {
            // Runs even when a read throws, so the chunk buffer and the stream's own buffer always
            // go back to the pool.
            pool.returnBuf(buffer);
            bytes.close();
        }
    }
}
