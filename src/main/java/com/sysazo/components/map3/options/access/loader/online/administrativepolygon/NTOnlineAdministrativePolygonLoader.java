/*
 * Loads administrative polygons for a list of codes, answering from a local database where
 * possible and downloading the rest from a server. postAdministrativePolygon hands work to one
 * background thread, where checkRequestMesh first starts a meta request if none has been made,
 * then looks the codes up in the database, reports hits to the listener and downloads the codes
 * still missing. Server results go to the listener, their serial is compared with the stored one,
 * and then they are written to the database. mRequestingCodeList keeps codes already being
 * downloaded out of new downloads. The listener has to be set before requests run, because the
 * callbacks use it without a null check.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database.NTAdministrativePolygonProvider;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.value.NTAdministrativePolygonResponse;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMetaRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineAdministrativePolygonLoader extends NTAbstractOnlineLoader implements INTAdministrativePolygonLoader {

    /** DBの保存件数の上限. これ以上になると古い行政ポリゴンを削除する */
    private static final int DB_MAX_SIZE = 1000;

    private final String mMetaUrl;
    private final NTAdministrativePolygonUriBuilder mAdministrativePolygonUriBuilder;
    /**
     * One worker thread, so queued lookups run one after another and off the calling thread.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * The wrapper locks on the set itself, so the explicit synchronized blocks below use the same
     * lock for their bulk operations.
     */
    private final Set<String> mRequestingCodeList = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Replaced by the value stored in the database during construction; checkSerial treats any
     * value of 0 or below as having no serial.
     */
    private int mSerial = Integer.MIN_VALUE;
    /**
     * True while a lookup task is queued or running; postAdministrativePolygon drops calls made
     * during that time instead of queuing them.
     */
    private boolean mIsBusy = false;
    private NTAdministrativePolygonProvider mDbProvider;
    /**
     * Goes from NONE to PROCESS when a meta request is created, to COMPLET on success, and back to
     * NONE on failure or cancel.
     */
    private NTMapRequestStates mMetaRequestState = NTMapRequestStates.NONE;

    private NTAdministrativePolygonRequestListener mAdministrativePolygonRequestListener;

    /**
     * コンストラクタ.
     */
    public NTOnlineAdministrativePolygonLoader(Context context, String metaUrl, String polygonUrl, NTMapRequestHandler requestHandler, NTWebHeaderListener headerListener, NTWebQueryListener queryListener) {
        super(context, requestHandler, headerListener, queryListener);
        mDbProvider = new NTAdministrativePolygonProvider(context);
        // The meta URL is built once, with the user queries as they are at construction time.
        mMetaUrl = new NTAdministrativePolygonUriBuilder(metaUrl, queryListener).makeURL();
        mAdministrativePolygonUriBuilder = new NTAdministrativePolygonUriBuilder(polygonUrl, queryListener);
        mSerial = mDbProvider.findSerial();
    }

    /**
     * メッシュPolygon取得のリクエストをチェックする.
     */
    private void checkRequestMesh(long requestId, List<String> requestCodeList) {
        // メタ情報が取得済みでなければメタ情報を取得する
        if (mMetaRequestState == NTMapRequestStates.NONE) {
            // Only the NONE state gets here: the codes of this call are not looked up and must be
            // posted again later. While the meta request is in PROCESS, the lookup below still
            // goes ahead.
            postMeta(requestId);
            return;
        }

        // A copy, so the caller's list is left unchanged while codes are removed from it.
        List<String> copyList = new ArrayList<>(requestCodeList);
        // リクエスト中のコードは対象外にする
        synchronized (mRequestingCodeList) {
            copyList.removeAll(mRequestingCodeList);
        }
        // 境界線を検索.
        Map<String, byte[]> polygonMap = mDbProvider.findPolygons(copyList);
        if (polygonMap != null) {
            Set<Map.Entry<String, byte[]>> resultSet = polygonMap.entrySet();
            for (Map.Entry<String, byte[]> entry : resultSet) {
                String meshCode = entry.getKey();
                byte[] polygonArray = entry.getValue();
                // Codes whose stored array is null stay in copyList and are downloaded. For
                // example, with [A, B, C] requested, B being downloaded and only A in the
                // database, only C is downloaded.
                if (polygonArray != null) {
                    copyList.remove(meshCode);
                }
            }

            // DBから取得した行政ポリゴンを通知する
            if (polygonMap.size() > 0) {
                // The whole map from the database is passed on, including any null values.
                mAdministrativePolygonRequestListener.onAdministrativePolygonSuccess(requestId, mSerial, polygonMap);
            }
        }

        // 取得しきれなかった境界線のみダウンロード.
        if (!copyList.isEmpty()) {
            downloadAdministrativePolygon(requestId, copyList);
        }
    }

    /**
     * シリアルが更新されているか判定する.
     */
    private void checkSerial(final int serial) {
        // シリアル取得＆DBとの比較
        if (mSerial <= 0 || mSerial != serial) {
            mDbProvider.deleteAllTable();
            mSerial = serial;
            mDbProvider.insertSerial(serial);
        }
    }

    /**
     * Polygon取得リクエストを生成する.
     */
    private NTAdministrativePolygonRequest createAdministrativePolygonRequest(final long requestId, final List<String> requestCodeList) {
        NTVolleyRequest.NTOnSuccessListener<NTAdministrativePolygonResponse> successListener = new NTVolleyRequest.NTOnSuccessListener<NTAdministrativePolygonResponse>() {
            @Override
            public void onSuccess(NTAdministrativePolygonResponse response) {
                // The listener hears about the result before anything is stored. checkSerial runs
                // before writePolygon so that a serial change clears old rows before the new
                // polygons are inserted.
                mAdministrativePolygonRequestListener.onAdministrativePolygonSuccess(requestId, response.getSerial(), response.getPolygonMap());
                checkSerial(response.getSerial());
                writePolygon(response.getPolygonMap());
                endAdministrativePolygonRequest(NTRequestResult.SUCCESS, requestCodeList);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endAdministrativePolygonRequest(NTRequestResult.FAILER, requestCodeList);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endAdministrativePolygonRequest(NTRequestResult.CANCEL, requestCodeList);
            }
        };

        // ZIPファイルを受け取る
        String url = makeUrl(requestCodeList);
        NTAdministrativePolygonRequest request = new NTAdministrativePolygonRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        // Polygon downloads are queued at low priority.
        request.setMapRequestPriority(NTMapRequestPriority.LOW);
        return request;
    }

    /**
     * メタ情報の取得.
     */
    private NTMapMetaRequest createMetaRequest(final long requestId) {
        if (mMetaRequestState != NTMapRequestStates.NONE) {
            return null;
        }

        // Marked as in progress before the request is sent, so that later lookups do not create a
        // second meta request.
        mMetaRequestState = NTMapRequestStates.PROCESS;

        NTVolleyRequest.NTOnSuccessListener<NTMapMetaRequest.NTMapMetaResponse> successListener = new NTVolleyRequest.NTOnSuccessListener<NTMapMetaRequest.NTMapMetaResponse>() {
            @Override
            public void onSuccess(final NTMapMetaRequest.NTMapMetaResponse response) {
                // The meta version serves as the serial; a change discards all stored polygons.
                checkSerial(response.getVersion());
                mAdministrativePolygonRequestListener.onAdministrativeMetaSuccess(requestId, response.getVersion());
                endMetaRequest(NTRequestResult.SUCCESS);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                endMetaRequest(NTRequestResult.FAILER);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endMetaRequest(NTRequestResult.CANCEL);
            }
        };

        return new NTMapMetaRequest(mMetaUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
    }

    /**
     * 行政ポリゴンをサーバーから取得する.
     */
    private void downloadAdministrativePolygon(long requestId, List<String> requestCodeList) {
        // リクエスト中一覧に追加.
        mRequestingCodeList.addAll(requestCodeList);
        // The codes are added to mRequestingCodeList before the request is queued, so parallel
        // lookups skip them until the request ends.
        NTAdministrativePolygonRequest request = createAdministrativePolygonRequest(requestId, requestCodeList);
        if (request != null) {
            addRequest(request);
        }
    }

    /**
     * Polygon取得リクエストの終了処理.
     */
    private void endAdministrativePolygonRequest(NTRequestResult result, List<String> requestCodeList) {
        synchronized (mRequestingCodeList) {
            // The codes are released on success, failure and cancel alike, so they can be
            // requested again.
            mRequestingCodeList.removeAll(requestCodeList);
        }
        switch (result) {
        }
        onEndMapRequest(result);
    }

    /**
     * メタ情報取得リクエストの終了処理.
     */
    private void endMetaRequest(NTRequestResult result) {
        switch (result) {
            case SUCCESS:
                mMetaRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILER:
            case CANCEL:
                // Resetting to NONE makes the next lookup post the meta request again.
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * リクエスト用URLを作成する.
     */
    private String makeUrl(List<String> requestCodeList) {
        // The builder is shared, so it is cleared first to keep codes from an earlier request out
        // of this URL.
        mAdministrativePolygonUriBuilder.clearQuery();
        mAdministrativePolygonUriBuilder.appendQueryMeshList(requestCodeList);
        return mAdministrativePolygonUriBuilder.makeURL();
    }

    /**
     * メタ情報取得リクエストを追加する.
     */
    private void postMeta(final long requestId) {
        if (!checkRequestable()) {
            return;
        }

        addRequest(createMetaRequest(requestId));
    }

    /**
     * 行政ポリゴンの保存.
     */
    private synchronized void writePolygon(Map<String, byte[]> polygonMap) {
        if (polygonMap == null || polygonMap.size() <= 0) {
            return;
        }

        if (mDbProvider.size() >= DB_MAX_SIZE) {
            // At 1000 or more rows, 1000 / 5 = 200 rows are removed before the new polygons are
            // inserted.
            int deleteSize = DB_MAX_SIZE / 5;
            mDbProvider.deletePolygon(deleteSize);
        }
        for (Map.Entry<String, byte[]> entry : polygonMap.entrySet()) {
            mDbProvider.insertPolygon(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public int getSerial() {
        return mSerial;
    }

    @Override
    public void onDestroy() {
        // After shutdown, postAdministrativePolygon stops handing out new tasks; pending network
        // requests are torn down next, and the database is released last.
        mExecutor.shutdown();
        destroyRequest();
        mIsBusy = false;
        mDbProvider.destroy();
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void postAdministrativePolygon(final long requestId, final List<String> requestCodeList) {
        if (!checkRequestable()) {
            return;
        }
        if (mIsBusy) {
            return;
        }
        // Set before the task is handed over and cleared by the task itself, so at most one lookup
        // is pending at a time.
        mIsBusy = true;
        if (mExecutor.isShutdown()) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkRequestMesh(requestId, requestCodeList);
                // Cleared once the lookup and the request setup are done; the downloads it started
                // go on asynchronously.
                mIsBusy = false;
            }
        });
    }

    @Override
    public void setAdministrativePolygonRequestListener(NTAdministrativePolygonRequestListener listener) {
        mAdministrativePolygonRequestListener = listener;
    }

}
