/*
 * One default color string and a list of other color strings, both returned as stored.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class AppPreferenceThemeColorList implements Serializable {
    String default_color;
    List<String> other_color;

    public String getDefault_color() {
        return default_color;
    }

    public List<String> getOther_color() {
        return other_color;
    }
}
