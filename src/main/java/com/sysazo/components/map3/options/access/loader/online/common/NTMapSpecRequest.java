package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.annotations.SerializedName;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

public class NTMapSpecRequest extends NTAbstractMapRequest<String> {

    /**
     * メタデータ内のシリアルフィールド
     */
    private static final String META_SERIAL = "serial";

    public NTMapSpecRequest(String url, NTWebHeaderListener headerListener, NTVolleyRequest.NTOnSuccessListener<String> successListener, NTVolleyRequest.NTOnErrorListener errorListener, INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, headerListener, successListener, errorListener, cancelListener);
    }

    @Override
    protected Response<String> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        try {
            // The charset comes from the response headers, with UTF-8 when none is given.
            String json = new String(response.getData(), HttpHeaderParser.parseCharset(response.getHeaders(), "UTF-8"));
            return Response.success(json, response.getCacheEntry());
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError());
        }
    }

    public static class NTMapSpecResponse {

        /**
         * Stays in place when the JSON has no serial key, because Gson assigns only the fields
         * whose keys are present.
         */
        public static final int UNKNOWN_SERIAL = Integer.MIN_VALUE;

        @SerializedName("serial")
        private int mSerial = UNKNOWN_SERIAL;

        @SerializedName("copyright")
        private Map<String, List<String>> mCopyright;

        public int getMapSpecSerial() {
            return mSerial;
        }

        public Map<String, List<String>> getMapSpecCopyright() {
            return mCopyright;
        }
    }
}
