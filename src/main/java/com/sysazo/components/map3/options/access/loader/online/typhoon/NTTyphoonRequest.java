/*
 * A Volley request that decodes the raw HTTP body into text and wraps it in an NTTyphoonResponse.
 * JSON parsing is left to the success listener.
 */
package com.sysazo.components.map3.options.access.loader.online.typhoon;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;
import com.sysazo.components.map3.options.access.loader.online.typhoon.value.NTTyphoonResponse;

public class NTTyphoonRequest extends NTAbstractMapRequest<NTTyphoonResponse> {

    public NTTyphoonRequest(String url, NTWebHeaderListener headerListener, NTVolleyRequest.NTOnSuccessListener<NTTyphoonResponse> successListener, NTVolleyRequest.NTOnErrorListener errorListener, INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, headerListener, successListener, errorListener, cancelListener);
    }

    @Override
    protected Response<NTTyphoonResponse> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {

        NTTyphoonResponse typhoonResponse;
        try {
            // The charset comes from the Content-Type header. Without one the body is read
            // as UTF-8.
            String data = new String(response.getData(), HttpHeaderParser.parseCharset(response.getHeaders(), "UTF-8"));
            // Any exception while decoding, including a charset name the platform does not
            // support, is reported as a Volley ParseError instead of a result.
            typhoonResponse = new NTTyphoonResponse(data);
        } catch (Exception e) {
            return Response.error(new ParseError());
        }

        // The network response's cache entry is passed on, so Volley can cache the result under
        // its usual rules.
        return Response.success(typhoonResponse, response.getCacheEntry());
    }
}
