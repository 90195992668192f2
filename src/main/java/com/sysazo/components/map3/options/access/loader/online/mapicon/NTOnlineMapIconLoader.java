/*
 * Loader that fetches map icon data for a list of meshes from an online API. postMapIcon keeps
 * only the icon categories visible at the current zoom and joins their keys into a tag string. It
 * then submits the work to a single-thread executor, which builds the URL on the shared
 * NTMapUriBuilder and queues a low-priority NTMapIconRequest. The success, error and cancel
 * callbacks pass the mesh list to the registered NTMapIconRequestListener and then report the
 * outcome through onEndMapRequest. mIsBussy admits one post at a time: it is set before submitting
 * and cleared once the runnable has queued the request, or on destroy.
 */
package com.sysazo.components.map3.options.access.loader.online.mapicon;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTMapIconLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.mapicon.value.NTMapIconContentsError;
import com.sysazo.components.map3.render.mapIcon.NTMapSpotList;
import com.sysazo.components.map3.render.mapIcon.NTMapSpotManager;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineMapIconLoader extends NTAbstractOnlineLoader implements INTMapIconLoader {

    /**
     * <pre>
     * 1リクエストあたりのメッシュ送信最大数
     * </pre>
     */
    private static final int MAX_MESH_PER_REQUEST = 50;
    /**
     * <pre>
     * URLパラメータのデータムを表すキー。
     * </pre>
     */
    private static final String URL_PARAM_DATUM_KEY = "datum";
    /**
     * <pre>
     * URLパラメータのデータムを表す値。
     * </pre>
     */
    private static final String URL_PARAM_DATUM_VALUE = "tokyo";
    /**
     * <pre>
     * URLパラメータの単位を表すキー。
     * </pre>
     */
    private static final String URL_PARAM_COORD_UNIT_KEY = "coord-unit";

    /**
     * <pre>
     * URLパラメータの単位を表す値。
     * </pre>
     */
    private static final String URL_PARAM_COORD_UNIT_VALUE = "millisec";

    /**
     * <pre>
     * URLパラメータのタグを表すキー。
     * </pre>
     */
    private static final String URL_PARAM_TAG_KEY = "tag";

    /*
     * コンストラクタで受け取り、中で使いまわしたいので持っておくビルダ.
     */
    private final NTMapUriBuilder mMapIconUriBuilder;

    /*
     * マップアイコン取得用のリスナ.
     */
    private INTMapIconLoader.NTMapIconRequestListener mMapIconRequestListener;

    /**
     * Guards only the window between submitting the runnable and queueing the request; it is not
     * held for the network round trip.
     */
    private boolean mIsBussy;

    /*
     * タスクの実行先用シングルスレッドエグゼキュータ
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * コンストラクタ.
     *
     * @param context         コンテキスト
     */
    public NTOnlineMapIconLoader(Context context,
                                 String url,
                                 NTMapRequestHandler requestHandler,
                                 NTWebHeaderListener listener,
                                 NTWebQueryListener queryListener) {
        super(context, requestHandler, listener);
        // The builder is created once and reused for every request, so makeURL must clear its
        // query each time.
        mMapIconUriBuilder = new NTMapUriBuilder(url, queryListener);
        mIsBussy = false;
    }

    @Override
    public void setMapIconRequestListener(NTMapIconRequestListener listener) {
        mMapIconRequestListener = listener;
    }

    @Override
    public boolean postMapIcon(List<String> drawMeshList, Map<String, NTMapSpotManager.IconCategoryMapInfo> iconCategoryMapInfos, float zoomLevel) {
        // Returning false tells the caller that nothing was queued for these meshes.
        if (!checkRequestable()) {
            return false;
        }
        // A post that arrives while an earlier one is still waiting to be queued is dropped, not
        // queued behind it.
        if (mIsBussy) {
            return false;
        }
        /* アイコンカテゴリ情報を引数にマップアイコンのパラメータを作成.*/
        final List<String> requestedCategoryKeys = new ArrayList<String>();
        // Fills requestedCategoryKeys with the same keys, in the same order, that make up tags, so
        // onSuccess can be told which categories were asked for. Example: at zoom 15, category A
        // whose range covers 15, B whose range does not, and C with no range give tags "A.C." and
        // keys [A, C].
        final String tags = createCategoryParameter(iconCategoryMapInfos, zoomLevel, requestedCategoryKeys);
        if (tags == null) {
            // 出す物がないから終わり.
            return false;
        }
        // The flag is set before execute, so a post arriving while the runnable is still pending
        // is rejected.
        mIsBussy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor thread and uses the caller's mesh list object directly,
                // without copying it.
                checkMapIcon(drawMeshList, requestedCategoryKeys, tags);
                // Cleared once addRequest has returned, not when the response arrives; responses
                // come back through the callbacks in createMapIconRequest.
                mIsBussy = false;
            }
        });
        return true;
    }

    /**
     * Categories with no zoom range are always included; those with a range only when it contains
     * zoomLevel. Every key is followed by '.', so a non-null result ends with a dot. Null means no
     * category qualified, which includes an empty map. Keys follow the iteration order of the
     * map's entry set.
     */
    private final String createCategoryParameter(Map<String, NTMapSpotManager.IconCategoryMapInfo> iconCategoryMapInfos, float zoomLevel, List<String> iconCategoryKeys) {
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, NTMapSpotManager.IconCategoryMapInfo>> iconCategoryMapInfoSet = iconCategoryMapInfos.entrySet();
        for (Map.Entry<String, NTMapSpotManager.IconCategoryMapInfo> iconCategoryMapInfoEntry : iconCategoryMapInfoSet) {
            String key = iconCategoryMapInfoEntry.getKey();
            NTZoomRange zoomRange = iconCategoryMapInfoEntry.getValue().zoomRange;
            if (zoomRange != null) {
                // このアイコンカテゴリは可視範囲があるけど、対象外のズームなのでリクエストしない
                if (!zoomRange.contains(zoomLevel)) continue;
            }
            iconCategoryKeys.add(key);
            builder.append(key);
            builder.append('.');
        }
        if (builder.length() > 0) {
            return builder.toString();
        }
        return null;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // Clearing the flag means a post made after destroy is not rejected as busy.
        mIsBussy = false;
    }

    /**
     * マップアイコンを取得する.
     * @param meshList 取得を行うメッシュ
     * @param tags 取得を行うカテゴリコード
     * @param tag タグパラメータ
     */
    public void checkMapIcon(List<String> meshList, List<String> tags, String tag) {
        // Builds the URL from the meshes and the tag string, then queues the request; tags is
        // carried through to onSuccess.
        String url = makeURL(meshList, tag);
        downloadMapIcon(url, meshList, tags);
    }

    /**
     * リクエストの実行。
     * @param mapIconUrl MapIconAPIのURL
     * @param meshList メッシュ
     */
    private void downloadMapIcon(String mapIconUrl, List<String> meshList, List<String> tags) {
        NTMapIconRequest request = createMapIconRequest(mapIconUrl, meshList, tags);
        addRequest(request);
    }

    /**
     * 単一のリクエスト.
     * @param url リクエストURL
     * @param meshList メッシュ
     * @return リクエスト
     */
    private NTMapIconRequest createMapIconRequest(String url, final List<String> meshList, final List<String> tags) {
        /*
         * 各APIの完了メソッドを渡す.
         */
        NTVolleyRequest.NTOnSuccessListener<String> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                // Only a non-empty body is parsed; a null or empty body returns without calling
                // any listener or endMapIconRequest.
                if (response != null && !response.isEmpty()) {
                    // LOWER_CASE_WITH_UNDERSCORES maps JSON keys onto Java field names; for
                    // example a key icon_code fills a field iconCode.
                    Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
                    NTMapSpotList json = null;
                    try {
                        json = gson.fromJson(response, NTMapSpotList.class);
                        // A body without items is read a second time as an error object. It counts
                        // as a failure only when the error code is non-empty and the raw text
                        // contains no "items" anywhere; otherwise onSuccess is still called, with
                        // a null item list.
                        if (json.getItems() == null) {
                            //エラーがある
                            NTMapIconContentsError error = gson.fromJson(response, NTMapIconContentsError.class);
                            if (!TextUtils.isEmpty(error.code) && !response.contains("items")) {
                                mMapIconRequestListener.onFailure(meshList);
                                endMapIconRequest(meshList, NTRequestResult.FAILER);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // A parse exception ends the request as a failure without calling
                        // onFailure.
                        endMapIconRequest(meshList, NTRequestResult.FAILER);
                        return;
                    }
                    if (null != mMapIconRequestListener) {
                        mMapIconRequestListener.onSuccess(meshList, json, tags);
                    }
                    endMapIconRequest(meshList, NTRequestResult.SUCCESS);
                }
            }
        };
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // The error path also gives the mesh list back through onFailure, so the listener
                // learns which meshes came back without data.
                if (null != mMapIconRequestListener) {
                    mMapIconRequestListener.onFailure(meshList);
                }
                endMapIconRequest(meshList, NTRequestResult.FAILER);
            }
        };
        INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                if (null != mMapIconRequestListener) {
                    mMapIconRequestListener.onCancel(meshList);
                }
                endMapIconRequest(meshList, NTRequestResult.CANCEL);
            }
        };
        /*
         * マップアイコンは低優先.
         */
        NTMapIconRequest mapIconRequest = new NTMapIconRequest(url, mWebHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
        mapIconRequest.setMapRequestPriority(NTMapRequestPriority.MIN);
        return mapIconRequest;
    }

    /**
     * The success, error and cancel callbacks end here, and the outcome is passed to the base
     * loader through onEndMapRequest.
     */
    private void endMapIconRequest(List<String> meshList, NTRequestResult result) {
        int remain = 0;
        switch (result) {
            case FAILER:
                remain = 0;
                break;
            case CANCEL:
                remain = 0;
                break;
            case SUCCESS:
                remain = 2;
        }
        onEndMapRequest(result);
    }

    /**
     * The shared builder keeps its query from the previous call, so it is cleared first. Example:
     * tags "A.C." gives a query with the mesh list, then tag=A.C., datum=tokyo and
     * coord-unit=millisec.
     */
    private String makeURL(List<String> meshList, String tag) {
        mMapIconUriBuilder.clearQuery();
        mMapIconUriBuilder.appendQueryMeshList(meshList);
        mMapIconUriBuilder.appendQueryParameter(URL_PARAM_TAG_KEY, tag);
        mMapIconUriBuilder.appendQueryParameter(URL_PARAM_DATUM_KEY, URL_PARAM_DATUM_VALUE);
        mMapIconUriBuilder.appendQueryParameter(URL_PARAM_COORD_UNIT_KEY, URL_PARAM_COORD_UNIT_VALUE);
        return mMapIconUriBuilder.makeURL();
    }
}
