/*
 * Inflates a whole gzip byte array in memory and returns the decompressed bytes, or null when the
 * input is not valid gzip or reading fails.
 */
package com.sysazo.components.common.internal.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

/**
 * GZIP Utils.
 *
 */
public class NTZipUtils {

    /**
     * gunzip.
     * @param compressed The bytes to gunzip.
     * @return Gunzipped bytes, or null on failure.
     */
    static public byte[] gunzip(byte[] compressed) {
        byte[] bRet = null;
        try {
            ByteArrayInputStream baiStream = new ByteArrayInputStream(compressed);
            GZIPInputStream gzistream = new GZIPInputStream(baiStream);
            ByteArrayOutputStream baostream = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            try {
                while (true) {
                    // Reads in 2048-byte chunks until -1 marks the end of the gzip stream, then
                    // returns all the bytes collected.
                    int readsize = gzistream.read(buf, 0, buf.length);
                    if (readsize == -1) {
                        return baostream.toByteArray();
                    } else {
                        baostream.write(buf, 0, readsize);
                    }
                }
            } catch (ZipException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so a failure returns null instead of throwing.
        return bRet;
    }
}
