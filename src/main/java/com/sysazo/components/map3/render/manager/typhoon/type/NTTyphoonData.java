/*
 * Gson maps one typhoon's JSON object onto this class and its nested types by the @SerializedName
 * keys, and the fields are only read back through getters. Absent keys leave object fields null
 * and the int class id zero, so every list and boxed number here may be null.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 台風1つ分の情報(Gson). 座標は[経度, 緯度]のミリ秒表記(日本測地系)、半径はkm.
 */
public class NTTyphoonData {

    @SerializedName("typhoon_name")
    private NTTyphoonName mTyphoonName;
    @SerializedName("current_data")
    private NTTyphoonCurrentData mCurrentData;
    /**
     * Each inner list holds one point's coordinate pair in the [longitude, latitude] order, so a
     * path of three points arrives as three two-element lists.
     */
    @SerializedName("swept_path")
    private List<List<Integer>> mSweptPath;
    /**
     * Two separate forecast lists of the same element type; this class never merges them.
     */
    @SerializedName("forecast_list")
    private List<NTTyphoonForecastData> mForecastList;
    @SerializedName("five_days_forecast_list")
    private List<NTTyphoonForecastData> mFiveDaysForecastList;

    public NTTyphoonName getTyphoonName() {
        return mTyphoonName;
    }

    public NTTyphoonCurrentData getCurrentData() {
        return mCurrentData;
    }

    public List<List<Integer>> getSweptPath() {
        return mSweptPath;
    }

    public List<NTTyphoonForecastData> getForecastList() {
        return mForecastList;
    }

    public List<NTTyphoonForecastData> getFiveDaysForecastList() {
        return mFiveDaysForecastList;
    }

    /**
     * 台風の識別情報
     */
    public static class NTTyphoonName {
        @SerializedName("id")
        private String mId;
        /**
         * Boxed, so a typhoon without a number comes back as null rather than zero.
         */
        @SerializedName("numbering")
        private Integer mNumbering;

        public String getId() {
            return mId;
        }

        public Integer getNumbering() {
            return mNumbering;
        }
    }

    /**
     * 台風の現在の情報
     */
    public static class NTTyphoonCurrentData {
        /**
         * A primitive int, so a missing typhoon_class_id reads as 0 and cannot be told apart from
         * an explicit 0.
         */
        @SerializedName("typhoon_class_id")
        private int mTyphoonClassId;
        @SerializedName("center_coordinate")
        private List<Integer> mCenterCoordinate;
        @SerializedName("storm_circle_coordinate")
        private List<Integer> mStormCircleCoordinate;
        /**
         * Radius in km that goes with mStormCircleCoordinate; it is null when the JSON lacks the
         * key.
         */
        @SerializedName("storm_circle_radius")
        private Integer mStormCircleRadius;
        @SerializedName("gale_circle_coordinate")
        private List<Integer> mGaleCircleCoordinate;
        @SerializedName("gale_circle_radius")
        private Integer mGaleCircleRadius;

        public int getTyphoonClassId() {
            return mTyphoonClassId;
        }

        public List<Integer> getCenterCoordinate() {
            return mCenterCoordinate;
        }

        public List<Integer> getStormCircleCoordinate() {
            return mStormCircleCoordinate;
        }

        public Integer getStormCircleRadius() {
            return mStormCircleRadius;
        }

        public List<Integer> getGaleCircleCoordinate() {
            return mGaleCircleCoordinate;
        }

        public Integer getGaleCircleRadius() {
            return mGaleCircleRadius;
        }
    }
}
