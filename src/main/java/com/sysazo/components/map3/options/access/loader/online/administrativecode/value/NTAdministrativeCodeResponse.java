/*
 * Holds a serial number and a map from string keys to insertion-ordered sets of strings, both
 * given to the constructor and returned as they are by the two getters.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativecode.value;

import java.util.LinkedHashSet;
import java.util.Map;

public class NTAdministrativeCodeResponse {

    private final int mSerial;
    private final Map<String, LinkedHashSet<String>> mCodeMap;


    public NTAdministrativeCodeResponse(int serial, Map<String, LinkedHashSet<String>> codeMap) {
        mSerial = serial;
        mCodeMap = codeMap;
    }

    public Map<String, LinkedHashSet<String>> getCodeMap() {
        return mCodeMap;
    }

    public int getSerial() {
        return mSerial;
    }

}
