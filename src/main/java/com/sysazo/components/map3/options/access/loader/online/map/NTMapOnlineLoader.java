package com.sysazo.components.map3.options.access.loader.online.map;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMeshRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapPaletteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapSpecRequest;
import com.sysazo.components.map3.render.ndk.loader.NTNvSQLiteMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.render.tile.NTPaletteInfo;
import com.sysazo.components.map3.type.NTTile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Request state fields move from NONE to PROCESS when a request is sent and to COMPLET or back to
 * NONE in the end methods; COMPLET blocks further requests of that kind.
 */
public class NTMapOnlineLoader extends NTAbstractOnlineLoader implements INTMapLoader {

    /**
     * パレット切り替えリクエストのステータス
     */
    private enum NTChangePaletteStatus {
        /**
         * checkPalette moves the status from CHANGE_REQUEST to LOCAL_CHECKED (in changePalette)
         * and then to ONLINE_CHECKED; NONE is the starting value set by the constructor.
         */
        NONE, // リクエストなし
        CHANGE_REQUEST, // 切り替えのリクエスト有り
        LOCAL_CHECKED, // ローカル上のパレットを確認済み
        ONLINE_CHECKED, // オンライン上のパレットを確認済み
        COMPLETE // パレット切り替え完了
    }

    /**
     * A single thread runs checkPalette calls one after another, so palette checks never overlap
     * each other.
     */
    private final ExecutorService mPaletteExecutor = Executors.newSingleThreadExecutor();
    /**
     * Four threads, matching the limit of four outstanding jobs that postVformat enforces through
     * mRequestCount.
     */
    private final ExecutorService mVFormatExecutor = Executors.newFixedThreadPool(4);

    private NTMapDatabase mMapDatabase;

    /**
     * Holds the downloaded meshes and also stores the spec serial, which the constructor reads
     * back into mDBVersion.
     */
    private final NTNvSQLiteMeshLoader mSQLiteLoader;

    // パレットのダウンロード状態
    private NTMapRequestStates mPaletteRequestState;

    // マップスペックのダウンロード状態
    private NTMapRequestStates mSerialRequestState;

    // マップデータのバージョン
    private int mDBVersion = 0;

    /**
     * Display density as text, e.g. 2.0 becomes "2.0", sent with every palette request.
     */
    private final String mDensity;
    /**
     * The meta URL is built once; the two builders below are reused and reset on each request by
     * synchronized methods.
     */
    private final String mMetaUrl;
    private final NTMapUriBuilder mVFormatUri;
    private final NTMapUriBuilder mPaletteUri;

    private INTMapLoader.NTOnMapLoaderEventListener mOnMapLoaderEventListener;

    // パレット切り替え中かどうか
    private boolean mIsPaletteBussy;
    // パレット切り替えリクエストのステータス
    private NTChangePaletteStatus mChangeRequestStatus;
    // 切り替えたいパレット名
    private String mChangePaletteName;
    // 現在のパレット
    private NTPaletteInfo mCurrentPalette;

    private String mPaletteName = "";
    /**
     * Count of tile jobs accepted by postVformat and not yet finished; every finishing path
     * decrements it under the loader's monitor, and onPause resets it to zero.
     */
    private int mRequestCount = 0;

    /**
     * Makes the check-and-start in postMeta atomic across the pool threads, so only one spec
     * request is started at a time.
     */
    private Lock mMetaLock = new ReentrantLock();
    /**
     * Mesh names currently being downloaded; pool threads and request callbacks both change it,
     * hence the synchronized set.
     */
    private final Set<String> mRequestingMeshList = Collections.synchronizedSet(new HashSet<String>());
    private Map<String, List<String>> mCopyrightMap;

