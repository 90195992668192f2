/*
 * Zip request that parses a pollen download. The base class passes each entry to onParseEntry.
 * header.json is decoded as UTF-8 JSON into NTPollenMetaData, and each entry ending in .mesh is
 * filed into a TreeMap keyed by the path segment before the slash. Any other entry is accepted and
 * ignored. getSuccessResponse wraps the metadata and the map, and the constructor sets LOW
 * priority.
 */
package com.sysazo.components.map3.options.access.loader.online.pollen;

import com.google.gson.Gson;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.render.manager.pollen.NTPollenMetaData;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class NTPollenRequest extends NTAbstractMapZipRequest<NTPollenMeshResponse> {

    private static final String HEADER_ENTRY = "header.json";

    private static final String MESH_SUFFIX = ".mesh";

    private static final String HEADER_CHARSET = "UTF-8";

    private NTPollenMetaData mMetaJson;

    /**
     * A TreeMap keeps the keys in sorted order, so iteration over the map follows key order, not
     * the order of the zip entries.
     */
    private Map<String, List<NTMapDataType.NTMapMesh>> mPollenMap = new TreeMap<String, List<NTMapDataType.NTMapMesh>>();

    public NTPollenRequest(String url, NTWebHeaderListener webHeaderListener,
            NTVolleyRequest.NTOnSuccessListener<NTPollenMeshResponse> listener,
            NTVolleyRequest.NTOnErrorListener errorListener,
            INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, webHeaderListener, listener, errorListener, cancelListener);
        setMapRequestPriority(NTMapRequestPriority.LOW);
    }

    @Override
    protected void onParseStart() {
    }

    @Override
    protected boolean onParseEntry(String entryName, byte[] entryBytes) {
        // Only an entry named exactly header.json is read as the header; a file of that name
        // inside a folder does not match.
        if (entryName.compareTo(HEADER_ENTRY) == 0) {
            return parseHeaderJson(entryBytes);
        } else if (entryName.endsWith(MESH_SUFFIX)) {
            return parseMesh(entryName, entryBytes);
        }
        // Returning true for unknown entries lets parsing continue past them.
        return true;
    }

    private boolean parseHeaderJson(byte[] entryBytes) {
        try {
            String str = new String(entryBytes, HEADER_CHARSET);
            Gson gson = new Gson();
            mMetaJson = gson.fromJson(str, NTPollenMetaData.class);
            return true;
        } catch (Exception e) {
        }
        // A header that cannot be decoded or parsed reports false to the base class.
        return false;
    }

    /**
     * The entry name must contain a '/'. Example: "A/B.mesh" becomes key "A" and mesh id "B".
     * replace removes every ".mesh" in the name, not only the trailing one.
     */
    private boolean parseMesh(String entryName, byte[] entryBytes) {
        String header = entryName.replace(MESH_SUFFIX, "");
        String[] splits = header.split("/");
        String millionMesh = splits[0];
        String meshId = splits[1];

        // Meshes that share a key are gathered into one list, in the order their entries arrive.
        List<NTMapDataType.NTMapMesh> meshList = mPollenMap.get(millionMesh);
        if (meshList == null) {
            meshList = new LinkedList<NTMapDataType.NTMapMesh>();
            mPollenMap.put(millionMesh, meshList);
        }
        meshList.add(new NTMapDataType.NTMapMesh(meshId, entryBytes));
        return true;
    }

    @Override
    protected NTPollenMeshResponse getSuccessResponse() {
        return new NTPollenMeshResponse(mMetaJson, mPollenMap);
    }

}
