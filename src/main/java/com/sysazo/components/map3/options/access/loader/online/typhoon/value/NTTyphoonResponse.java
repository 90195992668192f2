/*
 * Wraps the typhoon API's JSON text as received, with no parsing or validation.
 */
package com.sysazo.components.map3.options.access.loader.online.typhoon.value;

/**
 * 台風APIのレスポンス(JSON文字列).
 */
public class NTTyphoonResponse {

    private final String mJsonData;

    public NTTyphoonResponse(String jsonData) {
        mJsonData = jsonData;
    }

    public String getJsonData() {
        return mJsonData;
    }
}
