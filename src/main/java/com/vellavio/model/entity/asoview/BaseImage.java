/*
 * Holds one image URL, mapped from the JSON key image_url by Gson's SerializedName.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a base's "base_images".
 */
public class BaseImage implements Serializable {

    @SerializedName("image_url")
    String imageUrl;

}
