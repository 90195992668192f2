/*
 * Event carrying a Location and a flag telling whether it came from a cache, built through static
 * factories.
 */
package com.vellavio.location_refactoring.model;

import android.location.Location;

import com.vellavio.model.event.BaseEvent;

public class LocationEvent extends BaseEvent {

    /** 位置情報がキャッシュかどうか */
    public boolean cached;

    /** 位置情報 */
    public Location location;

    public static LocationEvent create(Location location, boolean cached) {
        LocationEvent event = new LocationEvent();
        event.cached = cached;
        event.location = location;
        return event;
    }

    /**
     * 位置情報を持たないLocationEventを作る。
     */
    public static LocationEvent createEmpty() {
        // Both empty factories leave location null and cached false, so a null location marks an
        // event with no position.
        return new LocationEvent();
    }

    /** 位置情報を持たないLocationEventを作る。 */
    public static LocationEvent createDefault() {
        return new LocationEvent();
    }
}
