/*
 * Fetches a zipped road-regulation response and turns its entries into a single response object.
 * As each zip entry is parsed, entries whose names end in ".json" are stored under the name
 * without that suffix, with their bytes as text. The filled response object is what
 * getSuccessResponse hands to the success listener.
 */
package com.sysazo.components.map3.options.access.loader.online.roadregulation;

import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.value.NTRoadRegulationResponse;

public class NTRoadRegulationRequest extends NTAbstractMapZipRequest<NTRoadRegulationResponse> {

    private static final String JSON_SUFFIX = ".json";

    private final long mRequestId;

    private final NTRoadRegulationResponse mRoadRegulationRequestData;

    public NTRoadRegulationRequest(String reqUrl, long requestId, NTWebHeaderListener webHeaderListener, NTVolleyRequest.NTOnSuccessListener<NTRoadRegulationResponse> config, NTVolleyRequest.NTOnErrorListener errorListener, INTMapRequest.NTOnCancelListener cancelListener) {
        super(reqUrl, webHeaderListener, config, errorListener, cancelListener);
        mRequestId = requestId;
        // One response object per request collects every parsed entry before it is handed over as
        // the success result.
        this.mRoadRegulationRequestData = new NTRoadRegulationResponse();
    }

    @Override
    protected void onParseStart() {
    }

    @Override
    protected NTRoadRegulationResponse getSuccessResponse() {
        return mRoadRegulationRequestData;
    }

    @Override
    protected boolean onParseEntry(final String entryName, final byte[] buffer) {
        // Entries without the ".json" suffix are skipped, yet true is still returned for them.
        if (entryName.endsWith(JSON_SUFFIX)) {
            // For example, the entry "5339.json" is stored under the key "5339".
            final String fileName = entryName.replace(JSON_SUFFIX, "");
            // The bytes are decoded with the platform default charset.
            mRoadRegulationRequestData.addRequestData(fileName, new String(buffer));
        }
        return true;
    }

}
