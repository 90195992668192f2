/*
 * A label and value string pair with plain getters and setters, both null until set.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class Text implements Serializable {
    String label;
    String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
