/*
 * Deprecated immutable entry pairing a kind, a mesh name and raw bytes; the byte array is kept as
 * given, not copied.
 */
package com.sysazo.components.map3.options.access.loader.online.traffic.value;

/**
 * 渋滞情報レスポンスの1エントリ.
 */
@Deprecated
public class NTTrafficResponse {

    /**
     * エントリの種類
     */
    public enum NTTrafficFromatType {
        /** ヘッダ(メッシュ名の位置に時刻を持つ) */
        HEADER,
        /** 渋滞アイコン */
        TRAFFIC,
        /** VICS渋滞 */
        VICS,
        /** プローブ渋滞 */
        PROBE
    }

    private final NTTrafficFromatType mType;
    /**
     * Read getType first, because the meaning of this field depends on the entry kind.
     */
    private final String mMeshName;
    /**
     * The same array the constructor received, shared with whoever built the entry.
     */
    private final byte[] mBuffer;

    public NTTrafficResponse(NTTrafficFromatType type, String meshName, byte[] buffer) {
        mType = type;
        mMeshName = meshName;
        mBuffer = buffer;
    }

    public NTTrafficFromatType getType() {
        return mType;
    }

    public String getMeshName() {
        return mMeshName;
    }

    public byte[] getBuffer() {
        return mBuffer;
    }
}
