/*
 * Holds a region's address code and name. convert builds one from an AreaPrefecture by copying its
 * address into addressCode and its name into addressName, using the public setters. The other
 * setters let callers change either value afterwards.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

/**
 * ユーザーの居住地域情報クラス
 */
public class UserDemograArea implements Serializable {

    String addressCode;
    String addressName;

    /**
     * 地域コード 取得
     * 
     * @return 地域コード
     */
    public String getAddressCode() {
        return addressCode;
    }

    /**
     * 地域名称 取得
     * 
     * @return 地域名
     */
    public String getAddressName() {
        return addressName;
    }

    /**
     * 地域コード 保存
     */
    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    /**
     * 地域名称 保存
     */
    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public static UserDemograArea convert(AreaPrefecture prefecture) {
        UserDemograArea userDemograArea = new UserDemograArea();
        // The prefecture's address value becomes the address code here.
        userDemograArea.setAddressCode(prefecture.getAddress());
        userDemograArea.setAddressName(prefecture.getName());
        return userDemograArea;
    }

}
