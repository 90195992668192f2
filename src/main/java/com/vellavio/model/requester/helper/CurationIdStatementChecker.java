/*
 * Inspects a parsed JSON response for a true notFoundCurationIdFlg and, when it finds one,
 * publishes a failed CurationIdCheckerEvent on the given Otto bus; a null object does nothing.
 */
package com.vellavio.model.requester.helper;

import com.vellavio.model.event.CurationIdCheckerEvent;
import com.squareup.otto.Bus;

import org.json.JSONException;
import org.json.JSONObject;

public class CurationIdStatementChecker {

    /**
     * notFoundCurationIdFlg が true の場合にイベントを発行する
     */
    public static void checkAndPublish(JSONObject json, Bus bus) {
        try {
            // getBoolean throws JSONException when the key is missing or not boolean-like, so a
            // response without the flag is logged and ignored instead of publishing.
            if(json!=null&&json.getBoolean("notFoundCurationIdFlg")){
                CurationIdCheckerEvent.createFailed().publish(bus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
