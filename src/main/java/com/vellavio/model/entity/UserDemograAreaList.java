/*
 * Wraps a list of residence areas. The setter replaces the whole list reference, which getItems
 * then returns.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 居住地域情報一覧
 */
public class UserDemograAreaList implements Serializable {
    List<UserDemograArea> items;

    /**
     * 居住地域情報一覧を取得する
     */
    public List<UserDemograArea> getItems() {
        return items;
    }

    /**
     * 居住地域情報一覧を 指定した値にする
     */
    public void setItems(List<UserDemograArea> items) {
        this.items = items;
    }
}
