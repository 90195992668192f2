/*
 * Wraps the weather list with a shortcut to its first entry.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 天気API用のPojo。itemsというListを持つ
 */
public class WeatherList implements Serializable {
    List<Weather> items;

    public List<Weather> getItems() {
        return items;
    }

    /**
     * 先頭の天気情報を返す
     * 
     * @return 先頭の天気情報、ない場合はnull
     */
    public Weather getNewWeather() {
        // Null for both a null list and an empty list.
        return items != null && items.size() > 0 ? items.get(0) : null;
    }
}
