/*
 * Parses a zipped administrative-code download into a serial number and a sorted map from entry
 * name to code set. The base request calls onParseStart, then onParseEntry for each zip entry with
 * its name and bytes, and finally getSuccessResponse, which hands over the serial and map
 * collected in the fields. The entry named header.json sets the serial, each other .json entry
 * adds one map key, and any other entry is ignored.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativecode;

import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.options.access.loader.online.administrativecode.value.NTAdministrativeCodeResponse;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NTAdministrativeCodeRequest extends NTAbstractMapZipRequest<NTAdministrativeCodeResponse> {

    private static final String CODE = "codes";
    private static final String JSON_EXTENSION = ".json";
    private static final String HEADER_ENTRY = "header.json";
    private static final String HEADER_SERIAL = "serial";

    /**
     * Keyed by entry name without .json; the TreeMap keeps keys sorted, and a repeated key
     * replaces the earlier set.
     */
    private Map<String, LinkedHashSet<String>> mCodeMap = new TreeMap<>();
    /**
     * Stays 0 unless a header.json entry was parsed.
     */
    private int mSerial;

    public NTAdministrativeCodeRequest(String url, NTWebHeaderListener webHeaderListener,
            NTVolleyRequest.NTOnSuccessListener<NTAdministrativeCodeResponse> successListener,
            NTVolleyRequest.NTOnErrorListener errorListener, INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, webHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    protected void onParseStart() {
        //NOP
    }

    @Override
    protected boolean onParseEntry(String fileName, byte[] zipEntryBytes) {
        // The exact name is tested first because header.json also ends in .json and would
        // otherwise be read as a code file.
        if (fileName.compareTo(HEADER_ENTRY) == 0) {
            return parseHeaderJson(zipEntryBytes);
        } else if (fileName.endsWith(JSON_EXTENSION)) {
            return parseAdministrativeCode(fileName, zipEntryBytes);
        } else {
            // Non-JSON entries are skipped but still return true.
            return true;
        }
    }

    @Override
    protected NTAdministrativeCodeResponse getSuccessResponse() {
        return new NTAdministrativeCodeResponse(mSerial, mCodeMap);
    }

    private boolean parseHeaderJson(byte[] headerJsonByte) {
        try {
            String jsonStr = new String(headerJsonByte, getCharset());
            JSONObject jsonObject = new JSONObject(jsonStr);
            // getInt throws when serial is missing or not numeric, which lands in the catch and
            // returns false.
            mSerial = jsonObject.getInt(HEADER_SERIAL);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean parseAdministrativeCode(String fileName, byte[] codeByte) {
        // replace removes every .json occurrence, so 5339.json becomes the key 5339.
        String key = fileName.replace(JSON_EXTENSION, "");
        LinkedHashSet<String> code = new LinkedHashSet<>();
        try {
            String jsonStr = new String(codeByte, getCharset());
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray(CODE);
            int arrayLength = jsonArray.length();
            for (int i = 0; i < arrayLength; i++) {
                // The LinkedHashSet keeps the array's order and keeps only the first of any
                // duplicate codes.
                code.add(jsonArray.optString(i));
            }
            mCodeMap.put(key, code);
            return true;
        } catch (JSONException | UnsupportedEncodingException e) {
            // A malformed code file is left out of the map but still returns true, unlike a bad
            // header, which returns false.
            return true;
        }
    }

}
