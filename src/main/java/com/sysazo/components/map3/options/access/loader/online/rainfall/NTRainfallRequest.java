/*
 * Parses a rainfall response entry by entry as the superclass hands each one to onParseEntry. A
 * header.json entry supplies the conversion time, and each ".mesh" entry is grouped by the part of
 * its path before the first "_". When parsing ends, the groups, in sorted key order, are matched
 * one-to-one with the NTRainfallTime constants to build the response.
 */
package com.sysazo.components.map3.options.access.loader.online.rainfall;

import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.options.access.loader.online.rainfall.value.NTRainfallResponse;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class NTRainfallRequest extends NTAbstractMapZipRequest<NTRainfallResponse> {

    private static final String HEADER_ENTRY = "header.json";
    private static final String MESH_SUFFIX = ".mesh";
    private static final String HEADER_CHARSET = "UTF-8";
    private static final String HEADER_CONVERT_TIME = "convert-time";

    /** データの変換時刻 */
    private String mConvertTime;

    /**
     * A TreeMap iterates its keys in sorted order, which getSuccessResponse relies on to pair each
     * group with a time value.
     */
    private Map<String, List<NTMapDataType.NTMapMesh>> mRainfallMap = new TreeMap<>();

    public NTRainfallRequest(String url, NTWebHeaderListener webHeaderListener, NTVolleyRequest.NTOnSuccessListener<NTRainfallResponse> onSuccessListener, NTVolleyRequest.NTOnErrorListener onErrorListener, INTMapRequest.NTOnCancelListener onCancelListener) {
        super(url, webHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
    }

    @Override
    protected void onParseStart() {
    }

    @Override
    protected boolean onParseEntry(String fileName, byte[] data) {
        // The header name must match exactly; entries that are neither the header nor ".mesh"
        // files are ignored but still count as parsed.
        if (fileName.compareTo(HEADER_ENTRY) == 0) {
            return parseHeaderJson(data);
        } else if (fileName.endsWith(MESH_SUFFIX)) {
            return parseRainfall(fileName, data);
        }
        return true;
    }

    @Override
    protected NTRainfallResponse getSuccessResponse() {
        NTMapDataType.NTRainfallTime[] times = NTMapDataType.NTRainfallTime.values();
        // Each time value needs exactly one group; for example, three constants and two groups
        // give null.
        if (times.length != mRainfallMap.size()) {
            return null;
        }

        Map<NTMapDataType.NTRainfallTime, List<NTMapDataType.NTMapMesh>> convertMap = new EnumMap<>(NTMapDataType.NTRainfallTime.class);
        int index = 0;
        // The i-th group in sorted key order goes to the i-th constant in declaration order.
        for (List<NTMapDataType.NTMapMesh> mapMeshes : mRainfallMap.values()) {
            convertMap.put(times[index], mapMeshes);
            ++index;
        }
        return new NTRainfallResponse(mConvertTime, convertMap);
    }

    /**
     * Header JSON パース
     * @return パースに成功した場合true.
     */
    private boolean parseHeaderJson(byte[] data) {
        try {
            // Invalid JSON or a missing "convert-time" key makes the parse fail.
            JSONObject json = new JSONObject(new String(data, HEADER_CHARSET));
            mConvertTime = json.getString(HEADER_CONVERT_TIME);
        } catch (Exception e) {
            return false;
        }

        return true;
    }


    /**
     * 降雨情報 パース
     * @return パースに成功した場合true.
     */
    private boolean parseRainfall(String path, byte[] data) {
        // Tracing "d/p_r.mesh": tmpPath is "d/p_r", the group key is "d/p" and the mesh key is
        // "p_r". A path without "/" throws an index exception at the split. replace removes every
        // ".mesh" in the path, not only the suffix.
        String tmpPath = path.replace(MESH_SUFFIX, "");
        String meshName = tmpPath.split("_")[0];
        String key = tmpPath.split("/")[1];

        List<NTMapDataType.NTMapMesh> meshList = mRainfallMap.get(meshName);
        if (meshList == null) {
            meshList = new LinkedList<>();
        }
        // Within a group, meshes keep the order in which their entries were parsed.
        meshList.add(new NTMapDataType.NTMapMesh(key, data));
        mRainfallMap.put(meshName, meshList);
        return true;
    }


}