    /**
     * コンストラクタ.
     *
     * @param context               {@link Context}
     * @param metaUrl               メタデータファイルURL
     * @param vFormatUrl            Vフォーマットファイルベース用URL
     * @param paletteUrl            カラーパレットファイルベース用URL
     * @param folder                Vフォーマットキャッシュ格納用ベースフォルダ
     * @param dbSize                最大容量
     * @param requestHandler        {@link NTMapRequestHandler}
     * @param headerListener        ヘッダーリスナー
     * @param queryListener         クエリーリスナー
     *
     */
    public NTMapOnlineLoader(Context context, String metaUrl, String vFormatUrl, String paletteUrl,
                             String folder, int dbSize, NTMapRequestHandler requestHandler,
                             NTWebHeaderListener headerListener, NTWebQueryListener queryListener) {

        // Must run first: setCopyrightMap and the density lookup below use mContext set by the
        // superclass.
        super(context, requestHandler, headerListener);

        mMapDatabase = new NTMapDatabase(context);
        mSQLiteLoader = createSQLiteMeshLoader(folder, dbSize);
        // The cached serial starts from the value stored in the mesh database, so a restart does
        // not force a spec update by itself.
        mDBVersion = mSQLiteLoader.getVersion();

        mCopyrightMap = new HashMap<>();
        // Needs mCopyrightMap created on the line above; otherwise the restore would fail on null.
        setCopyrightMap();

        mMetaUrl = new NTMapUriBuilder(metaUrl, queryListener).makeURL();
        mVFormatUri = new NTMapUriBuilder(vFormatUrl, queryListener);
        mPaletteUri = new NTMapUriBuilder(paletteUrl, queryListener);
        mDensity = Float.toString(mContext.getResources().getDisplayMetrics().density);

        // パレット切り替え初期化
        mIsPaletteBussy = false;
        mChangeRequestStatus = NTChangePaletteStatus.NONE;
        mPaletteName = "";
        // The initial palette is paired with the empty name so checkPalette can tell when a
        // requested name differs.
        mCurrentPalette = new NTPaletteInfo(mPaletteName, NTNvPalette.loadFromDirectory(context));

        mSerialRequestState = NTMapRequestStates.NONE;
        mPaletteRequestState = NTMapRequestStates.NONE;
        mRequestCount = 0;
    }

    /**
     * パレットの切り替えを行う.
     * <br>
     *
     */
    private synchronized void changePalette() {

        // Snapshot so the loaded palette and the name stored with it stay consistent.
        final String paletteName = mPaletteName;

        NTNvPalette palette = NTNvPalette.loadFromDirectory(mContext, paletteName);

        // With no cached file the current palette is kept, but the status still advances so
        // checkPalette goes on to ask the server.
        if (palette == null) { // ローカルにキャッシュは無いのでオンラインの問い合わせへ
            mChangeRequestStatus = NTChangePaletteStatus.LOCAL_CHECKED;
            return;
        }

        // 捨てるパレットを破棄
        mCurrentPalette.releasePalette();

        // 読み込んだパレットをセットし、描画側に通知
        mCurrentPalette = new NTPaletteInfo(paletteName, palette);

        if (mOnMapLoaderEventListener != null) {
            mOnMapLoaderEventListener.onChangePalette(mCurrentPalette);
        }

        // ローカルで切り替えを終えたのでステータスを変更
        mChangeRequestStatus = NTChangePaletteStatus.LOCAL_CHECKED;
    }

