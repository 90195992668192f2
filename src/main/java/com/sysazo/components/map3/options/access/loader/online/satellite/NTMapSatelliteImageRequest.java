/*
 * Wraps a satellite image download as a map request whose result is the raw response body as a
 * byte array. NTMapSatelliteLoader builds one per tile, writes the returned bytes to its database,
 * and decodes them only later, when the tile is read.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

import java.io.UnsupportedEncodingException;

/**
 * 衛星画像を取得するためのリクエスト.
 */
public class NTMapSatelliteImageRequest extends NTAbstractMapRequest<byte[]> {

    public NTMapSatelliteImageRequest(String url,
            NTWebHeaderListener webHeaderListener,
            NTVolleyRequest.NTOnSuccessListener<byte[]> listener,
            NTVolleyRequest.NTOnErrorListener errorListener,
            INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, webHeaderListener, listener, errorListener, cancelListener);
    }

    @Override
    protected Response<byte[]> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        try {
            // The bytes pass through undecoded, together with the response's cache entry. If
            // getData or getCacheEntry throws UnsupportedEncodingException, the request resolves
            // as a ParseError instead.
            return Response.success(response.getData(), response.getCacheEntry());
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError());
        }
    }
}
