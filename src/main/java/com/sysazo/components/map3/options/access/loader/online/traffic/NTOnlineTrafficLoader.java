/*
 * Fetches traffic data for a list of mesh codes over the network and hands the parsed entries to a
 * registered listener. postTraffic checks checkRequestable and a busy flag, then on a single
 * worker thread builds the query URL with makeURL and queues an NTTrafficRequest through
 * addRequest. That request's success, error and cancel callbacks forward results to the listener
 * and then reach endTrafficRequest, which reports the outcome through onEndMapRequest. The busy
 * flag is cleared once checkTraffic returns on the worker, not from the response callbacks. One
 * URL builder is shared by every call and has its query cleared each time.
 */
package com.sysazo.components.map3.options.access.loader.online.traffic;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTTrafficLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.traffic.value.NTTrafficResponse;
import com.sysazo.components.map3.options.access.loader.online.traffic.value.NTTrafficResponse.NTTrafficFromatType;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * オンライン状態で渋滞情報を取得するクラス。
 *
 */
@Deprecated
public class NTOnlineTrafficLoader extends NTAbstractOnlineLoader implements INTTrafficLoader {

    /**
     * 渋滞情報をまとめて取得できるメッシュの上限
     */
    private static final int MAX_MESH_PER_REQUEST = 50;

    /**
     * デフォルトのURLパラメータ：渋滞情報のソース
     */
    private static final String URL_PARAM_SOURCE_ = "source";

    /**
     * デフォルトのURLパラメータ：渋滞情報のソース・プローブ
     */
    private static final String URL_PARAM_PROBE = "probe";

    /**
     * デフォルトのURLパラメータ：渋滞情報のソース・VICS
     */
    private static final String URL_PARAM_VICS = "vics";

    /**
     * デフォルトのURLパラメータ：渋滞情報の時刻指定
     */
    private static final String URL_PARAM_TRAFFIC_TIME_ = "traffic-time";

    /**
     * デフォルトのURLパラメータ：渋滞情報のメッシュ指定
     */
    private static final String URL_PARAM_MESH = "mesh";

    /**
     * 渋滞情報のユーザー指定定義
     */
    private INTTrafficLoader.NTTrafficRequestListener mTrafficRequestListener;

    /**
     * ワーカースレッド
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * リクエスト実行中を示す。
     */
    private boolean mIsBussy;

    /**
     * URLビルダークラス。
     */
    private final NTMapUriBuilder mTrafficUriBuilder;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト。
     * @param baseUrl ベースURL。
     * @param httpClient HTTPクライアント。
     * @param webHeaderListener ヘッダ情報リスナー。
     * @param webQueryListener QUERY情報リスナー。
     */
    public NTOnlineTrafficLoader(Context context, String baseUrl, NTMapRequestHandler httpClient,
                                 NTWebHeaderListener webHeaderListener, NTWebQueryListener webQueryListener) {
        super(context, httpClient, webHeaderListener, webQueryListener);

        // The builder keeps the base URL for the loader's lifetime; makeURL clears its query
        // before each use so parameters from an earlier URL are not carried into the next.
        mTrafficUriBuilder = new NTMapUriBuilder(baseUrl, webQueryListener);
        mIsBussy = false;
    }

