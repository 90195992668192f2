/*
 * Holds the converted time as a Unix-time string and a map from rainfall time to mesh lists. Both
 * are set once in the constructor and read back unchanged through the two getters.
 */
package com.sysazo.components.map3.options.access.loader.online.rainfall.value;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.List;
import java.util.Map;

/**
 * 降雨雲タイル取得リクエストのレスポンスボディを格納
 */
public class NTRainfallResponse {

    private final String mConvertTime; // 変換後の時間のUnixTime
    private final Map<NTMapDataType.NTRainfallTime, List<NTMapDataType.NTMapMesh>> mRainfallMap; // 降雨雲タイル取得データMap

    /**
     * Both arguments are stored as given, so later changes the caller makes to the passed map show
     * through getRainfallMap.
     */
    public NTRainfallResponse(String convertTime, Map<NTMapDataType.NTRainfallTime, List<NTMapDataType.NTMapMesh>> rainfallMap) {
        this.mConvertTime = convertTime;
        this.mRainfallMap = rainfallMap;
    }

    /**
     * 変換後時間のユニックスタイムを取得
     *
     * @return 変換後の時間のユニットスタイム
     */
    public String getConvertTime() {
        return mConvertTime;
    }

    /**
     * 降雨雲タイルを時間遅れ別に取得
     *
     * @return 降雨雲タイルの時間別Map
     */
    public Map<NTMapDataType.NTRainfallTime, List<NTMapDataType.NTMapMesh>> getRainfallMap() {
        return mRainfallMap;
    }
}
