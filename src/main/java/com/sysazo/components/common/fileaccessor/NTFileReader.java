/*
 * Holds one opened stream, or none when the file was absent, and reads it into a byte array. The
 * caller must call close afterwards, since readAll leaves the stream open.
 */
package com.sysazo.components.common.fileaccessor;

import com.sysazo.components.common.internal.util.NTLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 1ファイル分のリーダー. 対象が無い場合はストリームがnullで、読み込み結果もnullになる.
 */
public class NTFileReader {

    private InputStream mStream;

    public NTFileReader(InputStream stream) {
        mStream = stream;
    }

    /**
     * 残りを全て読み込む.
     *
     * @return 読み込んだバイト列. 対象が無い、または読み込みに失敗した場合はnull
     */
    public byte[] readAll() {
        if (mStream == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            // Reads 8192 bytes at a time until end of stream; an existing empty file gives an
            // empty array, not null.
            while ((len = mStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            NTLog.logError(NTFileReader.class.getName(), e);
            return null;
        }
    }

    public void close() {
        if (mStream == null) {
            return;
        }
        try {
            mStream.close();
        } catch (IOException e) {
            NTLog.logWarning(NTFileReader.class.getName(), e);
        }
        // Clearing the stream makes a second close a no-op, and later readAll calls return null.
        mStream = null;
    }
}
