/*
 * Sends form POSTs and query-string GETs through one OkHttp client shared by all instances.
 * initClient must run first to create that client with basic-auth challenge handling, an
 * accept-all cookie store and 50-second timeouts. Callers then set baseUrl and path, add
 * parameters with putParams or addParam, and call executeGet or executePost. Both execute methods
 * lock on the shared client, so requests from every instance run one at a time, and each stores
 * its Call in call for cancel. Failures come back as a Response built from nulls, and parameters
 * persist between calls until clearParams.
 */
package com.vellavio.oss.okhttp;

import android.content.Context;
import android.content.res.Resources;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.Logger;
import com.vellavio.util.PreferenceUtil;
import com.squareup.okhttp.Authenticator;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Credentials;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class BaseHttpRequester {
    /**
     * Used for connect, read and write timeouts alike, and read only when initClient builds the
     * client.
     */
    private static long timeoutSeconds = 50; //デフォルト秒数

    /**
     * ConcurrentHashMap rejects null keys and values, so putAll with a null entry throws
     * NullPointerException.
     */
    private ConcurrentHashMap<String, String> params;

    public String baseUrl;
    private String path = "";
    /**
     * Null until initClient runs; every instance uses this one client and locks on it.
     */
    public static OkHttpClient client;
    public Context context;
    /**
     * Holds only the latest call of this instance; each execute overwrites it.
     */
    public Call call;

    public BaseHttpRequester(Context context) {
        this.context = context;
    }

    // Creates the shared client with basic auth, cookies and timeouts
    public static void initClient() {
        client = new OkHttpClient();

        //BASIC認証設定
        client.setAuthenticator(new Authenticator() {
            @Override
            public Request authenticate(Proxy proxy, Response response) {
                final String basicAuthUser = "BASIC_AUTH_USER";
                final String basicAuthPass = "BASIC_AUTH_PASSWORD";

                String cred = Credentials.basic(basicAuthUser, basicAuthPass);
                // OkHttp calls this after a challenge response. Returning the original request
                // rebuilt with the Authorization header makes it retry with credentials.
                Request.Builder builder = response.request().newBuilder();
                builder.header("Authorization", cred);

                return builder.build();
            }

            @Override
            public Request authenticateProxy(Proxy proxy, Response response) {
                return null; // Null indicates no attempt to authenticate.
            }
        });

        // Cookieは全て受け取る
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // setDefault installs this manager for the whole process, not just this client, so each
        // later initClient call replaces it.
        CookieHandler.setDefault(manager);

        client.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        client.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
        client.setWriteTimeout(timeoutSeconds, TimeUnit.SECONDS);

        // set cookie
        client.setCookieHandler(manager);
    }

    // set your params for request
    public BaseHttpRequester putParams(Map<String, String> paramsHash) {
        // to initial params
        if (this.params == null) {
            this.params = new ConcurrentHashMap();
        }
        this.params.putAll(paramsHash);
        return this;
    }

    public BaseHttpRequester addParam(String key, Object value) {
        // to initial params
        if (this.params == null) {
            this.params = new ConcurrentHashMap();
        }

        // Integers and every other type are turned into text by String.valueOf, so 5 becomes "5"
        // and a null value becomes the string "null"; strings are stored as they are.
        if (value instanceof String) {
            params.put(key, (String) value);
        } else if (value instanceof Integer) {
            params.put(key, String.valueOf(value));
        } else {
            params.put(key, String.valueOf(value));
        }
        return this;
    }

    // to cancel current request
    public void cancel() {
        // Does nothing before the first request; after that it cancels only the most recent call
        // of this instance.
        if (call == null) return;
        call.cancel();
    }

    /**
     * Neither execute method calls this, so parameters stay for the next request until it is
     * called.
     */
    protected void clearParams() {
        if (this.params != null) {
            this.params.clear();
        }
    }

    /**
     * Returns the base_url resource with str_url appended verbatim; it does not set baseUrl.
     */
    public String buildUrl(Resources res, String str_url) {
        return res.getString(R.string.base_url) + str_url;
    }

    /**
     * ContextをgetContext()として外部提供する。
     */
    public Context getContext() {
        return this.context;
    }


    /*
    リクエストヘッダーを生成する
    */
    public Headers buildHeaders() {
        // Authorization is not among these headers; it is added only when the server answers with
        // a challenge, through the client's Authenticator.
        Map<String, String> headerMap = new HashMap<String, String>();

        String idfa = PreferenceUtil.getString(PlatApplication.getAppContext(), "idfa", "idfa", "");
        headerMap.put("os_type", "android");
        headerMap.put("version", "2.5.8");
        headerMap.put("x-nt-app-version", "2.5.8");

        if (idfa != null)
            headerMap.put("device_idfa", idfa);

        return Headers.of(headerMap);
    }

    public com.vellavio.model.requester.helper.Response executeGet() {
        // HttpUrl.parse accepts only http and https URLs, so baseUrl plus path must form one of
        // those.
        HttpUrl.Builder builder = HttpUrl.parse(baseUrl + path).newBuilder();

        if (params != null) {
            // Each parameter becomes an encoded query pair, ordered by the concurrent map's
            // iteration order.
            for (Map.Entry<String, String> param : params.entrySet())
                builder.addQueryParameter(param.getKey(), param.getValue());
        }

        Request.Builder requestBuilder = new Request.Builder();
        // Replaces every header on the builder with those from buildHeaders.
        requestBuilder.headers(buildHeaders());
        requestBuilder.url(builder.build());
        requestBuilder.get();

        // 送信中のRequestをログ表示
        Request request = requestBuilder.build();
        Logger.verbose(BaseHttpRequester.class, request.urlString());

        Response response = null;
        // Locking on the shared client lets only one request from any instance run at a time, so a
        // slow call delays all others for up to the timeouts.
        synchronized (client) {
            try {
                call = client.newCall(request);
                response = call.execute();
                return new com.vellavio.model.requester.helper.Response(response);
            } catch (IOException e) {
                Logger.error(this, e.toString());
                e.printStackTrace();
            }
            // Reached only after an IOException; the empty Response lets callers check for failure
            // without catching.
            return new com.vellavio.model.requester.helper.Response(null, null);
        }

    }

    /**
     * post method
     * **************** Caution! ********************
     * it can only execute by Formdata, and can't execute by application/json.
     */
    public com.vellavio.model.requester.helper.Response executePost() {
        synchronized (client) {
            FormEncodingBuilder bodyBuilder = new FormEncodingBuilder();

            if (params != null) {
                Set<Map.Entry<String, String>> paramSet = params.entrySet();

                synchronized (paramSet) {
                    for (Map.Entry<String, String> param : paramSet) {
                        // Each pair is form-encoded into an application/x-www-form-urlencoded
                        // body.
                        bodyBuilder.add(param.getKey(), param.getValue());
                    }
                }
            }

            RequestBody body = bodyBuilder.build();
            Request.Builder builder = new Request.Builder();
            // Parameters travel in the body, so the URL is only baseUrl with path appended
            // verbatim.
            builder.url(baseUrl + path);
            builder.headers(buildHeaders());
            builder.post(body);
            Request request = builder.build();
            Response response = null;

            try {
                call = client.newCall(request);
                response = call.execute();

                return new com.vellavio.model.requester.helper.Response(response);
            } catch (SocketTimeoutException e) {
                Logger.error(this, e.toString());
                e.printStackTrace();
                //Timeout対応
                com.vellavio.model.requester.helper.Response timeoutDecoration =
                        new com.vellavio.model.requester.helper.Response(null, null);
                timeoutDecoration.setFlag(true);

                return timeoutDecoration;
            } catch (IOException e) {
                Logger.error(this, e.toString());
                e.printStackTrace();
            }

            // Other I/O failures return an unflagged empty Response.
            return new com.vellavio.model.requester.helper.Response(null, null);
        }

    }

    public void setCacheEnabled(boolean flg) {
        return;
    }

    public void setPath(String path) {
        // Appended to baseUrl without a separator, so a slash between them must come from one of
        // the two.
        this.path = path;
    }

    public Resources getResources() {
        return context.getResources();
    }
}
