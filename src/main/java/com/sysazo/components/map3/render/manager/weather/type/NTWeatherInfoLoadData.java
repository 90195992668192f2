/*
 * Immutable request handed to whatever builds weather bitmaps. The constructor fixes all three
 * values and the getters only return them, with no null checks.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import com.sysazo.components.map3.config.NTMapDataType;

/**
 * 天気情報Bitmap生成リクエスト. リクエストIdと対象データ、表示モードを保持する.
 */
public class NTWeatherInfoLoadData {

    /**
     * Carried exactly as given; this class neither creates nor compares request ids.
     */
    private final long mRequestId;
    private final NTWeatherForecastDataGroup mWeatherForecastDataGroup;
    private final NTMapDataType.NTWeatherInfoMode mWeatherInfoMode;

    public NTWeatherInfoLoadData(long requestId, NTWeatherForecastDataGroup group, NTMapDataType.NTWeatherInfoMode mode) {
        mRequestId = requestId;
        mWeatherForecastDataGroup = group;
        mWeatherInfoMode = mode;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public NTWeatherForecastDataGroup getWeatherForecastDataGroup() {
        return mWeatherForecastDataGroup;
    }

    public NTMapDataType.NTWeatherInfoMode getWeatherInfoMode() {
        return mWeatherInfoMode;
    }
}
