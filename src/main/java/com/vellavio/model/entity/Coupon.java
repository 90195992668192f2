/*
 * Plain holder for a coupon's id, URL, name and an int button resource id, each read and written
 * through getters and setters with no checks.
 */
package com.vellavio.model.entity;

public class Coupon {
    String mId;
    String mCouponUrl;
    String mName;
    /**
     * Stays 0 until setButtonResId is called, and 0 is not a valid Android resource id.
     */
    int mButtonResId;

    public int getButtonResId() {
        return mButtonResId;
    }

    public String getCouponUrl() {
        return mCouponUrl;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setButtonResId(int mButtonResId) {
        this.mButtonResId = mButtonResId;
    }

    public void setCouponUrl(String mCouponUrl) {
        this.mCouponUrl = mCouponUrl;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setName(String mName) {
        this.mName = mName;
    }
}
