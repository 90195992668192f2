/*
 * Collects the forecast points that share one time string; addForecast silently drops any point
 * whose time differs. The list is returned live, so a caller that needs a stable snapshot copies
 * it, as the weather manager does.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import java.util.LinkedList;
import java.util.List;

/**
 * 時刻別の予報リストを保持する.<br>
 */
public class NTWeatherForecastDataGroup {

    private String mTime;
    private List<NTLocationWeatherForecastData> mForecastDataList;

    public NTWeatherForecastDataGroup(String time) {
        mTime = time;
        mForecastDataList = new LinkedList<NTLocationWeatherForecastData>();
    }

    public void addForecast(NTLocationWeatherForecastData data) {
        if (!mTime.equals(data.getTime())) {
            return;
        }
        mForecastDataList.add(data);
    }

    public boolean removeForecast(NTLocationWeatherForecastData data) {
        // Matches by identity, since the forecast point class does not override equals.
        return mForecastDataList.remove(data);
    }

    public List<NTLocationWeatherForecastData> getForecastDataList() {
        return mForecastDataList;
    }

    public String getTime() {
        return mTime;
    }

}
