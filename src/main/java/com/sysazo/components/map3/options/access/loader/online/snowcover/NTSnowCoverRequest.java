/*
 * Network request that decodes the raw body of the snow cover API response into an
 * NTSnowCoverResponse holding the text. JSON parsing is left to the loader's success listener. The
 * constructor passes the URL, header listener and the success, error and cancel callbacks to
 * NTAbstractMapRequest.
 */
package com.sysazo.components.map3.options.access.loader.online.snowcover;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;
import com.sysazo.components.map3.options.access.loader.online.snowcover.value.NTSnowCoverResponse;

public class NTSnowCoverRequest extends NTAbstractMapRequest<NTSnowCoverResponse> {

    /**
     * コンストラクタ
     *
     * @param url           URL
     */
    public NTSnowCoverRequest(String url, NTWebHeaderListener webHeaderListener,
                              NTVolleyRequest.NTOnSuccessListener<NTSnowCoverResponse> onSuccessListener, NTVolleyRequest.NTOnErrorListener onErrorListener,
                              INTMapRequest.NTOnCancelListener onCancelListener) {
        super(url, webHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
    }

    @Override
    protected Response<NTSnowCoverResponse> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        String jsonData;
        NTSnowCoverResponse parsedResponse;

        try {
            // The charset comes from the Content-Type header, with UTF-8 used when none is given.
            // For example, "application/json; charset=Shift_JIS" is decoded as Shift_JIS. An
            // unsupported charset throws and is turned into a ParseError.
            jsonData = new String(response.getData(), HttpHeaderParser.parseCharset(response.getHeaders(), "UTF-8"));
            parsedResponse = new NTSnowCoverResponse(jsonData);
        } catch (Exception e) {
            return Response.error(new ParseError());
        }
        // The response's cache entry is passed along with the parsed result so that Volley can
        // cache it.
        return Response.success(parsedResponse, response.getCacheEntry());
    }
}
