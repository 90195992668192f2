/*
 * Immutable record of one load result: the request id, the mesh it was requested for and the raw
 * data string, all set once in the constructor.
 */
package com.sysazo.components.map3.render.manager.roadregulation.type;

public class NTRoadRegulationLoadData {

    private final String mData;
    private final String mMesh;
    private final long mRequestId;

    public NTRoadRegulationLoadData(final long requestId, final String mesh, final String data) {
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

    /**
     * Reports only the mesh, leaving out the request id and the data.
     */
    @Override
    public String toString() {
        return "data : " + " mesh=" + getMesh();
    }
}
