/*
 * Holds coordinates, a weather symbol, an observatory and a list of forecasts, with a shortcut to
 * the first forecast.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class Weather implements Serializable {
    Coordinate coord;
    WeatherSymbol weather_symbol;
    WeatherObservatory observatory;
    List<WeatherForecast> forecasts;

    /** 天気の情報（日付ごとの天気情報） */
    public List<WeatherForecast> getForecasts() {
        return forecasts;
    }
    public WeatherForecast getMainForecast() {
        // Returns the first forecast, or null when the list is null or empty.
        return  forecasts != null && forecasts.size() > 0 ? forecasts.get(0) : null;
    }
    /** 観測地点に関する情報 */
    public WeatherObservatory getObservatory() {
        return observatory;
    }

    /** 天気記号に関する情報 */
    public WeatherSymbol getWeather_symbol() {
        return weather_symbol;
    }
}
