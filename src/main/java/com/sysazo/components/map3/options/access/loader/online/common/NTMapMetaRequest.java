/*
 * Fetches the map data server's metadata as JSON and reduces it to a single integer serial, which
 * callers read as the data version. Any failure while decoding or reading it becomes a Volley
 * ParseError.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

import org.json.JSONObject;

/**
 * メタデータ取得時のリクエスト。
 */
public class NTMapMetaRequest extends NTAbstractMapRequest<NTMapMetaRequest.NTMapMetaResponse> {

    /**
     * メタデータ内のシリアルフィールド
     */
    private static final String META_SERIAL = "serial";

    public NTMapMetaRequest(String url, NTWebHeaderListener headerListener, NTVolleyRequest.NTOnSuccessListener<NTMapMetaResponse> successListener, NTVolleyRequest.NTOnErrorListener errorListener, INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, headerListener, successListener, errorListener, cancelListener);
    }

    @Override
    protected Response<NTMapMetaResponse> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when none is
            // given.
            String json = new String(response.getData(), HttpHeaderParser.parseCharset(response.getHeaders(), "UTF-8"));
            JSONObject obj = new JSONObject(json);
            // On Android, getString turns a numeric value into text, so both {"serial":20} and
            // {"serial":"20"} give 20. A missing key or non-numeric text throws and becomes the
            // ParseError below.
            int serial = Integer.parseInt(obj.getString(META_SERIAL));
            // Passing the cache entry lets Volley cache the parsed result according to the
            // response headers.
            return Response.success(new NTMapMetaResponse(serial), response.getCacheEntry());
        } catch (Exception e) {
            return Response.error(new ParseError());
        }
    }

    /**
     * 地図データサーバーのメタデータAPIの結果を保持するクラス。
     */
    public static class NTMapMetaResponse {

        private final int mSerial;

        public NTMapMetaResponse(int serial) {
            mSerial = serial;
        }

        /**
         * データのバージョンを取得する。
         *
         * @return データのバージョン
         */
        public int getVersion() {
            return mSerial;
        }
    }

}
