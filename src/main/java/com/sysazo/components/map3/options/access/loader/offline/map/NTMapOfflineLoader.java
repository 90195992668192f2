/*
 * Reads 3D map vector data and a theme palette from local files under a data path through a native
 * zip mesh loader. The constructor reads the data version, the palette zip bytes and an initial
 * palette. postVformat and postPalette then run their work on one worker thread, and listeners are
 * called there. onDestroy queues the native release behind that work. mIsBusy lets one vector
 * batch run at a time, and mPaletteRequestState lets a palette request run once per instance.
 */
package com.sysazo.components.map3.options.access.loader.offline.map;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.common.internal.util.NTLog;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvAmsZipMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.render.tile.NTPaletteInfo;
import com.sysazo.components.map3.type.NTTile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * オフライン地図の読み込みを行うローダー.
 */
public class NTMapOfflineLoader implements INTMapLoader {

    /** 都市スケール. */
    private static final int CITY_SCALE = 4;

    /** マルチスレッド処理を行うためのインスタンス. */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /** タスク処理中か. */
    private boolean mIsBusy;

    /** コンテキスト. */
    private final Context mContext;

    /** データバージョン. */
    private final int mVersion;

    /** MeshLoader. */
    private final NTNvAmsZipMeshLoader mAmsMeshLoader;

    /** パレット名. */
    private String mPaletteName = "";

    /** 現在のパレット. */
    private NTPaletteInfo mCurrentPalette;

    /** PaletteLoaderリクエストの処理状態. */
    private NTMapRequestStates mPaletteRequestState;

    /** テーマパレットのzipバイナリ. */
    private final byte[] mPaletteZip;

    /** イベントリスナー. */
    private NTOnMapLoaderEventListener mOnMapLoaderEventListener;

    /**
     * Constructor.
     *
     * @param context Activityコンテキスト
     * @param dataPath 地図のデータパス
     */
    public NTMapOfflineLoader(Context context, String dataPath) {
        mContext = context;
        mAmsMeshLoader = new NTNvAmsZipMeshLoader(dataPath);
        // The version string is parsed as a decimal int, so a non-numeric value throws
        // NumberFormatException; the hybrid loader compares this number with the online version.
        mVersion = Integer.parseInt(mAmsMeshLoader.getVformatVersion("188139"));
        mPaletteZip = loadPalette(dataPath);
        // The initial palette is named with mPaletteName, the empty string, which setPaletteName
        // never changes, so postPalette's name check compares serials against this palette.
        mCurrentPalette = new NTPaletteInfo(mPaletteName, NTNvPalette.loadFromDirectory(context));
        mPaletteRequestState = NTMapRequestStates.NONE;
    }

    /**
     * 内陸部判定処理を行い、2次メッシュを水または陸だと判断したバイナリを作成して返す.
     *
     * @param mesh 2次メッシュコード
     * @return 水または陸だと判断したバイナリ
     */
    private byte[] load2Byte(String mesh) {
        if (CITY_SCALE != NTNvMesh.getScale(mesh)) {
            return NTNvMesh.WATER;
        }

        // The mesh must be at least ten characters long or substring throws; if its first ten
        // characters find data the mesh is marked FIELD, otherwise WATER.
        mesh = mesh.substring(0, 10);
        byte[] bytes = mAmsMeshLoader.load(mesh);
        if (bytes == null) {
            return NTNvMesh.WATER;
        } else {
            return NTNvMesh.FIELD;
        }
    }

    /**
     * パレットを読み込む.
     * @param dataPath the data path
     * @return パレットバイナリ
     */
    private byte[] loadPalette(String dataPath) {
        NTFileAccessor accessor = null;
        try {
            accessor = new NTPlainZipAccessor(dataPath, "map/palette");
        } catch (IOException e) {
            NTLog.logError(NTMapOfflineLoader.class.getName().toString(), e);
            throw new RuntimeException(e);
        }

        // The whole 2.rms entry is read into memory once and reused by every postPalette call.
        NTFileReader reader = accessor.createReader("2.rms");
        byte[] binary = reader.readAll();

        reader.close();
        accessor.close();

        return binary;
    }

