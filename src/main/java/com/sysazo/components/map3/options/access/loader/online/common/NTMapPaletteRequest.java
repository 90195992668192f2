/*
 * Downloads a palette as raw bytes without decoding them, with a longer timeout than Volley's
 * default. The palette name is only stored, so callers can tell which palette a finished request
 * was for. A null body is delivered as a successful null result, and a request that is cancelled
 * by the time the body is parsed ends in a ParseError.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

import java.io.UnsupportedEncodingException;

public class NTMapPaletteRequest extends NTAbstractMapRequest<byte[]> {

    private static final int TIMEOUT_MS = 60000;

    private final Context mContext;
    private final String mPaletteName;

    public NTMapPaletteRequest(Context context, String url,
                               NTWebHeaderListener headerListener,
                               NTVolleyRequest.NTOnSuccessListener<byte[]> successListener,
                               NTVolleyRequest.NTOnErrorListener errorListener,
                               INTMapRequest.NTOnCancelListener cancelListener) {
        // Uses an empty name when the caller gives none.
        this(context, url, "", headerListener, successListener, errorListener, cancelListener);
    }

    public NTMapPaletteRequest(Context context, String url,
                               String paletteName,
                               NTWebHeaderListener headerListener,
                               NTVolleyRequest.NTOnSuccessListener<byte[]> successListener,
                               NTVolleyRequest.NTOnErrorListener errorListener,
                               INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, headerListener, successListener, errorListener, cancelListener);
        mContext = context;
        mPaletteName = paletteName;
        // Allows one retry after the first attempt, starting from a 60-second timeout.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    public String getPaletteName() {
        return mPaletteName;
    }

    @Override
    protected Response<byte[]> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        byte[] data;
        try {
            data = response.getData();
            // The null check runs before the cancel check, so a null body is reported as success
            // even on a cancelled request.
            if (data == null) {
                return Response.success(null, response.getCacheEntry());
            }
            // Checking cancellation here makes a request cancelled during the download produce an
            // error instead of its data.
            if (super.isCanceled()) {
                return Response.error(new ParseError());
            }
            return Response.success(data, response.getCacheEntry());
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError());
        }
    }

}
