/*
 * Holds an area's id and name strings with getters and setters; both are null until set.
 */
package com.vellavio.model.entity.asoview;

import java.io.Serializable;

/**
 * Bottom level of the area tree. id and name are read by field name.
 */
public class SmallArea implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
