/*
 * Holds the pollen metadata and the meshes grouped by key that NTPollenRequest builds from a zip
 * response. NTOnlinePollenLoader reads both in its success callback. The map reference is kept as
 * given.
 */
package com.sysazo.components.map3.options.access.loader.online.pollen;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.manager.pollen.NTPollenMetaData;

import java.util.List;
import java.util.Map;

public class NTPollenMeshResponse {

    private final NTPollenMetaData mMetaJson;

    private final Map<String, List<NTMapDataType.NTMapMesh>> mPollenMap;

    public NTPollenMeshResponse(NTPollenMetaData metaJson, Map<String, List<NTMapDataType.NTMapMesh>> pollenMap) {
        mMetaJson = metaJson;
        mPollenMap = pollenMap;
    }

    public NTPollenMetaData getMetaJson() {
        return mMetaJson;
    }

    public Map<String, List<NTMapDataType.NTMapMesh>> getPollenMap() {
        return mPollenMap;
    }
}
