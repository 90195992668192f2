/*
 * Stores a position as integer milliseconds of arc in Point's fields, longitude in x and latitude
 * in y, with -1 in either field meaning no position. Degree values are multiplied by SEC_CONVERTER
 * on the way in and divided on the way out, and every getter returns -1 while its field is unset.
 * Parcelable support comes from Point's parcel format, so a parcel carries just x and y.
 */
package com.sysazo.components.common.location;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * <code>NTGeoLocation</code>は位置座標と、それを扱う機能を持つクラスです。
 *
 */
public class NTGeoLocation extends Point {

    public static final int INVALID = -1;

    /**
     * 座標値からミリ秒表記に変換に使う係数です。
     */
    public static final int SEC_CONVERTER = 3600000;

    /**
     * 経度/緯度の座標のみで生成します。
     * 値は小数表記で指定してください。
     *
     * @param latitude  緯度
     * @param longitude 経度
     */
    public NTGeoLocation(final double latitude, final double longitude) {
        set(latitude, longitude);
    }

    /**
     * 経度/緯度の座標のみで生成します。
     * 値はミリ秒表記で指定してください。
     *
     * @param latitudeMillSec  緯度をミリ秒表記したもの
     * @param longitudeMillSec 経度をミリ秒表記したもの
     */
    public NTGeoLocation(final int latitudeMillSec, final int longitudeMillSec) {
        set(latitudeMillSec, longitudeMillSec);
    }

    /**
     * コピーコンストラクタです。
     *
     * @param other コピー元のクラス
     */
    public NTGeoLocation(final NTGeoLocation other) {
        set(other);
    }

    /**
     * 初期化して未指定状態にします。
     */
    public NTGeoLocation() {
        // Both fields start at -1, so existValue is false until a setter runs.
        super(-1, -1);
    }

    /**
     * 未指定の座標をセットします。
     */
    public void clear() {
        x = -1;
        y = -1;
    }

    /**
     * 座標が指定されていること、対象座標と等しいかどうかを判定します。
     *
     * @param other 対象座標
     * @return 指定された座標であるかどうか
     */
    public boolean equals(final NTGeoLocation other) {
        if (other == null) return false;
        // Overloads rather than overrides Object.equals; an unset location never equals anything,
        // not even another unset one.
        return existValue() && x == other.x && y == other.y;
    }

    /**
     * このインスタンスが、位置を指定しているかどうかを判定します。
     *
     * @return 位置が指定されているかどうか
     */
    public boolean existValue() {
        // A real coordinate whose millisecond value is exactly -1 cannot be told apart from unset
        // here.
        return x != -1 && y != -1;
    }

    /**
     * 緯度を取得します。
     *
     * @return 緯度
     */
    public double getLatitude() {
        if (INVALID != y) {
            return y / (double) SEC_CONVERTER;
        }
        return -1;
    }

    /**
     * 緯度をミリ秒表記にしたものを取得します。
     *
     * @return 緯度(ミリ秒表記)
     */
    public int getLatitudeMillSec() {
        if (INVALID != y) {
            return y;
        }
        return -1;
    }

    /**
     * 経度を取得します。
     *
     * @return 経度
     */
    public double getLongitude() {
        if (INVALID != x) {
            return x / (double) SEC_CONVERTER;
        }
        return -1;
    }

    /**
     * 経度をミリ秒表記にしたものを取得します。
     *
     * @return 経度(ミリ秒表記)
     */
    public int getLongitudeMillSec() {
        if (INVALID != x) {
            return x;
        }
        return -1;
    }

    /**
     * 小数表記で、経度/緯度の値を設定します。
     *
     * @param latitude  緯度
     * @param longitude 経度
     */
    public void set(double latitude, double longitude) {
        // No INVALID check here, unlike the int overload: -1.0 degrees stores -3600000, and 35.5
        // degrees stores 127800000 after truncation.
        x = (int) (longitude * SEC_CONVERTER);
        y = (int) (latitude * SEC_CONVERTER);
    }

    /**
     * Overrides Point.set but takes latitude first, so x receives the second argument; int
     * literals such as new NTGeoLocation(35, 139) land here as milliseconds, not degrees.
     */
    @Override
    public void set(int latitudeMillSec, int longitudeMillSec) {
        if (INVALID == latitudeMillSec || INVALID == longitudeMillSec) {
            clear();
            return;
        }
        x = longitudeMillSec;
        y = latitudeMillSec;
    }

    /**
     * 座標をセットします。
     *
     * @param other コピー元の座標
     */
    public void set(final NTGeoLocation other) {
        if (other == null) {
            clear();
            return;
        }
        x = other.x;
        y = other.y;
    }

    // ***************************************************************************************************
    // Parcelable
    // ***************************************************************************************************
    public static final Parcelable.Creator<NTGeoLocation> CREATOR = new Creator<NTGeoLocation>() {
        @Override
        public NTGeoLocation[] newArray(int size) {
            return new NTGeoLocation[size];
        }

        @Override
        public NTGeoLocation createFromParcel(Parcel source) {
            // Starts from an unset instance, then Point.readFromParcel fills x and y in the order
            // Point writes them.
            NTGeoLocation result = new NTGeoLocation();
            result.readFromParcel(source);
            return result;
        }
    };

}
