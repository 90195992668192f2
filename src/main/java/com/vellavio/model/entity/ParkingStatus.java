/*
 * Status block of a parking record: a code, display text and update time, with the update_time key
 * mapped onto updateTime. Parking and Spot both hold one, and Parking.convertSpot passes the same
 * instance on.
 */
package com.vellavio.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParkingStatus implements Serializable{
    private String code;
    private String text;
    @SerializedName("update_time")
    private String updateTime;

    public String getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
