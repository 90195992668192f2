/*
 * Parses a response body as a ZIP archive, for subclasses that build their result entry by entry.
 * parseNTNetworkResponse calls onParseStart and records the charset from the response headers. It
 * then passes each entry's name and bytes to onParseEntry in archive order, and finally wraps
 * getSuccessResponse together with the response's cache entry. An entry rejected by onParseEntry,
 * or any exception while reading, produces a ParseError.
 */
package com.sysazo.components.common.internal.net.volley;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.util.NTByteArrayPool;
import com.sysazo.components.common.internal.util.NTLog;
import com.sysazo.components.common.net.NTWebHeaderListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zipを扱うクラス.
 *
 */
public abstract class NTVolleyZipRequest<T> extends NTVolleyRequest<T> {

    private static final String TAG = NTVolleyRequest.class.getSimpleName();

    private String mCharset;

    public NTVolleyZipRequest(String url,
                              NTWebHeaderListener webRequest,
                              NTOnSuccessListener<T> success,
                              NTOnErrorListener err) {
        super(url, webRequest, success, err);
    }

    /**
     * Zipの解析開始通知.
     */
    protected abstract void onParseStart();

    /**
     * 次のエントリを読み込む.
     *
     * @param fileName ファイル名.
     * @param bytes バイナリ.
     * @return 解析に失敗した場合にfalse.
     */
    protected abstract boolean onParseEntry(String fileName, byte[] bytes);

    /**
     * Responseの取得.
     *
     * @return Response
     */
    protected abstract T getSuccessResponse();

    /**
     * 文字コードを取得する.
     * @return 文字コード
     */
    protected String getCharset() {
        return mCharset;
    }

    @Override
    protected Response<T> parseNTNetworkResponse(NTNetworkResponse response) {
        onParseStart();
        ZipInputStream zipInputStream = null;
        try {
            // The charset is stored before any entry is read, so onParseEntry can call getCharset;
            // Volley's parser falls back to a default when the headers name no charset.
            mCharset = HttpHeaderParser.parseCharset(response.getHeaders());
            zipInputStream = new ZipInputStream(new ByteArrayInputStream(response.getData()));
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // The entry size only sets the starting buffer size; readEntryBytes keeps reading
                // until the entry's data ends, whatever size the header gives.
                byte[] bytes = NTByteArrayPool.readEntryBytes(zipInputStream, (int) zipEntry.getSize());
                if (!onParseEntry(zipEntry.getName(), bytes)) {
                    // The finally block still closes the stream on this early return.
                    return Response.error(new ParseError());
                }
                zipInputStream.closeEntry();
            }
            return Response.success(getSuccessResponse(), response.getCacheEntry());
        } catch (Exception e) {
            return Response.error(new ParseError());
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    NTLog.logWarning(TAG, e);
                }
            }
        }
    }
}
