/*
 * A download request whose archive entries are passed one by one to onParseEntry. Each .json entry
 * is sorted by its name suffix into the VICS or probe map of a single NTTrafficCongestionResponse,
 * and that object is returned as the success result.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficcongestion;

import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.value.NTTrafficCongestionResponse;

/**
 * 渋滞情報取得リクエスト
 */
public class NTTrafficCongestionRequest extends NTAbstractMapZipRequest<NTTrafficCongestionResponse> {

    /**
     * Entry names take the form meshId + "_vics" or "_probe" + ".json".
     */
    private final static String JSON_SUFFIX = ".json";
    private final static String VICS_SUFFIX = "_vics";
    private final static String PROBE_SUFFIX = "_probe";

    private final NTTrafficCongestionResponse mTrafficCongestionResponse;

    public NTTrafficCongestionRequest(String url, NTWebHeaderListener webHeaderListener, NTVolleyRequest.NTOnSuccessListener<NTTrafficCongestionResponse> successListener, NTVolleyRequest.NTOnErrorListener errorListener, INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, webHeaderListener, successListener, errorListener, cancelListener);
        mTrafficCongestionResponse = new NTTrafficCongestionResponse();
    }

    @Override
    protected NTTrafficCongestionResponse getSuccessResponse() {
        return mTrafficCongestionResponse;
    }

    @Override
    protected boolean onParseEntry(String fileName, byte[] data) {
        // Entries without a .json extension are skipped but still return true, the same as parsed
        // entries.
        if (!fileName.endsWith(JSON_SUFFIX)) {
            // 拡張子がjsonではないファイルは解析しない.
            return true;
        }

        // For example, "5339_vics.json" becomes "5339_vics" here, and then mesh id "5339" below.
        String meshId = fileName.replace(JSON_SUFFIX, "");

        if (meshId.endsWith(VICS_SUFFIX)) {
            meshId = meshId.replace(VICS_SUFFIX, "");
            // The bytes are decoded with the platform default charset.
            mTrafficCongestionResponse.addVicsRequestData(meshId, new String(data));
        } else if (meshId.endsWith(PROBE_SUFFIX)) {
            meshId = meshId.replace(PROBE_SUFFIX, "");
            mTrafficCongestionResponse.addProbeRequestData(meshId, new String(data));
        }
        return true;
    }

    @Override
    protected void onParseStart() {

    }
}
