/*
 * Read-only id and name of the provider attached to an EventSpot.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class EventSpotProvider implements Serializable {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
