/*
 * Carries one traffic-information load result: a request id, the traffic info type, a mesh number
 * and that mesh's raw data string. All four are set once in the constructor and read back through
 * getters, and toString reports only the type and the mesh.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.sysazo.components.map3.config.NTMapDataType;

/**
 * データ読み込み時の情報。
 */
public class NTTrafficCongestionLoadData {

    private final long mRequestId;

    // 交通情報の種別
    private NTMapDataType.NTTrafficInfoType mType;

    // メッシュ番号
    private final String mMesh;

    // メッシュのデータ
    private final String mData;

    public NTTrafficCongestionLoadData(final long requestId, final NTMapDataType.NTTrafficInfoType type, final String mesh,
                                       final String data) {
        mRequestId = requestId;
        mType = type;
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

    public NTMapDataType.NTTrafficInfoType getType() {
        return mType;
    }

    @Override
    public String toString() {
        // getType() is dereferenced here, so a load data built with a null type throws
        // NullPointerException when printed.
        return "data : type=" + getType().toString() + "  mesh=" + getMesh();
    }
}
