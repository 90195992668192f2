/*
 * Holds one forecast's weather code, name, temperatures and date as strings. The static helper
 * turns a weather code into an image file name.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class WeatherForecast implements Serializable {
    String code;
    String name;
    String temperature;
    String highest_temperature;
    String lowest_temperature;
    String precipitation_percentage;
    String wind_direction;
    String wind_speed;
    String humidity;
    String pressure;
    String precipitation_amount;
    String date;

    public static String getWeatherSymbolImageFileName(String code) {
        // String concatenation: "100" gives "weather_l_100", and a null code gives
        // "weather_l_null".
        return "weather_l_" + code;
    }

    public String getCode() {
        return code;
    }

    /** 天気名称 */
    public String getName() {
        return name;
    }

    /** 気温[度] */
    public String getTemperature() {
        return temperature;
    }

    /** 最高気温 */
    public String getHighestTemperature() {
        return highest_temperature;
    }

    /** 最低気温 */
    public String getLowestTemperature() {
        return lowest_temperature;
    }

    public String getDate() {
        return date;
    }
}
