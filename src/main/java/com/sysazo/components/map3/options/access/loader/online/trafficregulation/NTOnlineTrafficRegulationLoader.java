/*
 * Fetches traffic regulation data for map mesh codes and hands each mesh's JSON body to the
 * registered listener. postTrafficRegulation passes the meshes to a single-thread executor. There,
 * checkTrafficRegulation drops meshes already in mRequestingMeshList, marks the rest as in flight,
 * and queues one high-priority NTTrafficRegulationRequest whose URL comes from the shared
 * NTTrafficInfoUriBuilder. The success, error and cancel listeners each release those meshes and
 * report the result through onEndMapRequest. On success, each mesh/body pair is passed first to
 * mTrafficRegulationListener, which is called without a null check, so it must be set before a
 * response arrives.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficregulation;

import android.content.Context;
import android.os.Environment;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.trafficregulation.value.NTTrafficRegulationResponse;
import com.sysazo.components.map3.render.manager.trafficinfo.type.NTTrafficRegulationLoadData;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通行規制情報用のネットローダー。
 */
public class NTOnlineTrafficRegulationLoader extends NTAbstractOnlineLoader implements INTTrafficRegulationLoader {

    /**
     * {@link NTTrafficInfoUriBuilder}
     */
    private final NTTrafficInfoUriBuilder mTrafficRegulationUriBuilder;

    /**
     * {@link ExecutorService}
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * 通信中メッシュリスト.
     */
    private final Set<String> mRequestingMeshList = Collections.synchronizedSet(new HashSet<String>());
    /**
     * 通行規制情報取得リスナ.
     */
    private NTTrafficRegulationListener mTrafficRegulationListener;

    /**
     * 処理中フラグ.
     */
    private boolean mIsBusy;

    /**
     * コンストラクタ。
     *
     * @param context          コンテキスト
     * @param trafficServerURL 通行規制情報取得のサーバーURL
     * @param requestHandler   リクエストハンドラ
     */
    public NTOnlineTrafficRegulationLoader(final Context context, final String trafficServerURL, final NTMapRequestHandler requestHandler, NTWebHeaderListener headerListener, NTWebQueryListener queryListener) {
        // The superclass receives the header listener, which createTrafficRegulationRequest later
        // reads back as mWebHeaderListener for each request.
        super(context, requestHandler, headerListener);
        // ユーザークエリのセット.
        mTrafficRegulationUriBuilder = new NTTrafficInfoUriBuilder(trafficServerURL, queryListener);
        mIsBusy = false;
    }

    /**
     * 通行規制情報をチェックし、通信中でないメッシュのダウンロードを開始する.
     *
     * @param requestStamp  リクエスト時のスタンプ
     * @param requestDate   リクエスト日時
     * @param requestMeshes リクエストするメッシュコードの集合
     */
    private void checkTrafficRegulation(final long requestStamp, final Date requestDate, Collection<String> requestMeshes) {
        // Works on a copy so the removeAll below never changes the caller's collection; for
        // example, requested {A, B, C} with B in flight leaves [A, C].
        List<String> requestMeshList = new ArrayList<>(requestMeshes);
        // 通信中でないメッシュのみリクエスト対象とする.
        requestMeshList.removeAll(mRequestingMeshList);
        // リクエストするメッシュ集合
        final List<String> requestMeshCollection = new ArrayList<>(requestMeshes.size());
        // Copies the filtered meshes into a fresh list, which is the one later captured by the
        // listeners and added to mRequestingMeshList.
        for (String requestMesh : requestMeshList) {
            requestMeshCollection.add(requestMesh);
        }
        // When every requested mesh is already in flight, nothing is sent.
        if (!requestMeshCollection.isEmpty()) {
            // ダウンロード処理実行.
            downloadTrafficRegulation(requestStamp, requestDate, requestMeshCollection);
        }
    }

    /**
     * 通行規制情報リクエストを生成.
     *
     * @param requestMeshList メッシュリスト.
     * @return 通行規制リクエスト.
     */
    private NTTrafficRegulationRequest createTrafficRegulationRequest(final long requestStamp, final Date requestDate, List<String> requestMeshList) {

        // The anonymous listeners capture requestStamp and requestMeshList, so each load result
        // carries the stamp of the post that produced it, and each end callback releases exactly
        // the meshes that this request marked.
        final NTVolleyRequest.NTOnSuccessListener<NTTrafficRegulationResponse> mRequestSuccessListener = new NTVolleyRequest.NTOnSuccessListener<NTTrafficRegulationResponse>() {
            @Override
            public void onSuccess(NTTrafficRegulationResponse response) {
                Map<String, String> responseData = response.getResponseData();
                for (Map.Entry<String, String> entry : responseData.entrySet()) {
                    String meshCode = entry.getKey();
                    String body = entry.getValue();
                    // Fires once per mesh present in the response. A requested mesh that is absent
                    // from the response gets no callback, but it is still released on the next
                    // line.
                    mTrafficRegulationListener.onLoadTrafficRegulation(new NTTrafficRegulationLoadData(requestStamp, meshCode, body));
                }
                // The meshes are released only after all bodies have been delivered.
                endTrafficRegulationRequest(NTRequestResult.SUCCESS, requestMeshList);
            }
        };

        final NTVolleyRequest.NTOnErrorListener mRequestErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(final VolleyError error) {
                // Releasing on error lets a later post request these meshes again.
                endTrafficRegulationRequest(NTRequestResult.FAILER, requestMeshList);
            }
        };