    /**
     * Joins mesh codes with '.' and drops the trailing dot, e.g. ["533945", "533946"] gives
     * "533945.533946"; an empty list gives "", which makes makeURL omit the mesh parameter.
     */
    private static final String createMeshParameter(List<String> drawMeshList) {
        if (drawMeshList.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String mesh : drawMeshList) {
            builder.append(mesh).append('.');
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * 通信用のリクエスタークラスを生成。
     *
     * @param drawMeshList 取得するメッシュリスト。
     * @param url GETのURL。
     * @return 生成したリクエストクラス。
     */
    private NTTrafficRequest createTrafficRequest(
            final List<String> drawMeshList, String url) {
        final NTVolleyRequest.NTOnSuccessListener<List<NTTrafficResponse>> successListener =
                new NTVolleyRequest.NTOnSuccessListener<List<NTTrafficResponse>>() {
                    @Override
                    public void onSuccess(List<NTTrafficResponse> responseList) {
                        // An entry is used only if it has a non-empty mesh name and is either a
                        // header or has a non-empty buffer; a header carries the traffic time in
                        // its mesh-name slot, so date ends as the last header's value, or "" if
                        // none arrived.
                        if (mTrafficRequestListener != null) {
                            String date = "";
                            for (NTTrafficResponse traffic : responseList) {
                                if (traffic.getMeshName() != null && traffic.getMeshName().length() > 0
                                        && (traffic.getType() == NTTrafficFromatType.HEADER
                                        || traffic.getBuffer() != null && traffic.getBuffer().length > 0)) {
                                    if (traffic.getType() == NTTrafficFromatType.HEADER) {
                                        date = traffic.getMeshName();
                                    } else if (traffic.getType() == NTTrafficFromatType.TRAFFIC) {
                                        // TRAFFIC entries go to putTraffic, while VICS and PROBE
                                        // entries go to putTrafficJum tagged with their type.
                                        mTrafficRequestListener.putTraffic(traffic.getMeshName(), traffic.getBuffer());
                                    } else if (traffic.getType() == NTTrafficFromatType.VICS) {
                                        mTrafficRequestListener.putTrafficJum(traffic.getMeshName(), NTTrafficFromatType.VICS, traffic.getBuffer());
                                    } else if (traffic.getType() == NTTrafficFromatType.PROBE) {
                                        mTrafficRequestListener.putTrafficJum(traffic.getMeshName(), NTTrafficFromatType.PROBE, traffic.getBuffer());
                                    }
                                }
                            }
                            // Reports the whole requested mesh list, not just the meshes that
                            // returned data.
                            mTrafficRequestListener.onSuccess(drawMeshList, date);

                            endTrafficRequest(drawMeshList, NTRequestResult.SUCCESS);
                        }
                    }
                };
        // Error and cancel both notify the listener only if one is set, but call endTrafficRequest
        // in every case so the base class learns the request ended.
        final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                if (mTrafficRequestListener != null) {
                    mTrafficRequestListener.onFailure(drawMeshList);
                }

                endTrafficRequest(drawMeshList, NTRequestResult.FAILER);
            }
        };
        final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                if (mTrafficRequestListener != null) {
                    mTrafficRequestListener.onCancel(drawMeshList);
                }

                endTrafficRequest(drawMeshList, NTRequestResult.CANCEL);
            }
        };
        NTTrafficRequest request = new NTTrafficRequest(url, mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.NORMAL);
        return request;
    }

    /**
     * 渋滞情報をダウンロード。
     *
     * @param drawMeshList 取得するメッシュリスト。
     * @param url コマンドのURL。
     */
    private void downloadTraffic(List<String> drawMeshList, String url) {
        NTTrafficRequest request = createTrafficRequest(drawMeshList, url);
        addRequest(request);
    }

    /**
     * 渋滞情報の通信終了を通知。
     *
     * @param drawMeshList 取得したメッシュリスト。
     * @param result 通信結果。
     */
    private void endTrafficRequest(List<String> drawMeshList, NTRequestResult result) {
        switch (result) {
            case SUCCESS:
                break;
            case FAILER:
                break;
            case CANCEL:
                break;
        }

        // Every result, whether success, failure or cancel, ends here and is passed on to the base
        // class.
        onEndMapRequest(result);
    }

    /**
     * URLの生成。
     *
     * @param drawMeshList 取得するメッシュのリスト。
     * @param isVics VICSを取得するかどうか。
     * @param isProbe PROBEを取得するかどうか。
     * @param trafficTime 渋滞時刻指定。nullを指定可。
     * @return 生成したURL。
     */
    private String makeURL(List<String> drawMeshList, boolean isVics, boolean isProbe, String trafficTime) {
        mTrafficUriBuilder.clearQuery();

        // Builds the source value from the flags: VICS only gives "vics", probe only gives
        // "probe", both give "vics.probe", and neither leaves it null, which TextUtils.isEmpty
        // treats as empty, so no source parameter is added.
        String parameter = null;
        if (isVics) {
            parameter = URL_PARAM_VICS;
        }
        if (isProbe) {
            if (parameter == null) {
                parameter = URL_PARAM_PROBE;
            } else {
                parameter += "." + URL_PARAM_PROBE;
            }
        }
        if (!TextUtils.isEmpty(parameter)) {
            mTrafficUriBuilder.appendQueryParameter(URL_PARAM_SOURCE_, parameter);
        }
        // A null or empty trafficTime leaves out the traffic-time parameter.
        if (!TextUtils.isEmpty(trafficTime)) {
            mTrafficUriBuilder.appendQueryParameter(URL_PARAM_TRAFFIC_TIME_, trafficTime);
        }
        parameter = createMeshParameter(drawMeshList);
        if (!TextUtils.isEmpty(parameter)) {
            mTrafficUriBuilder.appendQueryParameter(URL_PARAM_MESH, parameter);
        }
        return mTrafficUriBuilder.makeURL();
    }

    /**
     * 渋滞情報のダウンロードリクエストを処理。
     *
     * @param drawMeshList 取得するメッシュリスト。
     * @param isVics VICSを取得するかどうか。
     * @param isProbe PROBEを取得するかどうか。
     * @param trafficTime 渋滞時刻指定。
     */
    public void checkTraffic(List<String> drawMeshList, boolean isVics, boolean isProbe, String trafficTime) {
        // Runs on the caller's thread and skips the requestable and busy checks that postTraffic
        // applies before calling it.
        String url = makeURL(drawMeshList, isVics, isProbe, trafficTime);

        downloadTraffic(drawMeshList, url);
    }

    @Override
    public void onDestroy() {
        // Resets the busy flag so that posts made after teardown are not rejected by a stale flag.
        destroyRequest();
        mIsBussy = false;
    }

    @Override
    public void onPause() {
        // Cancelling in-flight requests drives the cancel listener, which notifies the listener
        // with onCancel and ends the request.
        cancelRequest();
    }

    @Override
    public boolean postTraffic(final List<String> drawMeshList,
                               final boolean isVics, final boolean isProbe, final String trafficTime) {
        // Returns false without queuing anything when the base class refuses requests or an
        // earlier post is still pending, so the caller must post again later.
        if (!checkRequestable()) {
            return false;
        }
        if (mIsBussy) {
            return false;
        }
        // Set before handing work to the executor, so a second call made before the worker runs is
        // rejected.
        mIsBussy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkTraffic(drawMeshList, isVics, isProbe, trafficTime);
                // Cleared after checkTraffic has built the URL and passed the request to
                // addRequest, not when the response arrives.
                mIsBussy = false;
            }
        });
        return true;
    }

    @Override
    public void setTrafficRequestListener(NTTrafficRequestListener listener) {
        // May be null; each callback checks for a listener before using it.
        mTrafficRequestListener = listener;
    }
}
