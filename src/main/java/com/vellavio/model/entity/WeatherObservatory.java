/*
 * Holds the observatory's name and coordinates; only the name has a getter.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class WeatherObservatory implements Serializable {
    /** 観測した地点 */
    String name;
    Coordinate coord;

    /** 観測した地点 */
    public String getName() {
        return name;
    }

}
