/*
 * Parses a ZIP map response into a list of NTTrafficResponse entries, one for each recognized
 * archive file. onParseStart must run before onParseEntry because it creates the list that entries
 * are appended to, and getSuccessResponse returns that list. Each entry is classified by its file
 * name suffix, and its mesh name is the text before the first underscore; a header JSON
 * contributes the traffic time instead.
 */
package com.sysazo.components.map3.options.access.loader.online.traffic;

import android.text.TextUtils;

import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.options.access.loader.online.traffic.value.NTTrafficResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渋滞情報をサーバから取得するリクエストクラス。
 *
 */
@Deprecated
public class NTTrafficRequest extends NTAbstractMapZipRequest<List<NTTrafficResponse>> {

    /**
     * フォーマットfuture用のタイムアウト時間(ミリ秒)。
     */
    private static final int VFORMAT_TIMEOUT_MS = 1000 * 5 / 2;

    /**
     * 最大リトライ回数。
     */
    private static final int VFORMAT_MAX_RETRIES = 2;

    /**
     * リトライ時のバックオフ係数
     */
    private static final float VFORMAT_BACKOFF_MULT = 1f;

    /**
     * 渋滞情報のサフィックス(_vics)。
     */
    private static final String MARS_VICS_SUFIX = "_vics.mesh";

    /**
     * 渋滞情報のサフィックス(_probe)。
     */
    private static final String MARS_PROBE_SUFIX = "_probe.mesh";

    /**
     * 渋滞情報のサフィックス(_icon.json)。
     */
    private static final String MARS_TRAFFIC_SUFIX = "_icon.json";

    /**
     * 渋滞情報のヘッダのサフィックス(.json)。
     */
    private static final String MARS_HEADER_SUFIX = ".json";

    /**
     * ヘッダファイルから取得する時間データ(traffic-time)。
     */
    private static final String JSON_TRAFFIC_TIME = "traffic-time";

    /**
     * 解析した渋滞情報のリスト。
     */
    private List<NTTrafficResponse> mVFormatList;

    /**
     * コンストラクタ。
     *
     * @param url 送信するURL。
     * @param webHeaderListener ヘッダ情報リスナー。
     * @param successListener 成功リスナー。
     * @param errorListener エラーリスナー。
     * @param cancelListener キャンセルリスナー。
     */
    public NTTrafficRequest(String url, NTWebHeaderListener webHeaderListener,
                            NTVolleyRequest.NTOnSuccessListener<List<NTTrafficResponse>> successListener,
                            NTVolleyRequest.NTOnErrorListener errorListener,
                            INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, webHeaderListener, successListener, errorListener, cancelListener);
    }

    @Override
    protected List<NTTrafficResponse> getSuccessResponse() {
        // Returns null if onParseStart has not run.
        return mVFormatList;
    }

    @Override
    protected boolean onParseEntry(String filename, byte[] buffer) {
        // The mesh name is the part before the first '_', e.g. "533945_vics.mesh" gives "533945".
        // The "_icon.json" test comes before the plain ".json" header test so icon files are not
        // taken as headers.
        String[] token = filename.split("_");

        if (filename.endsWith(MARS_TRAFFIC_SUFIX)) {
            mVFormatList.add(new NTTrafficResponse(NTTrafficResponse.NTTrafficFromatType.TRAFFIC, token[0], buffer));
        } else if (filename.contains(MARS_VICS_SUFIX)) {
            mVFormatList.add(new NTTrafficResponse(NTTrafficResponse.NTTrafficFromatType.VICS, token[0], buffer));
        } else if (filename.contains(MARS_PROBE_SUFIX)) {
            mVFormatList.add(new NTTrafficResponse(NTTrafficResponse.NTTrafficFromatType.PROBE, token[0], buffer));
        } else if (filename.contains(MARS_HEADER_SUFIX)) {
            mHaderDate = "";

            // Decodes with the platform default charset.
            final String result = new String(buffer);
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject rootObject = new JSONObject(result);
                    // A header entry stores the traffic time as its name with a null buffer; a
                    // missing key or malformed JSON adds nothing.
                    if (rootObject.has(JSON_TRAFFIC_TIME)) {
                        String value = rootObject.getString(JSON_TRAFFIC_TIME);
                        mVFormatList.add(new NTTrafficResponse(NTTrafficResponse.NTTrafficFromatType.HEADER, value, null));
                    }
                } catch (JSONException e) {
                    // 処理しない。
                }
            }
        }
        // Returns true for every entry, so unrecognized names and bad headers are skipped rather
        // than reported.
        return true;
    }

    private String mHaderDate = "";

    @Override
    protected void onParseStart() {
        // A fresh list per parse keeps entries from an earlier parse out of this result.
        mVFormatList = new LinkedList<NTTrafficResponse>();
    }
}
