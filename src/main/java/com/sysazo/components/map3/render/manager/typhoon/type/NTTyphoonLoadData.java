/*
 * Immutable pair of a request id and the typhoon data loaded for it, letting a consumer tell which
 * request a result belongs to.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

public class NTTyphoonLoadData {

    private final long mRequestId;
    private final NTTyphoonDataRoot mData;

    public NTTyphoonLoadData(long requestId, NTTyphoonDataRoot data) {
        mRequestId = requestId;
        mData = data;
    }

    public NTTyphoonDataRoot getData() {
        return mData;
    }

    public long getRequestId() {
        return mRequestId;
    }
}
