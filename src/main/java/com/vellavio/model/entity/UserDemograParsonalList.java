/*
 * Despite the List name, items holds a single UserDemograPersonal, not a list.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

/**
 * 我が家の性別生年月日出力用
 */
public class UserDemograParsonalList implements Serializable {

    UserDemograPersonal items;

    public UserDemograPersonal getItems() {
        return items;
    }
}
