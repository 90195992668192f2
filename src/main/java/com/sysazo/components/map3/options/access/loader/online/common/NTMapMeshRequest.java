/*
 * Downloads a zip archive and builds one response from its entries: the header entry is parsed as
 * JSON, and each entry ending in the mesh suffix becomes a named mesh. The zip base class calls
 * onParseEntry for each entry. onParseEntry fills the two fields, and getSuccessResponse packages
 * whatever has been collected, so those fields are state shared across the calls on one request
 * instance.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.DefaultRetryPolicy;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class NTMapMeshRequest extends NTAbstractMapZipRequest<NTMapMeshRequest.NTMapMeshResponse> {

    private static final String HEADER_ENTRY = "header.json";
    private static final String HEADER_CHARSET = "UTF-8";
    private static final String MESH_SUFFIX = ".mesh";

    private static final int VFORMAT_MAX_RETRIES = 2;

    private JSONObject mHeaderJson;
    private final List<NTMapDataType.NTMapMesh> mMeshList = new LinkedList<>();

    public NTMapMeshRequest(String url, NTWebHeaderListener headerListener, NTVolleyRequest.NTOnSuccessListener<NTMapMeshResponse> successListener, NTVolleyRequest.NTOnErrorListener errorListener, INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, headerListener, successListener, errorListener, cancelListener);
        // Volley counts retries after the first attempt, so this allows up to three tries, using
        // Volley's default timeout and backoff multiplier.
        super.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, VFORMAT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onParseStart() {
        // Do nothing.
    }

    @Override
    protected boolean onParseEntry(String entryName, byte[] entryData) {
        if (entryName.compareTo(HEADER_ENTRY) == 0) {
            try {
                // Returning false reports a header that is not valid UTF-8 JSON. Entries with any
                // other name are ignored but still return true.
                mHeaderJson = new JSONObject(new String(entryData, HEADER_CHARSET));
            } catch (Exception e) {
                return false;
            }
        } else if (entryName.endsWith(MESH_SUFFIX)) {
            // Strips the suffix to get the mesh name, so "5339.mesh" becomes "5339".
            entryName = entryName.replace(MESH_SUFFIX, "");
            mMeshList.add(new NTMapDataType.NTMapMesh(entryName, entryData));
        }
        return true;
    }

    @Override
    protected NTMapMeshResponse getSuccessResponse() {
        // The list is passed over without copying, so the response and this request share it.
        return new NTMapMeshResponse(mHeaderJson, mMeshList);
    }

    public static class NTMapMeshResponse {

        private static final String HEADER_VF_VERSION = "serial";
        private final JSONObject mHeaderJson;
        private final List<NTMapDataType.NTMapMesh> mMeshList;

        public NTMapMeshResponse(JSONObject headerJson, List<NTMapDataType.NTMapMesh> meshList) {
            mHeaderJson = headerJson;
            mMeshList = meshList;
        }

        public JSONObject getHeaderJson() {
            return mHeaderJson;
        }

        public List<NTMapDataType.NTMapMesh> getMeshList() {
            return mMeshList;
        }

        /**
         * Returns 0 when the header has no integer serial. It also returns 0 when no header entry
         * was seen, because the null header throws and the exception is caught here.
         */
        public int getVersion() {
            try {
                return mHeaderJson.getInt(HEADER_VF_VERSION);
            } catch (Exception e) {
                return 0;
            }
        }

    }

}
