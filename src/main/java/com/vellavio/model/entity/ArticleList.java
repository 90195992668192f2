/*
 * One page of articles: a count, the created-to time, an information block and the article items.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ArticleList {
    ArrayResponseCount count;
    @SerializedName("created-to")
    String delivery_time;
    ArticleAnalysisDate information;
    List<Article> items;

    public ArrayResponseCount getCount() {
        return count;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public ArticleAnalysisDate getInform() {
        return information;
    }

    public List<Article> getItems() {
        // Returns a new list copied from items, so callers can change it without touching this
        // object; when items is null the result is an empty list.
        List<Article> list = new ArrayList<>();
        if(items != null) {
            for (Article a : items) {
                list.add(a);
            }
        }
        return list;
    }

    public boolean hasListData(){
        return items != null && items.size() != 0;
    }
}
