/*
 * Volley request whose result is the response body as text, decoded from the raw bytes with the
 * charset named in the response headers. A charset name Java does not support turns the response
 * into a ParseError. The decoded text is returned together with the response's cache entry. The
 * URL and all four listeners are passed unchanged to NTAbstractMapRequest.
 */
package com.sysazo.components.map3.options.access.loader.online.mapicon;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

import java.io.UnsupportedEncodingException;

public class NTMapIconRequest extends NTAbstractMapRequest<String> {

    public NTMapIconRequest(String url,
                            NTWebHeaderListener webHeaderListener,
                            NTVolleyRequest.NTOnSuccessListener<String> listener,
                            NTVolleyRequest.NTOnErrorListener errorListener,
                            INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, webHeaderListener, listener, errorListener, cancelListener);
    }

    @Override
    protected Response<String> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        String text;
        try {
            // The charset comes from the Content-Type header; Volley's parser falls back to
            // UTF-8 when none is given.
            text = new String(response.getData(), HttpHeaderParser.parseCharset(response.getHeaders(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name fails the whole response; there is no second attempt with
            // another charset.
            return Response.error(new ParseError());
        }
        // Passing the cache entry from the response keeps it with the parsed text; the text itself
        // is not changed after decoding.
        return Response.success(text, response.getCacheEntry());
    }
}
