/*
 * Downloads a zip of traffic regulation JSON files and fills one NTTrafficRegulationResponse keyed
 * by mesh code, which getSuccessResponse returns to the success listener. onParseEntry keeps only
 * entries ending in .json whose remaining name ends in _vics or _probe; it strips those suffixes
 * to get the mesh code and stores the file text under it.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficregulation;

import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.options.access.loader.online.trafficregulation.value.NTTrafficRegulationResponse;

/**
 * 通行規制情報ダウンロードリクエスト。
 */
public class NTTrafficRegulationRequest extends NTAbstractMapZipRequest<NTTrafficRegulationResponse> {

    /**
     * 通行規制情報サフィックス: VICS
     */
    private static final String VICS_SUFFIX = "_vics";

    /**
     * 通行規制情報サフィックス: Probe
     */
    private static final String PROBE_SUFFIX = "_probe";

    /**
     * JSONファイルサフィックス
     */
    private static final String JSON_SUFFIX = ".json";

    /**
     * 通行規制データ保持クラス.
     */
    private final NTTrafficRegulationResponse mTrafficRegulationRequestData;

    /**
     * コンストラクタ.
     *
     * @param url             ダウンロードURL
     * @param headerListener  ヘッダーリスナ
     * @param successListener 成功リスナー
     * @param errorListener   エラーリスナー
     * @param cancelListener  キャンセルリスナー
     */
    public NTTrafficRegulationRequest(final String url, final NTWebHeaderListener headerListener,
                                      final NTVolleyRequest.NTOnSuccessListener<NTTrafficRegulationResponse> successListener,
                                      final NTVolleyRequest.NTOnErrorListener errorListener, final INTMapRequest.NTOnCancelListener cancelListener) {
        super(url, headerListener, successListener, errorListener, cancelListener);

        // One response object per request, filled entry by entry while the zip is parsed.
        mTrafficRegulationRequestData = new NTTrafficRegulationResponse();
    }

    @Override
    protected NTTrafficRegulationResponse getSuccessResponse() {
        return mTrafficRegulationRequestData;
    }

    @Override
    protected void onParseStart() {
        // nothing to do.
    }

    @Override
    protected boolean onParseEntry(String entryName, byte[] entryData) {
        // JSONファイル以外は処理しない.
        if (!entryName.endsWith(JSON_SUFFIX)) {
            // Non-JSON entries are skipped, but the method still returns true, the same as for
            // stored entries.
            return true;
        }

        // If suffix is "_vics.json" or "_probe.json".
        String meshCode;
        // replace removes every occurrence, not only the ending: "533945_vics.json" becomes
        // "533945_vics" here and "533945" below.
        final String originalName = entryName.replace(JSON_SUFFIX, "");
        if (originalName.endsWith(VICS_SUFFIX)) {
            meshCode = originalName.replace(VICS_SUFFIX, "");
            // The bytes are decoded with the platform default charset.
            mTrafficRegulationRequestData.addRequestData(meshCode, new String(entryData));
        } else if (originalName.endsWith(PROBE_SUFFIX)) {
            meshCode = originalName.replace(PROBE_SUFFIX, "");
            // A JSON entry with neither suffix stores nothing. When both _vics and _probe files
            // exist for one mesh, both are added under the same mesh code.
            mTrafficRegulationRequestData.addRequestData(meshCode, new String(entryData));
        }

        return true;
    }
}
