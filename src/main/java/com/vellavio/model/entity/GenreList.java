/*
 * Wraps a list of Genre; getItems returns the stored list itself, possibly null.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

public class GenreList implements Serializable {
    List<Genre> items;

    public List<Genre> getItems() {
        return items;
    }
}
