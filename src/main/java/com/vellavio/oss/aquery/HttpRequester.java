/*
 * Sends one synchronous GET through the androidquery library and wraps the JSON outcome in a
 * Response. The caller sets baseUrl and path. execute joins them, appends any query parameters and
 * adds basic-auth, device and version headers. It then enables a 15-minute file cache, blocks
 * until the reply arrives and clears the parameters so the next call starts empty.
 */
package com.vellavio.oss.aquery;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Base64;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.util.Logger;
import com.vellavio.util.PreferenceUtil;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;

import java.util.Map;

import org.json.JSONObject;

public class HttpRequester {
    AQuery aQuery;
    /**
     * Read once in the constructor; its versionName feeds the version header.
     */
    private PackageInfo packageInfo;
    public String baseUrl;
    private String path = "";
    private boolean useCache = true;
    private Map<String, String> queryParams;

    public HttpRequester(Context context) {
        this.aQuery = new AQuery(context);

        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /* ベーシック認証用 */
    private String basicAuthHeader() {
        final String basicAuthUser = "BASIC_AUTH_USER";
        final String basicAuthPass = "BASIC_AUTH_PASSWORD";
        final String credentials = basicAuthUser + ":" + basicAuthPass;
        // Joins user and password with a colon and Base64-encodes them with NO_WRAP, since a line
        // break inside a header value would corrupt the request.
        return "Basic " + new String(Base64.encode(credentials.getBytes(), Base64.NO_WRAP));
    }


    /**
     * Empties the map instead of dropping it, and does nothing when no map exists.
     */
    protected void clearParams() {
        if (this.queryParams != null) {
            this.queryParams.clear();
        }
    }

    /**
     * Only returns the base_url resource followed by str_url with no separator added, so "/list"
     * gives the base plus "/list"; it does not set baseUrl.
     */
    public String buildUrl(Resources res, String str_url) {
        return res.getString(R.string.base_url) + str_url;
    }

    public Response execute() {
        AjaxCallback cb = new AjaxCallback();
        // baseUrl and path are concatenated verbatim before parsing, so any slash between them
        // must come from one of the two.
        Uri.Builder builder = Uri.parse(this.baseUrl + path).buildUpon();
        // Each entry is appended and URL-encoded by Uri.Builder; with no map the URL carries no
        // query.
        if (queryParams != null) {
            for (Map.Entry<String, String> params : queryParams.entrySet())
                builder.appendQueryParameter(params.getKey(), params.getValue());
        }

        String idfa = PreferenceUtil.getString(PlatApplication.getAppContext(), "idfa", "idfa", "");

        if (idfa != null)
            cb.header("device_idfa", idfa);

        cb.url(builder.build().toString());
        cb.type(JSONObject.class);
        cb.header("Authorization", basicAuthHeader());
        cb.header("User-Agent", "SpotCuration");
        cb.header("os_type", "android");
        cb.header("version", packageInfo.versionName);
        cb.header("x-nt-app-version", "2.5.8");

        // With useCache true, replies are stored in the file cache, and the expire below lets a
        // cached reply be reused for 1000 * 60 * 15 = 900000 ms.
        cb.fileCache(useCache);

        // cache for 15min
        cb.expire(1000 * 60 * 15);

        // Blocks the calling thread until the request finishes, so cb already holds the result
        // when the next lines read it.
        aQuery.sync(cb);

        Logger.debug(this, cb.getUrl());
        this.clearParams(); // to clean params in next invocation processes.

        // The Response is built from the finished callback after the params are cleared.
        return new Response(cb);
    }
}
