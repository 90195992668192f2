/*
 * Serves indoor mesh binaries read by a native vector mesh loader from a data path, using one
 * worker thread. postIndoor runs at most one batch at a time and answers each mesh on that thread.
 * onDestroy queues the loader's release after pending work and then shuts the executor down.
 */
package com.sysazo.components.map3.options.access.loader.offline.indoor;

import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.render.ndk.loader.NTNvVecMeshLoader;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTMapOfflineVecIndoorLoader implements INTMapIndoorLoader {

    /** 存在しないデータのバイナリ配列. */
    private static final byte[] EMPTY = new byte[] {
            'F', 'D'
    };

    /** MeshLoader. */
    private final NTNvVecMeshLoader mVecLoader;

    /** マルチスレッド処理を行うためのインスタンス. */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /** タスク処理中か. */
    private boolean mIsBusy = false;

    public NTMapOfflineVecIndoorLoader(String dataPath) {
        mVecLoader = new NTNvVecMeshLoader(dataPath);
    }

    @Override
    public void onDestroy() {
        // A repeated onDestroy returns here, so the release task is queued only once.
        if (mExecutor.isShutdown()) {
            return;
        }
        // 実行中のタスク完了後にワーカースレッド上で破棄する
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mVecLoader.destroy();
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

        // Cleared at the end of the worker batch; requests that arrive before then return without
        // any listener call.
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (String mesh : meshList) {
                    byte[] bytes = mVecLoader.load(mesh);
                    if (bytes != null) {
                        listener.onLoadVFormat(mesh, bytes);
                    } else {
                        // Missing meshes are answered with EMPTY rather than skipped, so each mesh
                        // in the list gets exactly one callback.
                        listener.onLoadVFormat(mesh, EMPTY);
                    }
                }
                mIsBusy = false;
            }
        });
    }
}