        final INTMapRequest.NTOnCancelListener mRequestCancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancellation releases the meshes the same way, so they can be retried.
                endTrafficRegulationRequest(NTRequestResult.CANCEL, requestMeshList);
            }
        };

        // The URL builder is shared by all requests; makeMeshUrl clears it before building this
        // URL.
        final String url = makeMeshUrl(requestDate, requestMeshList);
        final NTTrafficRegulationRequest request = new NTTrafficRegulationRequest(url, mWebHeaderListener, mRequestSuccessListener, mRequestErrorListener, mRequestCancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.HIGH);
        return request;
    }

    /**
     * 通行規制データをダウンロード.
     *
     * @param requestDate     リクエストする日時
     * @param requestMeshList リクエストするメッシュコード
     */
    private void downloadTrafficRegulation(final long requestStamp, final Date requestDate, List<String> requestMeshList) {
        // If the superclass refuses, the meshes are never marked as requesting, so the next post
        // will try them again.
        if (!checkRequestable()) {
            return;
        }
        // The meshes are marked before the request is queued, so any later check skips them until
        // one of the three listeners releases them.
        mRequestingMeshList.addAll(requestMeshList);
        addRequest(createTrafficRegulationRequest(requestStamp, requestDate, requestMeshList));
    }

    /**
     * 通行規制データリクエストの終了処理.
     *
     * @param resultCode      成功可否([success/failer])
     * @param requestMeshList リクエストしたメッシュコード
     */
    private void endTrafficRegulationRequest(NTRequestResult resultCode, final List<String> requestMeshList) {
        // リクエスト中のメッシュを削除.
        mRequestingMeshList.removeAll(requestMeshList);

        // リクエスト終了処理.
        onEndMapRequest(resultCode);
    }

    /**
     * Reads traffic/regulation/<mesh>.json under external storage and returns the whole file, or
     * null if opening or reading throws IOException.
     */
    private byte[] loadRegulationFile(final String mesh) {
        final String rootDir = Environment.getExternalStorageDirectory().getPath() + "/traffic";
        final String messageFile = rootDir + "/regulation/" + mesh + ".json";

        byte[] buff = null;

        try {
            FileInputStream fis = new FileInputStream(messageFile);
            buff = new byte[fis.available()];
            fis.read(buff);
            fis.close();
        } catch (IOException e) {
        }
        return buff;
    }

    private String makeMeshUrl(Date date, List<String> requestMeshList) {
        // Clearing comes first because the builder keeps parameters from the previous call. Each
        // call then yields std-mesh, source=vics and traffic-time in that order, followed by the
        // user queries that makeURL adds.
        mTrafficRegulationUriBuilder.clearQuery();
        mTrafficRegulationUriBuilder.appendQueryMeshList(requestMeshList);
        mTrafficRegulationUriBuilder.appendQuerySourceParam(NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.VICS);
        mTrafficRegulationUriBuilder.appendQueryRequestDateParam(date);
        return mTrafficRegulationUriBuilder.makeURL();
    }

    /**
     * test request.
     *
     * @param requestDate
     * @param requestMeshList
     */
    private void testRequest(final long requestStamp, final Date requestDate, final List<String> requestMeshList) {
        // Runs once on a new Timer thread after a 10 ms delay. For each mesh that has a local
        // file, it delivers that file's content in place of a network response.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                for (String requestMesh : requestMeshList) {
                    byte[] buff = loadRegulationFile(requestMesh);
                    if (buff != null) {
                        mTrafficRegulationListener.onLoadTrafficRegulation(new NTTrafficRegulationLoadData(requestStamp, requestMesh, new String(buff)));
                    }
                    endTrafficRegulationRequest(NTRequestResult.SUCCESS, requestMeshList);
                }
            }
        }, 10);
    }

    @Override
    public void cancelRequest() {
        super.cancelRequest();
    }

    @Override
    public void onDestroy() {
        // The executor is shut down before pending requests are destroyed, and the busy flag is
        // cleared.
        mExecutor.shutdown();
        destroyRequest();
        mIsBusy = false;
    }

    @Override
    public void onPause() {
        // Pausing only cancels requests through the superclass; the executor and the listener stay
        // in place.
        cancelRequest();
    }

    @Override
    public void postTrafficRegulation(final long requestStamp, final Date requestDate, final Collection requestMeshList) {
        // A post that arrives while an earlier one is still being checked is dropped, not queued.
        // The flag is set here, on the calling thread, and cleared on the executor thread at the
        // end of the task.
        if (mIsBusy) {
            return;
        }

        mIsBusy = true;

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The raw Collection is passed through unchanged; checkTrafficRegulation copies it
                // into a List<String>.
                checkTrafficRegulation(requestStamp, requestDate, requestMeshList);
                mIsBusy = false;
            }
        });

    }


    @Override
    public void setTrafficRegulationListener(NTTrafficRegulationListener trafficRegulationListener) {
        mTrafficRegulationListener = trafficRegulationListener;
    }

}
