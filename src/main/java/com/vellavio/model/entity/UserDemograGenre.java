/*
 * Holds a single interest-category label, exposed read-only.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

/**
 * 興味カテゴリ出力用
 */
public class UserDemograGenre implements Serializable {

    String labelCategory;

    public String getLabelCategory() {
        return labelCategory;
    }

}
