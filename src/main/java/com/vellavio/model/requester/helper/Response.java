/*
 * Normalises an HTTP result from either AndroidQuery callbacks or OkHttp into a body string and
 * status code, so callers can test isSuccess and read getBody without knowing which client made
 * the call. flag is an extra boolean carried for callers and plays no part in success.
 */
package com.vellavio.model.requester.helper;

import com.vellavio.util.Logger;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.io.IOException;

import org.json.JSONObject;

public class Response {
    String body;
    int statusCode;
    boolean flag;

    public Response(AjaxCallback cb) {
        // Fields left unset keep Java defaults: a missing status leaves statusCode 0, which
        // isSuccess treats as failure.
        if (cb.getResult() != null) {
            body = cb.getResult().toString();
        }
        if (cb.getStatus() != null) {
            statusCode = cb.getStatus().getCode();
        }
    }

    //AjaxCallbackに依存しないOk版
    public Response(com.squareup.okhttp.Response response) {

        if (response != null) {
            try {
                // string() reads the whole body in one go, and an OkHttp body can be consumed only
                // once; on a read error or a null body the body stays null.
                body = response.body().string();
            } catch (IOException e) {
                Logger.error(this, e.toString());
                e.printStackTrace();
                body = null;
            }catch(NullPointerException e) {
                Logger.error(this, e.toString());
                e.printStackTrace();
                body = null;
            }
        }

        // Any OkHttp response in the 2xx range is recorded as 200 whatever its real code, and
        // everything else, including a null response, as -1.
        if (response != null && response.isSuccessful()) {
            statusCode = 200;
        } else {
            statusCode = -1;
        }

    }

    public Response(JSONObject body, AjaxStatus status) {
        if (body != null) {
            this.body = body.toString();
        }
        if (status != null) {
            statusCode = status.getCode();
        }
    }

    public String getBody() {
        return this.body;
    }


    public boolean isSuccess() {
        // Both a 200 code and a non-null body are required, so a 200 whose body could not be read
        // is a failure while an empty string body is a success.
        if (statusCode != 200) {
            return false;
        }
        if (body != null) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
