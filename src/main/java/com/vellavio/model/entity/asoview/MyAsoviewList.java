/*
 * Pairs a decoded list of Base records with a Count, both package-private fields that Gson fills
 * by reflection.
 */
package com.vellavio.model.entity.asoview;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyAsoviewList implements Serializable {
    List<Base> bases;
    @SerializedName("count")
    Count count;

    public List<Base> getBases() {
        return bases;
    }

    public Count getCount() {
        return count;
    }

    /**
     * Returns count.getTotal(), or 0 when no count was decoded, so callers need no null check.
     */
    public int getTotal() {
        return count != null? count.getTotal(): 0;
    }

    public void setCount(Count count) {
        this.count = count;
    }
}
