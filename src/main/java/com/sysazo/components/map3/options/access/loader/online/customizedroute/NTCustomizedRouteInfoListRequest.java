/*
 * Requests the list of customized routes for a set of mesh codes and returns the response body as
 * a string. The body is decoded with the charset from the headers, or UTF-8 when none is given.
 * The mesh codes are added to the URL once, before the base request is built.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedroute;

import android.net.Uri;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class NTCustomizedRouteInfoListRequest extends NTAbstractMapRequest<String> {

    private static final String MESH_KEY = "mesh";

    public NTCustomizedRouteInfoListRequest(String url,
                                            List<String> meshCodes,
                                            NTWebHeaderListener headerListener,
                                            NTVolleyRequest.NTOnSuccessListener<String> successListener,
                                            NTVolleyRequest.NTOnErrorListener errorListener,
                                            INTMapRequest.NTOnCancelListener cancelListener) {
        // getRequestUrl is static because it has to run inside the superclass constructor call,
        // before this instance exists.
        super(getRequestUrl(url, meshCodes), headerListener, successListener, errorListener, cancelListener);
    }

    /**
     * Joins the codes with dots into a single mesh parameter, so ["533945", "533946"] gives
     * ?mesh=533945.533946. A null or empty list returns the base URL unchanged, which also keeps
     * the dot removal below from running on an empty builder.
     */
    private static String getRequestUrl(String baseUrl, List<String> meshCodes) {
        if (meshCodes == null || meshCodes.isEmpty()) {
            return baseUrl;
        }
        Uri.Builder uriBuilder = Uri.parse(baseUrl).buildUpon();

        StringBuilder meshCodeBuilder = new StringBuilder();
        for(String code : meshCodes) {
            meshCodeBuilder.append(code);
            meshCodeBuilder.append(".");
        }
        // Removes the dot appended after the last code.
        meshCodeBuilder.deleteCharAt(meshCodeBuilder.length() - 1);
        uriBuilder.appendQueryParameter(MESH_KEY, meshCodeBuilder.toString());

        return uriBuilder.toString();
    }

    @Override
    protected Response<String> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        try {
            String json = new String(response.getData(), HttpHeaderParser.parseCharset(response.getHeaders(), "UTF-8"));
            return Response.success(json, response.getCacheEntry());
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError());
        }
    }

}
