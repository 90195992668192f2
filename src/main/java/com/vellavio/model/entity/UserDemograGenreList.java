/*
 * Wraps the list of interest-category entries, returned as stored.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 興味カテゴリ
 */
public class UserDemograGenreList implements Serializable {

    List<UserDemograGenre> items;

    public List<UserDemograGenre> getItems() {
        return items;
    }

}
