package com.sysazo.components.map3.options.access.loader.online.satellite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.satellite.database.NTSatelliteProvider;
import com.sysazo.components.map3.options.access.loader.online.satellite.value.NTMapSatelliteImage;
import com.sysazo.components.map3.options.access.loader.online.satellite.value.NTMapSatelliteSpec;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.type.NTTile;
import com.sysazo.components.map3.util.NTMapUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 衛星画像取得用.
 */
public class NTMapSatelliteLoader extends NTAbstractOnlineLoader implements INTMapSatelliteLoader {

    private static final String TAG = NTMapSatelliteLoader.class.getSimpleName();

    /** 衛星画像データベースの最大容量. */
    private static final int DB_MAX_SIZE = 1000;
    /** 切り出しを行わない場合のデフォルト. */
    private static final int DEFAULT_UPPER_LEVEL = -1;
    /** 衛星画像のメタファイル要求スペック. */
    private static final String URL_SPEC_PATH = "/spec"; //$NON-NLS-1$

    /** リクエストを行う際のtileサイズ. */
    private String mRequestTileSize;
    /** 衛星画像を作成する際のサイズ. */
    private final int mCreateBitmapSize;
    /** DatabaseProvider. */
    private NTSatelliteProvider mDbProvider;
    /** スペック要求をLockする. */
    private Lock mSpecLock = new ReentrantLock();
    /** 画像要求用のURL. */
    private final String mMetaUrl;
    /** 画像のmeta情報. */
    private NTMapSatelliteSpec mSpec = null;
    /** スレッド実行用. */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /** Listener. */
    private NTOnMapSatelliteLoaderEventListener mListener;
    /** リクエストハンドラ. */
    private final NTMapRequestHandler mRequestHandler;
    /** Spec取得時のステータス. */
    private NTMapRequestStates mSpecRequestState;
    /** リクエストを処理中のタイル.*/
    private Set<NTTile> mRequestingTileList = Collections.synchronizedSet(new HashSet<NTTile>());
    /** 削除予定のタイル. */
    private Set<NTTile> mRemoveTileList = Collections.synchronizedSet(new HashSet<NTTile>());
    /** リクエストのロックフラグ. */
    private boolean mIsBusy;
    /** 最後にデコードしたビットマップ.*/
    private Bitmap mBitmap = null;

    /**
     * コンストラクタ.
     *
     * @param context         {@link Context}
     * @param rootUrl         {@link String} 衛星画像取得用のルートURL
     * @param requestHandler  {@link NTMapRequestHandler} 要求ハンドラ
     * @param header          {@link NTWebHeaderListener}
     */
    public NTMapSatelliteLoader(Context context,
            String rootUrl,
            NTMapRequestHandler requestHandler,
            NTWebHeaderListener header) {
        super(context, requestHandler, header);
        mMetaUrl = rootUrl;
        mRequestHandler = requestHandler;
        mSpecRequestState = NTMapRequestStates.NONE;
        mIsBusy = false;
        // This size is the side length of every bitmap returned by readBitmap. It is also the
        // upper bound used when checkRequestTileSize picks a download size.
        mCreateBitmapSize = NTMapUtils.getTileSize(context);
        mDbProvider = new NTSatelliteProvider(context);
        // A spec stored earlier is loaded now, so getCopyright works before any network call. The
        // state still starts at NONE, so the first pass requests the spec anyway, and
        // mRequestTileSize stays null until that request succeeds.
        mSpec = mDbProvider.findSpec();
    }

    @Override
    public void setOnMapSatelliteLoaderEventListener(NTOnMapSatelliteLoaderEventListener listener) {
        mListener = listener;
    }

    @Override
    public synchronized void onDestroy() {
        mExecutor.shutdown();
        destroyRequest();
        mIsBusy = false;
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mDbProvider.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing forgets the in-flight tiles and cancels queued requests tagged with this loader,
        // which covers both image and spec requests.
        init();
    }

    @Override
    public void init() {
        // Once cleared, those tiles can be requested again on the next pass.
        mRequestingTileList.clear();
        mRequestHandler.cancelByTag(this);
    }