    /**
     * 地図およびPOIバイナリを読み込む.
     * @param meshList メッシュ情報
     * @param listener VFormatリクエストリスナー
     * @return 読み込みが成功して場合は {@code true}
     */
    private boolean loadVFormat(List<String> meshList, NTMapVFormatRequestListener listener) {
        // Each mesh gets one callback, with stored data or the WATER or FIELD placeholder from
        // load2Byte; the method always returns true, so postVformat always reports onTileSuccess.
        for (String mesh : meshList) {
            byte[] bytes = mAmsMeshLoader.load(mesh);
            if (bytes == null) {
                bytes = load2Byte(mesh);
            }
            listener.onLoadVFormat(mesh, bytes);
        }
        return true;
    }

    @Override
    public void clearCache() {
        // オフライン地図ではキャッシュクリアを行わない
    }

    @Override
    public List<String> getCopyright(int version) {
        return null;
    }

    @Override
    public NTPaletteInfo getCurrentPaletteInfo() {
        return mCurrentPalette;
    }

    public int getVersion() {
        return mVersion;
    }

    @Override
    public synchronized boolean hasStorageVformat(String mesh, NTMapDataType.NTMapDrawPriority drawPriority) {
        byte[] bytes = null;
        switch (drawPriority) {
            case DEFAULT:
                bytes = mAmsMeshLoader.load(mesh);
                break;
            default:
                break;
        }
        return bytes != null;
    }

    @Override
    public void onDestroy() {
        // Holding the lock makes the shutdown check and the queueing atomic with the synchronized
        // postVformat, which therefore cannot queue work after shutdown.
        synchronized (this) {
            if (mExecutor.isShutdown()) {
                return;
            }
            // Runs after every task already queued on the single worker thread.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    mAmsMeshLoader.destroy();
                    mCurrentPalette.releasePalette();
                }
            });
            mExecutor.shutdown();
        }
    }

    @Override
    public void onPause() {
        // 処理なし
    }

    @Override
    public void postPalette(final NTMapPaletteRequestListener listener) {
        // The state goes from NONE to PROCESS to COMPLET and is never reset, so only the first
        // call after construction does work; later calls return without a callback.
        if (mPaletteRequestState != NTMapRequestStates.NONE) {
            return;
        }

        mPaletteRequestState = NTMapRequestStates.PROCESS;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mPaletteRequestState = NTMapRequestStates.COMPLET;

                NTNvPalette palette = NTNvPalette.loadFromStream(
                        mContext.getResources().getDisplayMetrics().density,
                        new ByteArrayInputStream(mPaletteZip));

                if (palette == null) {
                    listener.onPaletteFailure();
                    return;
                }

                String lastSerial = "0000000000";
                if (mCurrentPalette.getPalette() != null && TextUtils.equals(mPaletteName, mCurrentPalette.getName())) {
                    lastSerial = mCurrentPalette.getPalette().getSerial();
                }

                if (lastSerial.compareTo("0000000000") != 0) {
                    // Serials compare as strings: a current 0000000005 against a loaded 0000000003
                    // gives a positive result, so the new palette is destroyed and the listener
                    // gets no call.
                    if (lastSerial.compareTo(palette.getSerial()) >= 0) {
                        palette.destroy();
                        return;
                    }
                }

                // Only a newer palette reaches here; the listener receives the same NTPaletteInfo
                // now held in mCurrentPalette.
                NTNvPalette.savePalette(mContext, mPaletteZip);

                mCurrentPalette.releasePalette();

                NTPaletteInfo paletteInfo = new NTPaletteInfo(mPaletteName, palette);
                mCurrentPalette = paletteInfo;
                listener.onPaletteSuccess(paletteInfo);
            }
        });
    }

    @Override
    public synchronized boolean postVformat(final NTTile tile, final List<String> meshList, final NTMapVFormatRequestListener listener) {

        // 既にシャットダウンされている場合は処理を行わない
        if (mExecutor.isShutdown()) {
            return false;
        }

        // 既に処理が実行されていたら処理を行わない
        if (mIsBusy) {
            return false;
        }
        mIsBusy = true;

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                boolean result = loadVFormat(meshList, listener);
                // Cleared before the tile callback, so the listener can post its next request from
                // inside onTileSuccess.
                mIsBusy = false;

                if (result) {
                    listener.onTileSuccess(tile);
                } else {
                    listener.onTileFailure(tile);
                }
            }
        });

        return true;
    }

    @Override
    public synchronized void setMapDrawPriority(NTMapDataType.NTMapDrawPriority drawPriority) {
        // 処理なし
    }

    @Override
    public void setOnMapLoaderEventListener(NTOnMapLoaderEventListener l) {
        mOnMapLoaderEventListener = l;
    }

    @Override
    public synchronized void setPaletteName(String name) {
        // 処理なし
    }
}
