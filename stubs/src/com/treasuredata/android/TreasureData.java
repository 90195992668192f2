// Stand-in for the TreasureData analytics SDK (not served by any registry here), written for this
// project from its callers: it keeps the settings and the events in memory and sends nothing.
package com.treasuredata.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreasureData {
    private static String apiEndpoint;
    private static String encryptionKey;
    private static boolean logging;
    private static TreasureData sharedInstance;
    private static int openSessions;

    private final String apiKey;
    private String database;
    private String table;
    private final List<String> autoAppended = new ArrayList<>();
    private final List<Map<String, Object>> events = new ArrayList<>();

    private TreasureData(Context context, String apiKey) {
        this.apiKey = apiKey;
    }

    /** Sets the collector's endpoint. */
    public static void F(String endpoint) {
        apiEndpoint = endpoint;
    }

    /** Sets the key the events are encrypted with. */
    public static void G(String key) {
        encryptionKey = key;
    }

    /** Turns logging on. */
    public static void q() {
        logging = true;
    }

    /** Creates the shared instance with the write key. */
    public static void H(Context context, String apiKey) {
        sharedInstance = new TreasureData(context, apiKey);
    }

    public static TreasureData sharedInstance() {
        return sharedInstance;
    }

    /** Default database. */
    public void P(String database) {
        this.database = database;
    }

    /** Default table. */
    public void Q(String table) {
        this.table = table;
    }

    /** Each of these adds one automatic field to every event. */
    public void u() {
        autoAppended.add("app_info");
    }

    public void t() {
        autoAppended.add("device_info");
    }

    public void r() {
        autoAppended.add("locale_info");
    }

    public void s() {
        autoAppended.add("unique_id");
    }

    public static void startSession(Activity activity) {
        openSessions++;
    }

    public static void endSession(Activity activity) {
        openSessions--;
    }

    /** The stand-in has nowhere to send the buffered events, so it drops them. */
    public void uploadEvents() {
        events.clear();
    }

    public void addEvent(String table, Map<String, Object> record) {
        Map<String, Object> event = new HashMap<>(record);
        for (String field : autoAppended) {
            // Each automatic field is stored here as just true under its option name, whereas the
            // real SDK fills in the actual app, device, locale or id values.
            event.put(field, Boolean.TRUE);
        }
        // The table is only written into the record and the default database is ignored, whereas
        // the real SDK sends the event to that database and table without adding them to the
        // record.
        event.put("table", table);
        events.add(event);
    }
}
