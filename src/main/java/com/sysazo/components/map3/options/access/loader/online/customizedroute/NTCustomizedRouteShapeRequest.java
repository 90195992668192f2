/*
 * Fetches the shape of one customized route as raw bytes, with the route id and a coordinate unit
 * added to the URL. The bytes are passed on exactly as received.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedroute;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

import java.io.UnsupportedEncodingException;

public class NTCustomizedRouteShapeRequest extends NTAbstractMapRequest<byte[]> {

    private static final String URL_PARAM_ID_KEY = "id";

    private static final String URL_PARAM_COORD_UNIT_KEY = "coord-unit";
    private static final String URL_PARAM_COORD_UNIT_VALUE = "millisec";

    public NTCustomizedRouteShapeRequest(String url,
                                         String routeId,
                                         NTWebHeaderListener headerListener,
                                         NTVolleyRequest.NTOnSuccessListener<byte[]> successListener,
                                         NTVolleyRequest.NTOnErrorListener errorListener,
                                         INTMapRequest.NTOnCancelListener cancelListener) {
        super(getRequestUrl(url, routeId), headerListener, successListener, errorListener, cancelListener);
    }

    /**
     * With id "R1" this gives baseUrl?id=R1&coord-unit=millisec. An empty or null id returns the
     * base URL with neither parameter, because the unit is added only together with an id.
     */
    private static String getRequestUrl(String baseUrl, String routeId) {
        if (TextUtils.isEmpty(routeId)) {
            return baseUrl;
        }

        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();
        uriBuilder.appendQueryParameter(URL_PARAM_ID_KEY, routeId);
        uriBuilder.appendQueryParameter(URL_PARAM_COORD_UNIT_KEY, URL_PARAM_COORD_UNIT_VALUE);
        return uriBuilder.toString();
    }

    @Override
    protected Response<byte[]> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        try {
            // A null body becomes a successful null result instead of an error.
            return Response.success(response.getData(), response.getCacheEntry());
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError());
        }
    }

}
