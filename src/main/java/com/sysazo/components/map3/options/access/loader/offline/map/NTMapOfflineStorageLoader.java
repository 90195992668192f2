/*
 * Loads map data from an offline storage directory and serves it through the map loader interface,
 * running tile and palette work on one background thread. The constructor reads the map spec
 * header first, and only a valid spec version enables the mesh loaders, the executor and the
 * palette bytes. Every public entry point checks that version before touching the executor, which
 * is null otherwise. postVformat hands a mesh list to loadVFormat on the worker thread, and that
 * method tries the town store, then the default store, then a water/field placeholder per mesh.
 * Changing the draw priority replaces mRequestId, which makes any running job stop before its next
 * delivery.
 */
package com.sysazo.components.map3.options.access.loader.offline.map;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTStdioAccessor;
import com.sysazo.components.common.internal.util.NTLog;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapSpecRequest;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvAmsStdMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.render.tile.NTPaletteInfo;
import com.sysazo.components.map3.type.NTTile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Placeholder bytes from load2Byte are chosen from the default store only; the two loaders differ
 * only in directory and the boolean passed to them.
 */
public class NTMapOfflineStorageLoader implements INTMapLoader {

    private static final String HEADER_ENTRY = "header.json";
    private static final String HEADER_CHARSET = "UTF-8";

    private static final String MAP_ROOT_DIRECTORY = "map/vformat";
    private static final String MAP_DEFAULT_DIRECTORY = MAP_ROOT_DIRECTORY + "/ams";
    private static final String MAP_TOWN_DIRECTORY = MAP_ROOT_DIRECTORY + "/ams_town";
    /**
     * Resolved against the storage directory itself, not under map/vformat like the mesh
     * directories.
     */
    private final String PALETTE_PATH = "map/palette/2.rms";

    /** 無効バージョン */
    private static final int INVALID_VERSION = -1;

    /** 市街図ズームアウト時スケール */
    private static final int CITY_SCALE = 4;

    /**
     * Built before the spec is read, so both must be destroyed again when the spec turns out
     * invalid.
     */
    private final NTNvAmsStdMeshLoader mAmsDefaultMeshLoader;
    private final NTNvAmsStdMeshLoader mAmsTownMeshLoader;

    /** リクエスト番号 */
    private long mRequestId;

    /** 地図の描画優先度 */
    private NTMapDataType.NTMapDrawPriority mMapDrawPriority;

    /** パレット情報 */
    private String mPaletteName = "";
    /**
     * Raw palette archive read once in the constructor and re-parsed by each postPalette job.
     */
    private byte[] mPaletteZip;
    private NTPaletteInfo mCurrentPalette;
    /**
     * Moves NONE to PROCESS to COMPLET; nothing shown resets it, so postPalette does its work at
     * most once per loader.
     */
    private NTMapRequestStates mPaletteRequestState;

    private final Context mContext;

    /** 地図仕様バージョン */
    private int mVersion = INVALID_VERSION;

    /** 処理中フラグ */
    private boolean mIsBusy;

    /** コピーライト情報 */
    private Map<String, List<String>> mCopyrightMap;

    /** 地図ローダーのイベントリスナー */
    private NTOnMapLoaderEventListener mOnMapLoaderEventListener;

    /** マルチスレッドハンドラ */
    private final ExecutorService mExecutor;

    public NTMapOfflineStorageLoader(Context context, String storageDirectory) {
        mContext = context;
        mAmsDefaultMeshLoader = new NTNvAmsStdMeshLoader(
                new File(storageDirectory, MAP_DEFAULT_DIRECTORY).getPath(),
                true);
        mAmsTownMeshLoader = new NTNvAmsStdMeshLoader(
                new File(storageDirectory, MAP_TOWN_DIRECTORY).getPath(),
                false);

        // Sets mVersion and mCopyrightMap; a missing or unreadable header leaves mVersion at
        // INVALID_VERSION.
        loadSpec(new File(storageDirectory, MAP_ROOT_DIRECTORY).getPath(), HEADER_ENTRY);
        // Without a spec the loader stays inert: mesh loaders are released and the executor stays
        // null, which the INVALID_VERSION checks elsewhere rely on.
        if (mVersion == INVALID_VERSION) {
            mAmsDefaultMeshLoader.destroy();
            mAmsTownMeshLoader.destroy();
            mExecutor = null;
            return;
        }

        //バージョンが存在している場合のみ以降を行う
        mExecutor = Executors.newSingleThreadExecutor();

        // A failure opening the storage directory is rethrown as a RuntimeException, so
        // construction itself fails.
        mPaletteZip = loadPalette(storageDirectory, PALETTE_PATH);
        mCurrentPalette = new NTPaletteInfo(mPaletteName,
                NTNvPalette.loadFromDirectory(mContext));
        mPaletteRequestState = NTMapRequestStates.NONE;

        mMapDrawPriority = NTMapDataType.NTMapDrawPriority.DEFAULT;
        // Starting value only; setMapDrawPriority replaces it so in-flight jobs can detect the
        // change.
        mRequestId = System.nanoTime();
    }

