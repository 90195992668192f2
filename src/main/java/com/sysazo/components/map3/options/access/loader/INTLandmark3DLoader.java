/*
 * Contract for fetching 3D landmark files. A caller sets a listener and posts file IDs as one
 * string. It then receives either onSameVersion or the fetched files as name and byte pairs.
 * onPause and onDestroy handle the lifecycle.
 */
package com.sysazo.components.map3.options.access.loader;

import java.util.List;

/**
 * 3Dランドマークローダーインターフェース
 */
public interface INTLandmark3DLoader {

    /**
     * 3Dランドマーク取得リクエスト時のリスナ
     */
    interface NTLandmark3DRequestListener {
        /** サーバと同じバージョンだった場合に呼ばれます。 */
        void onSameVersion();

        /** データ取得成功時に呼ばれます。 */
        void onSuccess(List<NTLandmark3DBuffer> buffers);
    }

    /**
     * 3Dランドマークのファイル1つ分のデータ
     */
    class NTLandmark3DBuffer {
        private final String mFileName;
        private final byte[] mBuffer;

        /**
         * Keeps the given array itself, not a copy, so the buffer and its creator share it.
         */
        public NTLandmark3DBuffer(String fileName, byte[] buffer) {
            mFileName = fileName;
            mBuffer = buffer;
        }

        public String getFileName() {
            return mFileName;
        }

        public byte[] getBuffer() {
            return mBuffer;
        }
    }

    String getCacheDirectory();

    void setLandmark3DRequestListener(NTLandmark3DRequestListener listener);

    void postLandmark3D(String fileIds);

    void onPause();

    void onDestroy();
}
