/*
 * Plain Serializable holder for a related spot. Unlike SpotDetail, which derives its provider and
 * spot ids by splitting code, it stores provId and spotId as separate fields. It also carries
 * coordinates, country and address code, all exposed only through getters.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

/** 関連する店舗・スポット */
public class SpotRelation implements Serializable {
    String name;
    String code;
    String provId;
    String spotId;
    Coordinate coord;
    Country country;
    String address_code;

    /** 店舗・スポット名 */
    public String getName() {
        return name;
    }

    /** 店舗・スポットのコード */
    public String getCode() {
        return code;
    }

    /** プロバイダID */
    public String getProvId() {
        return provId;
    }

    /** スポットID */
    public String getSpotId() {
        return spotId;
    }

    /** 緯度経度情報 */
    public Coordinate getCoord() {
        return coord;
    }

    /** 国情報 */
    public Country getCountry() {
        return country;
    }

    /** 地域コード */
    public String getAddressCode() {
        return address_code;
    }
}