    /**
     * Fallback for a mesh found in neither store: returns null only without a valid spec, WATER
     * for any mesh whose scale is not CITY_SCALE, and otherwise FIELD or WATER depending on
     * whether the default store holds the mesh's first 10 characters. The mesh string must then
     * have at least 10 characters, or substring throws.
     */
    private byte[] load2Byte(String mesh) {
        if (mVersion == INVALID_VERSION) {
            return null;
        }

        if (CITY_SCALE != NTNvMesh.getScale(mesh)) {
            return NTNvMesh.WATER;
        }

        String tileKey = mesh.substring(0, 10);
        final byte[] data = mAmsDefaultMeshLoader.load(tileKey);

        //街道図の描画
        byte[] targetMesh = null;
        if (null != data) {
            targetMesh = NTNvMesh.FIELD;
        } else {
            targetMesh = NTNvMesh.WATER;
        }

        return targetMesh;
    }

    @Override
    public void clearCache() {
        //NOP
    }

    /**
     * With no spec, mCopyrightMap is null and the resulting exception is turned into a null
     * result, the same as an unknown serial.
     */
    @Override
    public List<String> getCopyright(int serial) {
        try {
            return mCopyrightMap.get(String.valueOf(serial));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public NTPaletteInfo getCurrentPaletteInfo() {
        return mCurrentPalette;
    }

    /**
     * 地図仕様バージョンを取得する
     *
     * @return 地図仕様バージョン
     */
    public int getVersion() {
        return mVersion;
    }

    /**
     * 指定メッシュがストレージに存在するかどうかを確認する。
     *
     * @param mesh     メッシュエンコード
     * @param priority 描画優先度の設定
     * @return 存在 / 非存在
     */
    @Override
    public synchronized boolean hasStorageVformat(String mesh, NTMapDataType.NTMapDrawPriority priority) {
        byte[] data = null;
        switch(priority) {
            case TOWN:
                //市街図のメッシュを探す
                if (mAmsTownMeshLoader.isValid()) {
                    data = mAmsTownMeshLoader.load(mesh);
                }
                break;
            case DEFAULT:
                //標準図のメッシュを探す
                data = mAmsDefaultMeshLoader.load(mesh);
                break;
            default:
                break;
        }

        boolean hasStorageVformat = false;
        if (data != null) {
            hasStorageVformat = true;
        }

        return hasStorageVformat;
    }

    @Override
    public void onDestroy() {
        if (mVersion == INVALID_VERSION) {
            return;
        }

        // Released on the worker thread after any queued tile or palette job has finished.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mAmsDefaultMeshLoader.destroy();
                mAmsTownMeshLoader.destroy();
                mCurrentPalette.releasePalette();
            }
        });
        // Queued jobs still run after shutdown, while postVformat sees isShutdown and refuses new
        // tiles.
        mExecutor.shutdown();
    }

    @Override
    public void onPause() {
        //NOP
    }

    @Override
    public void postPalette(final NTMapPaletteRequestListener listener) {
        if (mVersion == INVALID_VERSION) {
            return;
        }

        // Only the first call gets past this gate, and later calls return without notifying the
        // listener.
        if (this.mPaletteRequestState != NTMapRequestStates.NONE) {
            return;
        }
        this.mPaletteRequestState = NTMapRequestStates.PROCESS;

        // マルチスレッドで並行に用意
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mPaletteRequestState = NTMapRequestStates.COMPLET;

                final NTNvPalette targetPalette = NTNvPalette.loadFromStream(mContext
                        .getResources().getDisplayMetrics().density, new ByteArrayInputStream(
                        mPaletteZip));

                if (targetPalette == null) {
                    listener.onPaletteFailure();
                    return;
                }

                // The all-zero serial marks the case where no current palette is comparable and
                // the new one is always taken.
                String serial = "0000000000";
                if (mCurrentPalette.getPalette() != null) {
                    // mPaletteName stays empty because setPaletteName does nothing, so this
                    // compares the current name with "".
                    if (TextUtils.equals(mPaletteName, mCurrentPalette.getName())) {
                        serial = mCurrentPalette.getPalette().getSerial();
                    }
                }

                // Serials are compared as strings: current "0000000005" against new "0000000007"
                // gives a negative result, so the new palette is saved, replaces the current one
                // and is reported; an equal or newer current serial keeps it, destroys the parsed
                // copy and skips the listener.
                if (serial.compareTo("0000000000") == 0 || serial.compareTo(targetPalette.getSerial()) < 0) {
                    NTNvPalette.savePalette(mContext, mPaletteZip);
                    mCurrentPalette.releasePalette();
                    mCurrentPalette = new NTPaletteInfo(mPaletteName, targetPalette);
                    listener.onPaletteSuccess(mCurrentPalette);
                } else {
                    targetPalette.destroy();
                }
            }
        });
    }

    private byte[] loadPalette(String storageDirectory, String paletteName) {
        NTFileAccessor fileAccessor;
        try {
            fileAccessor = new NTStdioAccessor(storageDirectory);
        } catch (IOException e) {
            NTLog.logError(NTMapOfflineStorageLoader.class.getName().toString(), e);
            throw new RuntimeException(e);
        }

        NTFileReader reader = fileAccessor.createReader(paletteName);

        byte[] byteData = reader.readAll();

        reader.close();
        fileAccessor.close();

        return byteData;
    }

    /**
     * Parses the header JSON with Gson; on IOException the fields stay unchanged, leaving the
     * version invalid.
     */
    private void loadSpec(String storageDirectory, String headerPath) {
        File specFile = new File(storageDirectory, headerPath);
        if (!specFile.exists()) {
            return;
        }

        try {
            FileInputStream inputStream = new FileInputStream(specFile);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();

            String jsonData = new String(bytes, HEADER_CHARSET);
            Gson gson = new Gson();
            NTMapSpecRequest.NTMapSpecResponse mapSpecResponse =
                    gson.fromJson(jsonData, NTMapSpecRequest.NTMapSpecResponse.class);
            mVersion = mapSpecResponse.getMapSpecSerial();
            mCopyrightMap = mapSpecResponse.getMapSpecCopyright();
        } catch (IOException e) {
        }
    }

    /**
     * データを取得する
     *
     * @param requestId リクエストID
     * @param meshList  メッシュ一覧
     * @param listener  取得結果の通知先
     * @return 実行結果
     */
    private boolean loadVFormat(long requestId, List<String> meshList, NTMapVFormatRequestListener listener) {
        if (mVersion == INVALID_VERSION) {
            return false;
        }

        byte[] targetData = null;
        for (String key : meshList) {
            //オフラインストレージはVersionとかHashは見ない。単にあるかないかだけ。

            targetData = null;
            // Read without the lock, so a priority change during the job can switch the store for
            // later meshes, though the ID check then ends the job.
            switch(mMapDrawPriority) {
                case TOWN:
                    //市街図のメッシュを優先的に探す
                    if (mAmsTownMeshLoader.isValid()) {
                        targetData = mAmsTownMeshLoader.load(key);
                    }
                    break;
                default:
                    break;
            }

            //市街図のメッシュがない場合に標準図のメッシュを探す
            if (null == targetData) {
                targetData = mAmsDefaultMeshLoader.load(key);
            }

            //市街図・標準図のメッシュが存在しない場合
            if (null == targetData) {
                //オフラインストレージに存在しない場合、海域または陸地のデータを使う。
                targetData = load2Byte(key);
            }

            // リクエストIDが変わっている場合は失敗
            synchronized (NTMapOfflineStorageLoader.this) {
                if (requestId != mRequestId) {
                    return false;
                }
            }

            listener.onLoadVFormat(key, targetData);
        }

        return true;
    }

    @Override
    public synchronized void setMapDrawPriority(NTMapDataType.NTMapDrawPriority priority) {
        if (mMapDrawPriority == priority) {
            return;
        }
        //リクエストIDを更新する
        mRequestId = System.nanoTime();

        mMapDrawPriority = priority;

        return;
    }

    @Override
    public void setOnMapLoaderEventListener(NTOnMapLoaderEventListener listener) {
        this.mOnMapLoaderEventListener = listener;
    }

    @Override
    public synchronized void setPaletteName(String name) {
    }

    @Override
    public synchronized boolean postVformat(final NTTile tile,
                                            final List<String> meshList,
                                            final NTMapVFormatRequestListener listener) {
        if (mVersion == INVALID_VERSION) {
            return false;
        }

        // Only one tile job runs at a time; a rejected call returns false and gets no tile
        // callback.
        if (mExecutor.isShutdown() || mIsBusy) {
            return false;
        }

        // Captured at post time, so a priority change after this point makes the job report
        // onTileFailure.
        final long requestId = mRequestId;
        mIsBusy = true;

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //メッシュ取得
                boolean isSuccess = loadVFormat(requestId, meshList, listener);

                //エラーか成功かでリスナー側に制御移行
                if ( isSuccess ) {
                    listener.onTileSuccess(tile);
                } else {
                    listener.onTileFailure(tile);
                }

                //処理中フラグをクリアして終了
                mIsBusy = false;
            }
        });

        return true;
    }
}
