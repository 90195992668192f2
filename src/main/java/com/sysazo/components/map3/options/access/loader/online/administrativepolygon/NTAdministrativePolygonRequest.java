/*
 * Turns a zipped server response, handed over one entry at a time through onParseEntry, into a
 * serial number and a map of polygon byte arrays. The header.json entry supplies the serial from
 * its "serial" field. Each entry ending in .polygon is stored under its name without that
 * extension, and other entries are skipped. getSuccessResponse then wraps the serial and map
 * collected so far; the base class decides when these hooks run.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon;

import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.value.NTAdministrativePolygonResponse;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class NTAdministrativePolygonRequest extends NTAbstractMapZipRequest<NTAdministrativePolygonResponse> {

    private static final String HEADER_ENTRY = "header.json";
    private static final String HEADER_SERIAL = "serial";
    private static final String POLYGON_EXTENSION = ".polygon";

    /**
     * TreeMap keeps the polygons ordered by their stripped entry name.
     */
    private Map<String, byte[]> mPolygonMap = new TreeMap<>();
    private int mSerial;

    public NTAdministrativePolygonRequest(String url, NTWebHeaderListener headerListener, NTVolleyRequest.NTOnSuccessListener<NTAdministrativePolygonResponse> onSuccessListener, NTVolleyRequest.NTOnErrorListener onErrorListener, INTMapRequest.NTOnCancelListener onCancelListener) {
        super(url, headerListener, onSuccessListener, onErrorListener, onCancelListener);
    }

    @Override
    protected void onParseStart() {
    }

    private boolean parseAdministrativePolygon(String entryName, byte[] bytes) {
        // replace removes every occurrence of ".polygon", not only the suffix; for example
        // "12.polygon" is stored under "12".
        String zoomLevel = entryName.replace(POLYGON_EXTENSION, "");
        mPolygonMap.put(zoomLevel, bytes);
        return true;
    }

    private boolean parseHeaderJson(byte[] bytes) {
        try {
            // The header bytes are decoded with the request's charset before JSON parsing.
            JSONObject jsonRoot = new JSONObject(new String(bytes, getCharset()));
            mSerial = jsonRoot.getInt(HEADER_SERIAL);
            return true;
        } catch (Exception e) {
            // A malformed header, or one without an int "serial", yields false; onParseEntry
            // returns this to its caller and mSerial keeps its previous value.
            return false;
        }
    }

    @Override
    protected NTAdministrativePolygonResponse getSuccessResponse() {
        return new NTAdministrativePolygonResponse(mSerial, mPolygonMap);
    }

    @Override
    protected boolean onParseEntry(String entryName, byte[] bytes) {
        // compareTo returning 0 means the name equals "header.json" exactly.
        if (entryName.compareTo(HEADER_ENTRY) == 0) {
            return parseHeaderJson(bytes);
        } else if (entryName.endsWith(POLYGON_EXTENSION)) {
            return parseAdministrativePolygon(entryName, bytes);
        } else {
            // Unknown entries are ignored but still reported as parsed successfully.
            return true;
        }
    }

}
