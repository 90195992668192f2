/*
 * Holds an event category's title and a color string that getColor turns into an Android color
 * int.
 */
package com.vellavio.model.entity;

import android.graphics.Color;

import java.io.Serializable;

/**
 * イベントカテゴリ
 */
public class EventCategory implements Serializable {
    String title;
    String color;

    public int getColor() {
        if (color == null) {
            return 0;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, while a
        // null color returns 0 above.
        return Color.parseColor(color);
    }

    public String getTitle() {
        return title;
    }

}
