/*
 * Pairs a genre id and name, mapped from the JSON keys genre_id and genre_name.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One genre inside a Category.
 */
public class Genre implements Serializable {

    @SerializedName("genre_id")
    String genreId;
    @SerializedName("genre_name")
    String genreName;

}
