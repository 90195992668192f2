/*
 * Holds one congestion download's results as two maps from mesh id to raw JSON text, one for each
 * source. Adding the same mesh id to the same map again replaces the earlier text, and the getters
 * return the live maps rather than copies.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficcongestion.value;

import java.util.HashMap;
import java.util.Map;

/**
 * 渋滞情報リクエストのレスポンスクラス
 */
public class NTTrafficCongestionResponse {

    private Map<String, String> mVicsCongestionDataMap;
    private Map<String, String> mProbeCongestionDataMap;

    public NTTrafficCongestionResponse() {
        mVicsCongestionDataMap = new HashMap<>();
        mProbeCongestionDataMap = new HashMap<>();
    }

    public void addProbeRequestData(String meshId, String entry) {
        mProbeCongestionDataMap.put(meshId, entry);
    }

    public void addVicsRequestData(String meshId, String entry) {
        mVicsCongestionDataMap.put(meshId, entry);
    }

    public Map<String, String> getProbeResponseData() {
        return mProbeCongestionDataMap;
    }

    public Map<String, String> getVicsResponseData() {
        return mVicsCongestionDataMap;
    }
}
