/*
 * Serves indoor mesh binaries from an SQLite-backed native loader on a single worker thread.
 * postIndoor queues one batch at a time and answers every requested mesh on that thread. onDestroy
 * queues the loader's release behind any running batch and then shuts the executor down.
 */
package com.sysazo.components.map3.options.access.loader.offline.indoor;

import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.render.ndk.loader.NTNvSQLiteMeshLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTMapOfflineDBIndoorLoader implements INTMapIndoorLoader {

    /** 最大DBファイルサイズ. */
    private static final int DB_MAX_ONE_SIZE = 256 * 1024;
    /**
     * DB_MAX_ONE_SIZE (256 * 1024 = 262144) times 40 gives 10485760; both values are handed to the
     * SQLite loader in the constructor.
     */
    private static final int DB_MAX_SIZE = DB_MAX_ONE_SIZE * 40;
    /** 存在しないデータのバイナリ配列. */
    private static final byte[] EMPTY = new byte[] {
        'F', 'D'
    };

    /** MeshLoader. */
    private final NTNvSQLiteMeshLoader mSQLiteLoader;

    /** マルチスレッド処理を行うためのインスタンス. */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /** タスク処理中か. */
    private boolean mIsBusy = false;

    /**
     * Constructor.
     */
    public NTMapOfflineDBIndoorLoader(String dbPath) {
        mSQLiteLoader = new NTNvSQLiteMeshLoader(dbPath, DB_MAX_SIZE, DB_MAX_ONE_SIZE);
    }

    @Override
    public void onDestroy() {
        // Release the native loader on the worker thread, after any running batch has finished
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mSQLiteLoader.destroy();
            }
        });
        mExecutor.shutdown();
    }

    @Override
    public void onPause() {
        // 処理なし
    }

    @Override
    public void postIndoor(final List<String> meshList, final NTMapIndoorRequestListener listener) {
        // 既にシャットダウンされている場合は処理を行わない
        if (mExecutor.isShutdown()) {
            return;
        }

        // 既に処理が実行されていたら処理を行わない
        if (mIsBusy) {
            return;
        }

        // A request arriving while a batch runs is dropped with no callback, so the caller must
        // post it again; the flag is cleared only at the end of the queued batch.
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (String mesh : meshList) {
                    byte[] bytes = mSQLiteLoader.load(mesh);
                    if (bytes != null) {
                        listener.onLoadVFormat(mesh, bytes);
                    } else {
                        // Meshes with no stored data still get a callback, with the EMPTY marker,
                        // so the listener sees one call per mesh in the list.
                        listener.onLoadVFormat(mesh, EMPTY);
                    }
                }
                mIsBusy = false;
            }
        });
    }
}
