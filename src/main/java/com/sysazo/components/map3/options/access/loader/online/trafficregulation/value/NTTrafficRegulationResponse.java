/*
 * Collects JSON strings keyed by mesh code and keeps them in insertion order.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficregulation.value;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 通行規制リクエストのレスポンス。メッシュコードごとにJSON文字列を保持する.
 */
public class NTTrafficRegulationResponse {

    private final Map<String, String> mResponseData = new LinkedHashMap<>();

    public void addRequestData(String meshCode, String json) {
        // A repeated mesh code overwrites its JSON in place.
        mResponseData.put(meshCode, json);
    }

    public Map<String, String> getResponseData() {
        // Returns the live map, not a copy.
        return mResponseData;
    }
}
