/*
 * Holds a count, a delivery time read from the "created-to" key and a list of ArticleProvider
 * items; getItems returns the stored list itself, which may be null.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleProviderList {
    ArrayResponseCount count;
    @SerializedName("created-to")
    String delivery_time;
    List<ArticleProvider> items;

    public ArrayResponseCount getCount() {
        return count;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public List<ArticleProvider> getItems() {
        return items;
    }
}
