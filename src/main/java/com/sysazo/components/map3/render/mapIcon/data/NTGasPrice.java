/*
 * Carries up to three fuel prices as nullable Integers and parcels them with writeValue/readValue,
 * which keep null. Each has...Price method reports whether that price exists, and each get...Price
 * method unboxes it.
 */
package com.sysazo.components.map3.render.mapIcon.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ガソリンスタンドの価格情報. 価格の無い油種はnull.
 */
public class NTGasPrice implements Parcelable {

    //レギュラー
    private Integer regular;
    //ハイオク
    private Integer premium;
    //軽油
    private Integer diesel;

    public static final Parcelable.Creator<NTGasPrice> CREATOR = new Parcelable.Creator<NTGasPrice>() {
        public NTGasPrice createFromParcel(Parcel in) {
            NTGasPrice price = new NTGasPrice();
            // The reads must stay in the write order regular, premium, diesel, or the values land
            // in the wrong fields.
            price.regular = (Integer) in.readValue(Integer.class.getClassLoader());
            price.premium = (Integer) in.readValue(Integer.class.getClassLoader());
            price.diesel = (Integer) in.readValue(Integer.class.getClassLoader());
            return price;
        }

        public NTGasPrice[] newArray(int size) {
            return new NTGasPrice[size];
        }
    };

    public boolean hasRegularPrice() {
        return regular != null;
    }

    /**
     * Unboxing a null Integer throws NullPointerException, so call hasRegularPrice first; the same
     * holds for the premium and diesel getters.
     */
    public int getRegularPrice() {
        return regular;
    }

    public boolean hasPremiumPrice() {
        return premium != null;
    }

    public int getPremiumPrice() {
        return premium;
    }

    public boolean hasDieselPrice() {
        return diesel != null;
    }

    public int getDieselPrice() {
        return diesel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(regular);
        out.writeValue(premium);
        out.writeValue(diesel);
    }
}
