/*
 * Holds a name string and an int text value, each with a plain getter and setter.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class Feedback implements Serializable {
    String name;
    int text;

    public String getName() {
        return name;
    }

    public int getText() {
        return text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(int text) {
        this.text = text;
    }
}
