/*
 * Carries one regulation load result: a request id, a mesh number and that mesh's raw data, all
 * set in the constructor and read through getters. Unlike the congestion variant it has no traffic
 * info type.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

/**
 * データ読み込み時の情報。
 */
public class NTTrafficRegulationLoadData {

    private final long mRequestId;

    // メッシュ番号
    private final String mMesh;

    /**
     * Raw data returned unchanged by getData; toString leaves it out.
     */
    private final String mData;

    public NTTrafficRegulationLoadData(final long requestId, final String mesh, final String data) {
        mRequestId = requestId;
        mMesh = mesh;
        mData = data;
    }

    public String getData() {
        return mData;
    }

    public String getMesh() {
        return mMesh;
    }

    public long getRequestId() {
        return mRequestId;
    }

    @Override
    public String toString() {
        return "data :  mesh=" + getMesh();
    }
}
