/*
 * Collects JSON strings keyed by file name and keeps them in insertion order.
 */
package com.sysazo.components.map3.options.access.loader.online.roadregulation.value;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 道路規制リクエストのレスポンス。ファイル名(".json"を除く)ごとにJSON文字列を保持する.
 */
public class NTRoadRegulationResponse {

    private final Map<String, String> mResponseData = new LinkedHashMap<>();

    public void addRequestData(String fileName, String json) {
        // A repeated name replaces the earlier JSON but keeps its original position.
        mResponseData.put(fileName, json);
    }

    public Map<String, String> getResponseData() {
        // The live map is returned, so changes made by callers alter this response.
        return mResponseData;
    }
}