    /**
     * パレットのチェックを行う.
     * <br>
     *
     * @param listener パレットリスナー
     */
    private synchronized void checkPalette(final INTMapLoader.NTMapPaletteRequestListener listener) {
        // The pending name is consumed once: it restarts the switch only when it differs from the
        // active name, e.g. active "A" and pending "B" sets CHANGE_REQUEST, while pending "A" just
        // clears it.
        if (mChangePaletteName != null) {
            if (!TextUtils.equals(mPaletteName, mChangePaletteName)) {
                mPaletteName = new String(mChangePaletteName);

                // 切り替えが始まったので切り替えリクエストのステータスを始めに戻す
                mChangeRequestStatus = NTChangePaletteStatus.CHANGE_REQUEST;
            }
            mChangePaletteName = null;
        }

        if (mChangeRequestStatus == NTChangePaletteStatus.CHANGE_REQUEST) {
            changePalette();
        }

        // When no request may be sent now, only the local step above has run; the online part is
        // retried on a later postPalette.
        if (!checkRequestable()) {
            return;
        }

        // ローカルをチェック済みの場合オンラインを確認
        if (mChangeRequestStatus == NTChangePaletteStatus.LOCAL_CHECKED) {
            if (mPaletteRequestState == NTMapRequestStates.COMPLET) {
                mPaletteRequestState = NTMapRequestStates.NONE;
                mChangeRequestStatus = NTChangePaletteStatus.ONLINE_CHECKED;
            } else if (mPaletteRequestState == NTMapRequestStates.NONE) {
                mChangeRequestStatus = NTChangePaletteStatus.ONLINE_CHECKED;
            }
        }

        // Only one palette download is in flight; once one completes, no more are sent until a
        // name change resets the state above.
        if (mPaletteRequestState != NTMapRequestStates.NONE) {
            return;
        }

        mPaletteRequestState = NTMapRequestStates.PROCESS;

        // リクエスト後、onResponseで使う変数
        final String paletteName = mPaletteName;

        NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                // Holds the loader's monitor so swapping mCurrentPalette cannot interleave with
                // checkPalette or changePalette.
                synchronized (NTMapOnlineLoader.this) {
                    ByteArrayInputStream bais = new ByteArrayInputStream(result);
                    NTNvPalette palette = NTNvPalette.loadFromStream(mContext.getResources().getDisplayMetrics().density, bais);
                    // Bytes that fail to parse still end as SUCCESS, so the state becomes COMPLET
                    // and nothing is retried until the name changes again.
                    if (palette == null) {
                        endPaletteRequest(NTRequestResult.SUCCESS);
                        return;
                    }

                    // Saved even when the name has changed meanwhile, so a later local load of
                    // that name finds it.
                    NTNvPalette.savePalette(mContext, paletteName, result);

                    // Stale response: the palette is stored but not applied.
                    if (!TextUtils.equals(paletteName, mPaletteName)) {
                        endPaletteRequest(NTRequestResult.SUCCESS);
                        return;
                    }

                    // 捨てるパレットを破棄
                    mCurrentPalette.releasePalette();

                    // ダウンロードしたパレットをセットし、描画側に通知
                    mCurrentPalette = new NTPaletteInfo(paletteName, palette);
                    // Reported through the request listener here, while changePalette reports
                    // through the event listener.
                    listener.onPaletteSuccess(mCurrentPalette);
                    endPaletteRequest(NTRequestResult.SUCCESS);
                }
            }
        };

        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                listener.onPaletteFailure();
                // FAILER resets the state to NONE, so the next postPalette tries again.
                endPaletteRequest(NTRequestResult.FAILER);
            }
        };

        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endPaletteRequest(NTRequestResult.CANCEL);
            }
        };

        // The URL carries the current palette's serial only when it has the same name; see
        // makePaletteUrl.
        String url = makePaletteUrl(paletteName);
        NTAbstractMapRequest<byte[]> request = new NTMapPaletteRequest(mContext, url,
                mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.FORCE);
        addRequest(request);
    }

    /**
     * サーバーのマップスペックバージョンと同期を取る.
     * <br>
     *
     */
    private void checkServerVersion() {
        // Set before the request is queued so postMeta, which checks for NONE, does not start a
        // second one.
        mSerialRequestState = NTMapRequestStates.PROCESS;

        NTVolleyRequest.NTOnSuccessListener<String> successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String json) {
                NTMapSpecRequest.NTMapSpecResponse data;
                Gson gson = new Gson();

                // サーバと同期を取る
                try {
                    // Malformed JSON ends as FAILER, which resets the state to NONE so the next
                    // tile job retries the sync.
                    data = gson.fromJson(json, NTMapSpecRequest.NTMapSpecResponse.class);
                } catch (Exception e) {
                    endMetaRequest(NTRequestResult.FAILER);
                    return;
                }

                int serial = data.getMapSpecSerial();
                // A serial equal to Integer.MIN_VALUE is treated as a failed sync.
                if (serial == Integer.MIN_VALUE) {
                    endMetaRequest(NTRequestResult.FAILER);
                    return;
                }
                Map<String, List<String>> copyright = data.getMapSpecCopyright();
                if (copyright == null) {
                    copyright = new HashMap<>();
                }

                boolean isVersionUpdated = mDBVersion != serial;
                boolean isCopyrightUpdated = !mCopyrightMap.equals(copyright);

                if (isVersionUpdated || isCopyrightUpdated) {
                    mSQLiteLoader.setVersion(serial);
                    mDBVersion = serial;
                    NTMapDatabase.NTMapDatabaseUtils.saveSpecData(mContext, json);
                    mCopyrightMap.clear();
                    mCopyrightMap.putAll(copyright);
                    if (mOnMapLoaderEventListener != null) {
                        mOnMapLoaderEventListener.onUpdateSpec();
                    }
                }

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

        NTAbstractMapRequest<String> request = new NTMapSpecRequest(mMetaUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.FORCE);
        addRequest(request);
    }

    /**
     * Vフォーマットラベルのチェック.
     * <br>
     *
     * @param tile           タイルキー
     * @param targetMeshList 対象メッシュ名リスト
     * @param listener       Vフォーマットリスナー
     */
    private void checkVFormat(final NTTile tile,
                              List<String> targetMeshList,
                              final INTMapLoader.NTMapVFormatRequestListener listener) {

        // A spec sync is started on every tile job until one succeeds; the job does not wait for
        // it.
        if (mSerialRequestState != NTMapRequestStates.COMPLET) {
            postMeta();
        }

        // 現在DL中のメッシュを除いたmeshListを作る
        List<String> meshList = new ArrayList<>(targetMeshList);
        meshList.removeAll(mRequestingMeshList);

        List<String> remainMeshList = new ArrayList<>(targetMeshList.size());

        // ローカルのデータをエンジンにセット
        for (String meshName : meshList) {
            // Cache hits go to the listener at once; misses are collected for download.
            byte[] bytes = mSQLiteLoader.load(meshName);

            if (bytes != null) {
                listener.onLoadVFormat(meshName, bytes);
            } else {
                remainMeshList.add(meshName);
            }
        }

        // downloadVFormat, or a callback of the request it sends, finishes this job and decrements
        // mRequestCount.
        downloadVFormat(tile, remainMeshList, listener);
    }


    /**
     * SQLite使用のLoaderを生成する.
     *
     * @param folder 保存ファイルを置く場所のベースになるフォルダ
     * @param dbSize 制限サイズ
     * @return ローダー
     */
    private static NTNvSQLiteMeshLoader createSQLiteMeshLoader(String folder, int dbSize) {
        // The cache lives in folder + "/cache/vformat/", beside old-format files that are removed
        // below.
        String dbFolder = folder + "/cache/vformat/";

        File oldFolder = new File(dbFolder);
        // An existing folder is cleaned of old-format files; a missing one is created so the
        // database file can be opened in it.
        if (oldFolder.exists()) {
            deleteOldFormatCache(oldFolder);
        } else {
            oldFolder.mkdirs();
        }

        return new NTNvSQLiteMeshLoader(dbFolder + "vformat.db", dbSize, 300 * 1024);
    }

    /**
     * VFormatリクエストを生成する.
     *
     * @param tile               タイルキー
     * @param requestMeshList    リクエストするメッシュ番号
     * @param listener           メッシュリクエストリスナー
     * @return リクエスト
     */
    private NTMapMeshRequest createVFormatRequest(final NTTile tile,
                                                  final List<String> requestMeshList,
                                                  final NTMapVFormatRequestListener listener) {

        // Meshes go to the listener before they are stored, then the tile is reported, the job
        // count drops and the mesh names are released.
        NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse> successListener = new NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse>() {
            @Override
            public void onSuccess(NTMapMeshRequest.NTMapMeshResponse response) {
                for (NTMapDataType.NTMapMesh mesh : response.getMeshList()) {
                    listener.onLoadVFormat(mesh.getName(), mesh.getData());
                }

                insertDB(response);

                listener.onTileSuccess(tile);

                // Uses the same monitor as postVformat, so its check-and-increment sees a
                // consistent count.
                synchronized (NTMapOnlineLoader.this) { --mRequestCount; }

                // Releases the requested names, not only those in the response, so names missing
                // from it can be requested again.
                endVFormatRequest(NTRequestResult.SUCCESS, requestMeshList);
            }
        };

        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // Errors and cancellations both report the tile as failed and end the job the same
                // way.
                listener.onTileFailure(tile);

                synchronized (NTMapOnlineLoader.this) { --mRequestCount; }

                endVFormatRequest(NTRequestResult.FAILER, requestMeshList);
            }
        };

        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                listener.onTileFailure(tile);

                synchronized (NTMapOnlineLoader.this) { --mRequestCount; }

                endVFormatRequest(NTRequestResult.CANCEL, requestMeshList);
            }
        };

        // The shared builder is reset per call inside a synchronized method, since several pool
        // threads build URLs.
        String url = makeMeshUrl(requestMeshList);
        NTMapMeshRequest request = new NTMapMeshRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.MAX);

        return request;
    }

    /**
     * Deletes only regular files whose names match one of the six listed names exactly; the
     * database file and subfolders stay. listFiles returns null when the path is not a readable
     * directory, and then nothing is done.
     */
    private static void deleteOldFormatCache(File parentDir) {
        String[] targetFiles =
                {"history.dat", "index.dat", "block.dat",
                        "history.tmp", "index.tmp", "block.tmp"
                };

        File[] files = parentDir.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            for (String targetFile : targetFiles) {
                if (file.isFile()) {
                    if (file.getName().compareTo(targetFile) == 0) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Vフォーマットのダウンロードを行う.
     * <br>
     *
     * @param tile               タイルキー
     * @param requestMeshList    リクエストするメッシュ名
     * @param listener           Vフォーマットリスナー
     */
    private void downloadVFormat(final NTTile tile,
                                 final List<String> requestMeshList,
                                 final NTMapVFormatRequestListener listener) {

        // Empty when every mesh was cached or is being downloaded by another job, so the tile
        // counts as successful without a request.
        if (requestMeshList.isEmpty()) {
            synchronized (this) { --mRequestCount; }
            listener.onTileSuccess(tile);
            return;
        }

        // Without a request the job ends as a tile failure and frees its slot in mRequestCount.
        if (!checkRequestable()) {
            synchronized (this) { --mRequestCount; }
            listener.onTileFailure(tile);
            return;
        }

        // Names are marked before the request is queued so concurrent jobs skip them.
        mRequestingMeshList.addAll(requestMeshList);

        addRequest(createVFormatRequest(tile, requestMeshList, listener));
    }

    /**
     * マップスペックリクエストを終了する.
     * <br>
     *
     * @param result リクエスト結果
     */
    private void endMetaRequest(NTRequestResult result) {
        // SUCCESS stops further spec syncs; failure or cancel returns to NONE so the next tile job
        // retries.
        switch (result) {
            case SUCCESS:
                mSerialRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILER:
            case CANCEL:
                mSerialRequestState = NTMapRequestStates.NONE;
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * カラーパレットファイルリクエストを終了する.
     * <br>
     *
     * @param result リクエスト結果
     */
    private void endPaletteRequest(NTRequestResult result) {
        // Same rule for palettes: only SUCCESS blocks new downloads until a name change resets the
        // state.
        switch (result) {
            case SUCCESS:
                mPaletteRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILER:
            case CANCEL:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * Vフォーマットファイルリクエストを終了する.
     * <br>
     *
     * @param result          リクエスト結果
     * @param requestMeshList リクエスト時のメッシュ番号リスト
     */
    private void endVFormatRequest(NTRequestResult result,
                                   List<String> requestMeshList) {

        // Names are released whatever the result, so later jobs can fetch any mesh that was not
        // stored.
        mRequestingMeshList.removeAll(requestMeshList);

        switch (result) {
            case SUCCESS:
                break;
            case FAILER:
                break;
            case CANCEL:
                break;
        }

        onEndMapRequest(result);
    }

    /**
     * 受信したメッシュデータをDBに保存する.
     * <br>
     *
     * @param response {@link NTMapMeshRequest.NTMapMeshResponse}
     */
    private void insertDB(NTMapMeshRequest.NTMapMeshResponse response) {
        int version = response.getVersion();

        // A response built for a different spec serial, e.g. stored 5 and response 6, resets the
        // sync state so the next tile job refreshes the spec.
        if (mDBVersion != version) {

            if (mSerialRequestState == NTMapRequestStates.COMPLET) {
                mSerialRequestState = NTMapRequestStates.NONE;
            }
        }

        // All meshes of one response are written in a single transaction.
        mSQLiteLoader.beginTransaction();

        for (NTMapDataType.NTMapMesh mesh : response.getMeshList()) {
            mSQLiteLoader.push(mesh.getName(), mesh.getData());
        }

        mSQLiteLoader.commitTransaction();
    }

    /**
     * リクエストするURLを作成する.
     * <br>
     *
     * @param meshList ダウンロード対象メッシュ名リスト
     * @return URL
     */
    private synchronized String makeMeshUrl(List<String> meshList) {

        // Clears the previous job's mesh list from the shared builder.
        mVFormatUri.clearQuery();

        mVFormatUri.appendQueryMeshList(meshList);

        return mVFormatUri.makeURL();
    }

    /**
     * リクエストするURLを作成する.
     * <br>
     *
     * @param name パレット名
     * @return URL
     */
    private synchronized String makePaletteUrl(String name) {

        String serial;

        // The current serial is sent only for the palette now in use; any other name gets the
        // fixed default serial text.
        if (mCurrentPalette.getPalette() != null && TextUtils.equals(name, mCurrentPalette.getName())) {
            serial = mCurrentPalette.getPalette().getSerial();
        } else {
            serial = "0000000000";
        }

        mPaletteUri.clearQuery();

        // An empty name leaves out the name parameter.
        if (!TextUtils.isEmpty(name)) {
            mPaletteUri.appendQueryParameter("name", name);
        }
        mPaletteUri.appendQueryParameter("density", mDensity);
        mPaletteUri.appendQueryParameter("serial", serial);

        return mPaletteUri.makeURL();
    }

    /**
     * マップスペックと同期を取りに行く.
     * <br>
     *
     * @return リクエストに投げた場合true
     */
    private boolean postMeta() {
        // Fast path without the lock; the method returns true whenever the state is not COMPLET,
        // even if no new request was started.
        if (mSerialRequestState == NTMapRequestStates.COMPLET) {
            return false;
        }

        mMetaLock.lock();

        // The request starts only from NONE, so a sync already in PROCESS is not duplicated.
        if (checkRequestable()) {
            if (mSerialRequestState == NTMapRequestStates.NONE) {
                checkServerVersion();
            }
        }

        mMetaLock.unlock();

        return true;
    }

    private void setCopyrightMap() {
        final String specData = NTMapDatabase.NTMapDatabaseUtils.getSpecData(mContext);
        if (TextUtils.isEmpty(specData)) {
            return;
        }
        NTMapSpecRequest.NTMapSpecResponse data;
        Gson gson = new Gson();
        data = gson.fromJson(specData, NTMapSpecRequest.NTMapSpecResponse.class);
        mCopyrightMap.clear();
        if (data.getMapSpecCopyright() != null) {
            mCopyrightMap.putAll(data.getMapSpecCopyright());
        }
    }

    @Override
    public void clearCache() {
        mSQLiteLoader.clear();
    }

    @Override
    public List<String> getCopyright(int copyrightIndex) {
        try {
            // The key is the index as decimal text, e.g. 3 becomes "3"; an unknown index yields
            // null.
            return mCopyrightMap.get(String.valueOf(copyrightIndex));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public NTPaletteInfo getCurrentPaletteInfo() {
        return mCurrentPalette;
    }

    public int getMaxDBSize() {
        return mSQLiteLoader.getMaxDBSize();
    }

    /**
     * DBのバージョンを取得する.
     *
     * @return DBのバージョン
     */
    public int getVersion() {
        return mDBVersion;
    }

    @Override
    synchronized public boolean hasStorageVformat(String meshName, NTMapDataType.NTMapDrawPriority priority) {
        byte bytes[] = null;

        switch (priority) {
            case DEFAULT:
                bytes = mSQLiteLoader.load(meshName);
                break;
        }

        boolean hasStorage = false;
        if (bytes != null) {
            hasStorage = true;
        }

        return hasStorage;
    }

    @Override
    public void onDestroy() {
        // shutdown lets already queued tile jobs run but rejects new ones.
        mVFormatExecutor.shutdown();

        mSQLiteLoader.destroy();
        mCurrentPalette.releasePalette();
        destroyRequest();

        mIsPaletteBussy = false;
    }

    @Override
    public void onPause() {
        // Cancels queued requests and clears the tracking set and counter so postVformat accepts
        // new jobs after resuming.
        cancelRequest();

        mRequestingMeshList.clear();
        synchronized (this) { mRequestCount = 0; }
    }

    @Override
    public void postPalette(final INTMapLoader.NTMapPaletteRequestListener listener) {
        // Calls are dropped while a check is queued or running; the flag is cleared after
        // checkPalette returns.
        if (mIsPaletteBussy) {
            return;
        }
        mIsPaletteBussy = true;
        mPaletteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkPalette(listener);
                mIsPaletteBussy = false;
            }
        });
    }

    @Override
    synchronized public boolean postVformat(final NTTile tile, final List<String> targetMeshList, final NTMapVFormatRequestListener listener) {

        // At most four jobs are outstanding; with four pending this returns false and the caller
        // has to post the tile again later.
        if (4 <= mRequestCount) {
            return false;
        }

        ++mRequestCount;
        mVFormatExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkVFormat(tile, targetMeshList, listener);
            }
        });
        return true;
    }

    @Override
    public synchronized void setMapDrawPriority(NTMapDataType.NTMapDrawPriority priority) {
        // NOP
    }

    public boolean setMaxDBSize(int size) {
        return mSQLiteLoader.setMaxDBSize(size);
    }

    @Override
    public void setOnMapLoaderEventListener(INTMapLoader.NTOnMapLoaderEventListener onMapLoaderEventListener) {
        this.mOnMapLoaderEventListener = onMapLoaderEventListener;
    }

    @Override
    public void setPaletteName(String paletteName) {
        // Only records the pending name; checkPalette applies it on the next postPalette, which
        // onUpdate prompts the listener to trigger.
        mChangePaletteName = new String(paletteName);

        // Read into a local so the null check and the call use the same listener.
        INTMapLoader.NTOnMapLoaderEventListener listener = mOnMapLoaderEventListener;
        if (listener != null) {
            listener.onUpdate();
        }
    }
}
