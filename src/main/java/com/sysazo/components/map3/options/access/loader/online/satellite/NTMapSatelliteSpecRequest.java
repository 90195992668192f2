/*
 * Wraps the satellite spec request, turning the response body into text for the loader's Gson
 * parsing. The charset comes from the response headers, falling back to UTF-8, and the response's
 * cache entry is returned with the text.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

import java.io.UnsupportedEncodingException;

/**
 * 衛星画像のSpec要求用.
 */
public class NTMapSatelliteSpecRequest extends NTAbstractMapRequest<String> {

    public NTMapSatelliteSpecRequest(String url,
            NTWebHeaderListener listener,
            NTVolleyRequest.NTOnSuccessListener<String> successListener,
            NTVolleyRequest.NTOnErrorListener errorListener,
            INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, listener, successListener, errorListener, cancelListener);
    }


    @Override
    protected Response<String> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        String utf8String;
        try {
            // parseCharset returns the charset named in Content-Type, or "UTF-8" if none is given.
            // A charset name that Java does not support ends the request as a ParseError.
            utf8String = new String(response.getData(),
                    HttpHeaderParser.parseCharset(response.getHeaders(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError());
        }
        return Response.success(utf8String, response.getCacheEntry());
    }
}