    @Override
    public boolean postSatelliteImage(final Set<NTTile> satelliteList) {
        if (!checkRequestable()) {
            return false;
        }
        if (mIsBusy) {
            return false;
        }
        mIsBusy = true;
        if (mExecutor.isShutdown()) {
            return false;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkRequestTile(satelliteList);
                // Cleared only after the pass completes, so passes never overlap.
                mIsBusy = false;
            }
        });
        return true;
    }

    @Override
    public boolean postSpec() {
        if (!checkRequestable()) {
            return false;
        }
        mSpecLock.lock();
        mRequestHandler.enqueue(createSpecRequest());
        mSpecLock.unlock();
        return true;
    }

    /**
     * リクエストを行うタイルのチェック.
     *
     * @param tiles {@link Set} 要求タイル
     */
    private void checkRequestTile(Set<NTTile> tiles) {
        // While no spec has been requested, or the last attempt failed or was cancelled, a pass
        // only asks for the spec and drops these tiles. They are requested on a later call.
        if (mSpecRequestState == NTMapRequestStates.NONE) {
            postSpec();
            return;
        }
        // The work is done on a copy, so the caller's set is left unchanged.
        final Set<NTTile> requestTileSet = Collections.synchronizedSet(new HashSet<>(tiles));
        // Finished tiles are applied and cleared under the same lock the callbacks use to add
        // them, so no finish is lost between removeAll and clear.
        synchronized (mRemoveTileList) {
            mRequestingTileList.removeAll(mRemoveTileList);
            mRemoveTileList.clear();
            // 反対にすでに要求してあるタイルを排除.
            requestTileSet.removeAll(mRequestingTileList);
        }

        // Records the ancestors enqueued in this pass, so several deeper tiles sharing one zoom-19
        // ancestor cause a single request.
        Set<NTTile> requestedTileSet = Collections.synchronizedSet(new HashSet<>());
        for (NTTile tile : requestTileSet) {
            // 入力値がいくつでも存在するかはダウンロードを行ったか否かで確認する
            // 衛星画像はzoom19のタイルを分割して表現しているので、それより上のzoomでも同じtileの衛星画像が出てくる.
            NTTile satelliteTile = tile.wrap();
            final int DEFAULT_BASE_LEVEL = 19;
            // For example, a zoom 21 tile is moved up 21 - 19 = 2 levels with getAncestor(2).
            if (satelliteTile.getZoom() > DEFAULT_BASE_LEVEL) {
                // 標準タイルzoom19以上の場合は、一度zoom19におろして処理する.
                satelliteTile = satelliteTile.getAncestor(satelliteTile.getZoom() - DEFAULT_BASE_LEVEL);
            }
            // Skips an ancestor that is already in flight from an earlier pass or was enqueued
            // earlier in this pass.
            if (mRequestingTileList.contains(satelliteTile) || requestedTileSet.contains(satelliteTile)) {
                continue;
            }
            // A tile already stored is skipped; the remaining tiles in this set are still
            // checked in this pass.
            if (mDbProvider.find(satelliteTile) != null) {
                // 存在する場合はそのまま終了.
                mListener.onUpdate();
                continue;
            } else {
                // 要求を行う.
                NTMapSatelliteImageRequest request = createSatelliteImageRequest(satelliteTile);
                // The request is null while no tile size is known, for instance while the spec
                // request is still running. The tile is then not marked as requested, so a later
                // pass retries it.
                if (request != null) {
                    mRequestHandler.enqueue(request);
                    requestedTileSet.add(satelliteTile);
                }
            }
        }
        // This is the only place where tiles join the in-flight set.
        mRequestingTileList.addAll(requestedTileSet);
    }

    /**
     * 画面に表示させる衛星画像取得タイルサイズを調整する.
     */
    private void checkRequestTileSize() {
        // The first entry is the default even if it is larger than the bitmap size. Every later
        // entry that fits overwrites it, so the last fitting one wins. For example, sizes
        // "256","512","1024" with a bitmap size of 512 give "256", then "512", and "1024" is
        // rejected, so "512" is used. A non-numeric entry after the first throws
        // NumberFormatException.
        if (mSpec == null) {
            return;
        }
        int tileSizeNum = mSpec.tilesize.size();

        if (tileSizeNum == 0) {
            return;
        }

        mRequestTileSize = mSpec.tilesize.get(0);

        for (int i = 1; i < tileSizeNum; i++) {
            String tileSizeString = mSpec.tilesize.get(i);
            if (mCreateBitmapSize >= Integer.parseInt(tileSizeString)) {
                mRequestTileSize = tileSizeString;
            }
        }
    }

    /**
     * スペック要求リクエストの作成.
     *
     * @return {@link NTMapSatelliteSpecRequest} 作成したリクエスト
     */
    private NTMapSatelliteSpecRequest createSpecRequest() {
        // Returns null unless the state is NONE. It sets PROCESS immediately, so a second caller
        // cannot queue another spec request.
        if (mSpecRequestState != NTMapRequestStates.NONE) {
            return null;
        }
        mSpecRequestState = NTMapRequestStates.PROCESS;

        NTVolleyRequest.NTOnSuccessListener<String> stringListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                NTMapSatelliteSpec readSpec;
                try {
                    readSpec = gson.fromJson(result, NTMapSatelliteSpec.class);
                } catch (Exception e) {
                    // A malformed body resets the state to NONE, so the spec is requested again on
                    // the next pass.
                    endMetaRequest(NTRequestResult.FAILER);
                    return;
                }
                // A first spec or a changed serial replaces the spec, deletes everything stored
                // and saves the raw JSON. With the same serial, the cached images and the
                // in-memory spec are kept.
                if (mSpec == null || !mSpec.serial.equals(readSpec.serial)) {
                    mSpec = readSpec;
                    mDbProvider.deleteAll();
                    mDbProvider.insertSpec(result);
                }
                // Runs on every successful response, even when the serial is unchanged, because
                // this is the only place mRequestTileSize is set.
                checkRequestTileSize();
                endMetaRequest(NTRequestResult.SUCCESS);
                // The listener is called after the state becomes COMPLET, so a pass it triggers
                // goes past the spec step.
                mListener.onUpdateSpec();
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
        // The URL is the root URL plus "/spec". The tag lets init cancel the request through
        // cancelByTag.
        NTMapSatelliteSpecRequest request = new NTMapSatelliteSpecRequest(mMetaUrl + URL_SPEC_PATH,
                mWebHeaderListener,
                stringListener,
                errorListener,
                cancelListener);
        request.setTag(this);
        request.setMapRequestPriority(NTMapRequestPriority.FORCE);
        return request;
    }

    /**
     * 画像リクエストの生成.
     *
     * @param tile {@link NTTile}
     * @return {@link NTMapSatelliteImageRequest} 作成したリクエスト
     */
    private NTMapSatelliteImageRequest createSatelliteImageRequest(NTTile tile) {
        // All three callbacks capture the zoom-19 tile used as the database key. Each outcome
        // records the tile as finished and calls onUpdate.
        NTVolleyRequest.NTOnSuccessListener<byte[]> listener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                // The image is stored before the listener is notified, so a read triggered by
                // onUpdate finds it.
                writeImage(tile, result);
                endSatelliteImageRequest(tile, NTRequestResult.SUCCESS);
                mListener.onUpdate();
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError e) {
                endSatelliteImageRequest(tile, NTRequestResult.FAILER);
                mListener.onUpdate();
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endSatelliteImageRequest(tile, NTRequestResult.CANCEL);
                mListener.onUpdate();
            }
        };
        // The callbacks are built first but go unused when no URL can be made.
        String url = makeURL(tile);
        if (url == null) {
            return null;
        }
        NTMapSatelliteImageRequest request
                = new NTMapSatelliteImageRequest(url, mWebHeaderListener, listener, errorListener, cancelListener);
        request.setTag(this);
        request.setMapRequestPriority(NTMapRequestPriority.MAX);
        return request;
    }

    /**
     * 衛星画像取得用URLの生成.
     *
     * @param tile {@link NTTile} 所得するタイル
     * @return {@link String}　作成したURL
     */
    private String makeURL(NTTile tile) {
        // The path order is root/size/zoom/Y/X, with Y before X. For example, size "256" and tile
        // zoom 19, x 10, y 20 give root/256/19/20/10.
        if (TextUtils.isEmpty(mMetaUrl) || TextUtils.isEmpty(mRequestTileSize)) {
            return null;
        }
        return mMetaUrl + "/" + mRequestTileSize + "/" + tile.getZoom() + "/" + tile.getTileY() + "/" + tile.getTileX(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    /**
     * 読み込みを終了させる.
     *
     * @param result {@link NTRequestResult} 終了タイプ
     */
    private void endMetaRequest(NTRequestResult result) {
        // SUCCESS becomes COMPLET, while FAILER and CANCEL return to NONE so the next pass retries
        // the spec. Any other result leaves the state unchanged before the base class is told.
        switch (result) {
        case SUCCESS:
            mSpecRequestState = NTMapRequestStates.COMPLET;
            break;
        case FAILER:
        case CANCEL:
            mSpecRequestState = NTMapRequestStates.NONE;
            break;
        }
        onEndMapRequest(result);
    }

    /**
     * 読み込みを終了させる.
     *
     * @param tile   {@link NTTile}
     * @param result {@link NTRequestResult} 終了タイプ
     */
    private void endSatelliteImageRequest(NTTile tile, NTRequestResult result) {
        // The tile is only queued here, and checkRequestTile removes it from the in-flight set on
        // its next pass. Every result takes the same path.
        synchronized (mRemoveTileList) {
            mRemoveTileList.add(tile);
        }
        switch (result) {
        case SUCCESS:
        case FAILER:
        case CANCEL:
            break;
        }
        onEndMapRequest(result);
    }

    /**
     * ストレージより取得した衛星画像を返す.<br/>
     *
     * @param tile {@link NTTile} 取得するタイル
     * @return {@link Bitmap}　作成したビットマップ
     */
    private synchronized Bitmap readBitmap(NTTile tile) {
        // Synchronized with writeImage and onDestroy. This method only reads storage and never
        // starts a download.
        final NTMapSatelliteImage image;
        // 入力値がいくつでも存在するかはダウンロードを行ったか否かで確認する
        // 衛星画像はzoom19のタイルを分割して表現しているので、それより上のzoomでも同じtileの衛星画像が出てくる.
        NTTile satelliteTile = tile.wrap();
        final int DEFAULT_BASE_LEVEL = 19;
        int upperLevel;
        if (satelliteTile.getZoom() > DEFAULT_BASE_LEVEL) {
            // 標準タイルzoom19以上の場合は、一度zoom19におろして処理する.
            upperLevel = satelliteTile.getZoom() - DEFAULT_BASE_LEVEL;
            satelliteTile = satelliteTile.getAncestor(upperLevel);
        } else {
            // -1 marks a zoom of 19 or less, where the whole stored image is decoded without
            // cutting.
            upperLevel = DEFAULT_UPPER_LEVEL;
        }
        image = mDbProvider.find(satelliteTile);
        if (image == null) {
            return null;
        }
        byte[] byteImage = image.getImage();
        if (byteImage == null || byteImage.length == 0) {
            // An empty entry is deleted, so it no longer counts as stored.
            mDbProvider.delete(satelliteTile);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // The bitmap is decoded as mutable in the texture handler's default config.
        options.inPreferredConfig = NTTexBitmapHandler.defaultConfig;
        Bitmap bitmap;
        if (upperLevel == DEFAULT_UPPER_LEVEL) {
            bitmap = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length, options);
        } else {
            // The cut size depends on the requested tile size, which is unknown until a spec
            // request succeeds.
            if (mRequestTileSize == null) {
                return null;
            }
            // サイズ指定がある場合.
            int splitCount = (int) Math.pow(2, upperLevel);
            int eraseSize = Integer.parseInt(mRequestTileSize) / splitCount;
            // 切り出し開始座標.
            int startXPoint = tile.getTileX() % splitCount * eraseSize;
            int startYPoint = tile.getTileY() % splitCount * eraseSize;
            final BitmapRegionDecoder decoder;
            try {
                decoder = BitmapRegionDecoder.newInstance(byteImage, 0, byteImage.length, true);
            } catch (IOException e) {
                return null;
            }
            if (decoder == null) {
                return null;
            }
            bitmap = decoder.decodeRegion(new Rect(startXPoint, startYPoint, startXPoint + eraseSize, startYPoint + eraseSize), options);
        }
        // The decoded bitmap is kept for recycling in onDestroy. The caller receives a copy scaled
        // to mCreateBitmapSize.
        mBitmap = bitmap;
        if (mBitmap != null) {
            return Bitmap.createScaledBitmap(mBitmap, mCreateBitmapSize, mCreateBitmapSize, true);
        }
        // If decoding produced nothing, the entry is deleted and null is returned.
        mDbProvider.delete(satelliteTile);
        return null;
    }

    /**
     * コネクションにより取得した画像をデータベースに書き込む.
     *
     * @param tile   {@link NTTile}
     * @param result {@link byte[]} 衛星画像
     */
    private synchronized void writeImage(NTTile tile, byte[] result) {
        // 最大数以上ならば削除する.
        if (mDbProvider.size() >= DB_MAX_SIZE) {
            // Once 1000 or more entries are stored, a batch of 200 is removed through delete(int)
            // before the insert.
            mDbProvider.delete(200);
        }
        // The entry is keyed by the tile's x, y and zoom, which is the zoom-19 ancestor from
        // checkRequestTile.
        NTMapSatelliteImage image = new NTMapSatelliteImage(tile.getTileX(), tile.getTileY(), tile.getZoom(), result);
        mDbProvider.insert(image);
    }

    @Override
    public void clearCache() {
        // Only the database is cleared. mSpec and mRequestTileSize stay in memory.
        mDbProvider.deleteAll();
    }

    @Override
    public Bitmap getSatelliteImage(NTTile tile) {
        // Returns null when the tile is not stored or cannot be decoded.
        return readBitmap(tile);
    }

    @Override
    public List<String> getCopyright(int zoomLevel) {
        // The lookup key is the zoom level as decimal text, so 15 looks up "15". Any exception
        // during the lookup returns null.
        if (mSpec != null && mSpec.copyright != null && mSpec.copyright.size() > 0) {
            try {
                return mSpec.copyright.get(String.valueOf(zoomLevel));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
