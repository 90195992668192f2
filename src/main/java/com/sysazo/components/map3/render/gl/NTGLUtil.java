/*
 * Copies Java arrays into direct, native-order NIO buffers, the form that GL pointer calls accept.
 */
package com.sysazo.components.map3.render.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GLに渡すバッファを作成するユーティリティ.
 */
public final class NTGLUtil {

    private NTGLUtil() {
    }

    /**
     * ネイティブ順のダイレクトバッファに配列を詰めて、位置を先頭に戻して返します.
     */
    public static FloatBuffer toDirectFloatBuffer(float[] values) {
        // Four bytes per float: 8 values take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public static ByteBuffer toDirectByteBuffer(byte[] values) {
        // One byte per value; byte order only matters if the buffer is later viewed as wider
        // types.
        ByteBuffer buffer = ByteBuffer.allocateDirect(values.length).order(ByteOrder.nativeOrder());
        buffer.put(values).position(0);
        return buffer;
    }
}
