/*
 * Tracks which administrative codes cover the map tiles on screen and reports them to a listener.
 * On each camera update it collects the codes already cached per tile URL and sends the uncached
 * URLs to the loader in batches. Each batch is tagged with the current request ID, and the cached
 * codes are passed to the listener. Loader callbacks store results only while their request ID
 * still matches, then request a redraw so the next update picks them up. A new loader serial, a
 * stop, or toggling requests clears the cache and the ID, so replies to older requests are
 * discarded.
 */
package com.sysazo.components.map3.render.manager.administrativecode;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

public class NTAdministrativeCodeManager extends NTAbstractGLManager {

    /** 1リクエストあたりのメッシュ数 */
    private static final int MAX_MESH_PER_REQUEST = 20;
    /** リクエスト要求が出ていない場合のリクエストID */
    private static final int NO_REQUEST_ID = -1;
    /** メッシュ行政コードキャッシュのデフォルトサイズ */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /** 行政コード取得クラス */
    private INTAdministrativeCodeLoader mAdministrativeCodeLoader;
    /** キャッシュしたメッシュ行政コード */
    private NTLruCache<String, LinkedHashSet<String>> mCodeCache;
    /** 現在リクエスト中のID */
    private long mRequestId;
    /** 有効行政コードコールバックリスナ */
    private NTMap.NTAdministrativeCodeCallback mOnAdministrativeCodeListener;
    /** 行政コードリクエストフラグ */
    private boolean mRequestEnable;
    /** リクエストの世代ID */
    private int mSerial = Integer.MIN_VALUE;

    public NTAdministrativeCodeManager(final NTMapGLContext mapGLContext, final INTAdministrativeCodeLoader loader) {
        super(mapGLContext);
        mRequestEnable = false;
        mAdministrativeCodeLoader = loader;
        mAdministrativeCodeLoader.setAdministrativeCodeRequestListener(new INTAdministrativeCodeLoader.NTAdministrativeCodeRequestListener() {
            @Override
            public void onAdministrativeCodeSuccess(final long requestId, final int serial, final Map<String, LinkedHashSet<String>> codeMap) {
                synchronized (NTAdministrativeCodeManager.this) {
                    // Results for a request cancelled or superseded since posting are dropped, but
                    // a redraw is still requested.
                    if (mRequestId == requestId) {
                        // A new serial clears the cache and the ID first, so the map stored next
                        // is the only content from that generation.
                        serialCheck(serial);
                        mCodeCache.putAll(codeMap);
                    }
                    invalidate();
                }
            }

            @Override
            public void onAdministrativeMetaSuccess(final long requestId, final int serial) {
                synchronized (NTAdministrativeCodeManager.this) {
                    if (mRequestId == requestId) {
                        serialCheck(serial);
                    }
                    invalidate();
                }
            }
        });
        mCodeCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
        mRequestId = NO_REQUEST_ID;
    }

    @Override
    public void init() {
    }

    /**
     * 現在のリクエストIDとコードキャッシュを破棄する
     */
    private void clearCache() {
        // Resetting the ID makes the next enabled camera update issue a fresh one and makes
        // replies still in flight fail the ID match.
        mRequestId = NO_REQUEST_ID;
        mAdministrativeCodeLoader.cancelRequest();
        mCodeCache.clear();
    }

    /**
     * 状態変化時の処理
     */
    private synchronized void refreshCondition() {
        clearCache();
        invalidate();
    }

    /**
     * リクエストの世代チェック
     *
     * @param currentSerial 現在のシリアル
     */
    private void serialCheck(int currentSerial) {
        if (mSerial != currentSerial) {
            mSerial = currentSerial;
            clearCache();
        }
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mAdministrativeCodeLoader.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        // valueはinvalid値を設定
        mSerial = Integer.MIN_VALUE;
        super.onStop();
    }

    public void setAdministrativeCodeListener(final NTMap.NTAdministrativeCodeCallback listener) {
        mOnAdministrativeCodeListener = listener;
    }

    public void startAdministrativeCode() {
        // Only a real change of state clears the cache; repeated calls do nothing.
        if (!mRequestEnable) {
            mRequestEnable = true;
            refreshCondition();
        }
    }

    public void stopAdministrativeCode() {
        if (mRequestEnable) {
            mRequestEnable = false;
            refreshCondition();
        }
    }

    @Override
    public synchronized void updateCamera(GL11 gl, final INTMapEnvironment mapEnvironment) {
        super.updateCamera(gl, mapEnvironment);
        final String[] mMeshUrls = mapEnvironment.getTileUrls();
        if (mMeshUrls == null || mMeshUrls.length == 0) {
            return;
        }

        if (mRequestEnable) {
            // リクエストIDを発行
            if (mRequestId == NO_REQUEST_ID) {
                // nanoTime serves as the ID and stays until clearCache resets it, so every batch
                // for the current state shares one ID.
                mRequestId = System.nanoTime();
            }

            // 現在の画面分のキャッシュ数を保証
            mCodeCache.setMaxSize(mMeshUrls.length);

            // キャッシュにあるコード一覧の取得とリクエスト対象URLの抽出
            final List<String> requestUrls = new ArrayList<>();
            final LinkedHashSet<String> resultCodes = new LinkedHashSet<>();
            for (final String urlKey : mMeshUrls) {
                if (mCodeCache.containsKey(urlKey)) {
                    // Codes are merged in URL order into one ordered set, so a code shared by
                    // several tiles is reported once.
                    resultCodes.addAll(mCodeCache.get(urlKey));
                } else {
                    requestUrls.add(urlKey);
                }
            }

            // 全URLのコード取得
            while (requestUrls.size() > 0) {
                // 1リクエストに対するURL数を分割
                final List<String> urlList = new ArrayList<>();
                // For example, 45 uncached URLs go out as batches of 20, 20 and 5, each with the
                // current tile zoom level.
                for (int i = 0; i < MAX_MESH_PER_REQUEST && !requestUrls.isEmpty(); i++) {
                    urlList.add(requestUrls.remove(0));
                }
                mAdministrativeCodeLoader.postAdministrativeCode(mRequestId, urlList,
                        mapEnvironment.getGLCamera().getTileZoomLevel());
            }

            if (mOnAdministrativeCodeListener != null) {
                // The listener receives only codes already cached. Tiles still loading are
                // reported on a later update, after their reply triggers invalidate.
                mOnAdministrativeCodeListener.onAdministrativeCodes(resultCodes);
            }
        } else {
            // With requests disabled, each camera update keeps the cache empty and the request ID
            // unset.
            clearCache();
        }
    }
}
