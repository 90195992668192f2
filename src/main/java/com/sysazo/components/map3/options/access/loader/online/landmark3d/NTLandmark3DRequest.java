/*
 * Unpacks a zipped map response into a list of named landmark 3D buffers, one per archive entry,
 * which becomes the value handed to the success listener. onParseStart creates a fresh list, each
 * onParseEntry appends one buffer built from the entry's file name and bytes, and
 * getSuccessResponse returns that list. The request gets a long timeout and one retry.
 */
package com.sysazo.components.map3.options.access.loader.online.landmark3d;

import com.android.volley.DefaultRetryPolicy;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;

import java.util.LinkedList;
import java.util.List;

public class NTLandmark3DRequest extends NTAbstractMapZipRequest<List<INTLandmark3DLoader.NTLandmark3DBuffer>> {

    private static final int TIMEOUT_MS = 300000;

    /** Landmark3Dデータ */
    protected List<INTLandmark3DLoader.NTLandmark3DBuffer> mLandmark3DList;

    /**
     * コンストラクタ
     *
     * @param url            リクエストURL
     * @param headerListener 共通ヘッダリスナ
     * @param successListner 取得成功時に呼ばれるリスナ
     * @param errListener    取得失敗時に呼ばれるリスナ
     * @param cancelListener キャンセル時のリスナ
     */
    public NTLandmark3DRequest(String url, NTWebHeaderListener headerListener, NTVolleyRequest.NTOnSuccessListener<List<INTLandmark3DLoader.NTLandmark3DBuffer>> successListner, NTVolleyRequest.NTOnErrorListener errListener, INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, headerListener, successListner, errListener, cancelListener);
        // Volley's DefaultRetryPolicy starts at 300000 ms and allows one retry; with a backoff
        // multiplier of 1.0 the retry's timeout grows by its own size, 300000 + 300000 * 1.0 =
        // 600000 ms.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 1,
                1.0f));
    }

    /**
     * 解析結果を取得。
     *
     * @return 解析結果
     */
    @Override
    protected List<INTLandmark3DLoader.NTLandmark3DBuffer> getSuccessResponse() {
        return mLandmark3DList;
    }

    /**
     * 解凍処理開始直前の処理
     */
    @Override
    protected void onParseStart() {
        // A new list per parse keeps entries from an earlier parse out of this result;
        // onParseEntry depends on this having run first, since the field is null until then.
        mLandmark3DList = new LinkedList<>();
    }

    /**
     * 1データ解凍完了した時の処理。
     *
     * @param fileName 解凍したデータのファイル名
     * @param fileData 解凍したデータ
     * @return true : 取得処理継続 / false : 取得処理終了
     */
    @Override
    protected boolean onParseEntry(String fileName, byte[] fileData) {
        mLandmark3DList.add(new INTLandmark3DLoader.NTLandmark3DBuffer(fileName, fileData));
        // Returning true keeps the parse going, so every entry in the archive ends up in the list
        // in the order it is read.
        return true;
    }
}
