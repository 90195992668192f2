/*
 * Wraps the raw JSON text unparsed; any parsing is left to whoever calls getJsonData.
 */
package com.sysazo.components.map3.options.access.loader.online.snowcover.value;

/**
 * 積雪量APIのレスポンス(JSON文字列).
 */
public class NTSnowCoverResponse {

    private final String mJsonData;

    public NTSnowCoverResponse(String jsonData) {
        mJsonData = jsonData;
    }

    public String getJsonData() {
        return mJsonData;
    }
}
