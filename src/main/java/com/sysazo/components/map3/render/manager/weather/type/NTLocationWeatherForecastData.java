/*
 * Holds one forecast point: its location, an observation rank whose priority is passed to the
 * point's label, a weather value, wind speed and direction, temperature and a time string. The
 * rank is stored as an enum converted from an int code. The weather value pairs a main type with
 * an optional transition to a sub type, and its string form becomes the texture cache key in
 * WEATHER mode. Wind and temperature fields default to sentinel constants, which the constructor
 * taking only location, rank and time leaves in place.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 天気情報の地点毎予報データを格納する型.<br>
 */
public class NTLocationWeatherForecastData {

    /**
     * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not a negative extreme, so
     * these sentinels lie just above zero rather than below every real reading; wind speed and
     * direction share this one.
     */
    public static final float UNDEFINED_WIND = Float.MIN_VALUE;
    public static final float UNDEFINED_TEMPERATURE = Float.MIN_VALUE;

    /** 観測地点ランク */
    public enum NTWeatherObservationPointRank {
        /** 主要都市 */
        MAJOR_CITY(0),
        /** 政令指定都市 */
        DESIGNATED_CITY(1),
        /** 県庁所在地等 */
        PREFECTURAL_CAPITAL(2),
        /** その他 */
        ORDINARY(3);

        private int mPriority;

        private NTWeatherObservationPointRank(int priority) {
            mPriority = priority;
        }

        /**
         * 優先度を取得
         *
         * @return 優先度
         */
        public int getPriority() {
            return mPriority;
        }

        /**
         * Finds the rank with the same priority by a linear scan of values(); any other code falls
         * back to ORDINARY. For example, 2 gives PREFECTURAL_CAPITAL, while 7 or -1 gives
         * ORDINARY.
         */
        static NTWeatherObservationPointRank convert(int priority) {
            NTWeatherObservationPointRank[] values = NTWeatherObservationPointRank.values();
            for (NTWeatherObservationPointRank rank : values) {
                if (rank.getPriority() == priority) {
                    return rank;
                }
            }
            return ORDINARY;
        }
    }

    /** 天気種別 */
    public enum NTWeatherType {
        /** 晴れ */
        SUNNY,
        /** 曇り */
        CLOUDY,
        /** 雨 */
        RAINY,
        /** 雨か雪 */
        RAINY_OR_SNOWY,
        /** 雪 */
        SNOWY,
        /** 不明 */
        UNKNOWN;
    }

    /** 天気の変化種別 */
    public enum NTWeatherTransition {
        /** 途中で変化する */
        TO,
        /** 一時 */
        OCCASIONAL,
        /** 天気の変化なし */
        NONE;
    }

    /** 地点毎の天気値を保持 */
    public static class NTWeatherValue {

        private NTWeatherType mMainWeatherType;
        private NTWeatherType mSubWeatherType;
        private NTWeatherTransition mTransition;

        /**
         * Single-type value: sub type UNKNOWN and transition NONE, so hasTransition is false and
         * toString is just the main name.
         */
        public NTWeatherValue(NTWeatherType mainWeatherType) {
            mMainWeatherType = mainWeatherType;
            mSubWeatherType = NTWeatherType.UNKNOWN;
            mTransition = NTWeatherTransition.NONE;
        }

        public NTWeatherValue(
                NTWeatherType mainWeatherType,
                NTWeatherType subWeatherType,
                NTWeatherTransition transition) {
            mMainWeatherType = mainWeatherType;
            mSubWeatherType = subWeatherType;
            mTransition = transition;
        }

        public NTWeatherType getMainWeatherType() {
            return mMainWeatherType;
        }

        public NTWeatherType getSubWeatherType() {
            return mSubWeatherType;
        }

        public NTWeatherTransition getTransition() {
            return mTransition;
        }

        /**
         * A transition counts only when all three hold: a known sub type, a non-null transition,
         * and a transition other than NONE. A sub type with NONE, or UNKNOWN with TO, gives false.
         */
        public boolean hasTransition() {
            if (mSubWeatherType != NTWeatherType.UNKNOWN
                    && mTransition != null
                    && mTransition != NTWeatherTransition.NONE) {
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            // SUNNY, TO, RAINY gives SUNNY_TO_RAINY. Without a transition the sub type is left
            // out, so SUNNY with sub RAINY and NONE gives SUNNY, the same key as plain SUNNY.
            if (hasTransition()) {
                return mMainWeatherType.name() + "_" + mTransition.name() + "_" + mSubWeatherType.name();
            } else {
                return mMainWeatherType.name();
            }
        }
    }

    /** 対象座標 */
    private NTGeoLocation mLocation;
    /** 観測地点ランク */
    private NTWeatherObservationPointRank mObservationPointRank;
    /** 天気値 */
    private NTWeatherValue mWeatherValue;
    /** 風速 */
    private float mWindSpeed = UNDEFINED_WIND;
    /** 風向 */
    private float mWindDirection = UNDEFINED_WIND;
    /** 気温 */
    private float mTemperature = UNDEFINED_TEMPERATURE;
    /** 時刻 */
    private String mTime;

    public NTLocationWeatherForecastData(
            NTGeoLocation location,
            int observationPointRank,
            NTWeatherType weatherType,
            float windSpeed,
            float windDirection,
            float temperature,
            String time) {
        // Single weather type: delegates with sub type UNKNOWN and transition NONE.
        this(location,
                observationPointRank,
                weatherType,
                NTWeatherType.UNKNOWN,
                NTWeatherTransition.NONE,
                windSpeed,
                windDirection,
                temperature,
                time);
    }

    public NTLocationWeatherForecastData(
            NTGeoLocation location,
            int observationPointRank,
            NTWeatherType mainWeatherType,
            NTWeatherType subWeatherType,
            NTWeatherTransition transition,
            float windSpeed,
            float windDirection,
            float temperature,
            String time) {
        // Converts the int rank the same way convert does and wraps the three weather parts in a
        // new NTWeatherValue.
        this(location,
                NTWeatherObservationPointRank.convert(observationPointRank),
                new NTWeatherValue(mainWeatherType, subWeatherType, transition),
                windSpeed,
                windDirection,
                temperature,
                time);
    }


    /**
     * 風速、気温未定義のコンストラクタ
     *
     * @param location 対象座標
     * @param observationPointRank 観測地点ランク
     * @param time 時刻
     */
    public NTLocationWeatherForecastData(
            NTGeoLocation location,
            int observationPointRank,
            String time) {
        // Leaves the weather value null and wind and temperature at their sentinels. The weather
        // value must be set before this point is keyed in WEATHER mode, where its toString is
        // called.
        mLocation = location;
        mObservationPointRank = NTWeatherObservationPointRank.convert(observationPointRank);
        mTime = time;
    }

    public NTLocationWeatherForecastData(
            NTGeoLocation location,
            NTWeatherObservationPointRank observationPointRank,
            NTWeatherValue weatherValue,
            float windSpeed,
            float windDirection,
            float temperature,
            String time) {
        // Takes the rank enum as given, with no conversion from an int code.
        mLocation = location;
        mObservationPointRank = observationPointRank;
        mWeatherValue = weatherValue;
        mWindSpeed = windSpeed;
        mWindDirection = windDirection;
        mTemperature = temperature;
        mTime = time;
    }

    /**
     * 対象座標を設定
     *
     * @param location 対象座標
     */
    public void setLocation(NTGeoLocation location) {
        mLocation = location;
    }

    /**
     * 対象座標を取得
     *
     * @return 対象座標
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * 観測地点ランクを設定
     *
     * @param observationPointRank 観測地点ランク
     */
    public void setObservationPointRank(NTWeatherObservationPointRank observationPointRank) {
        mObservationPointRank = observationPointRank;
    }

    /**
     * 観測地点ランクを取得
     *
     * @return 観測地点ランク
     */
    public NTWeatherObservationPointRank getObservationPointRank() {
        return mObservationPointRank;
    }

    /**
     * 天気値を設定
     *
     * @param weatherValue 天気値
     */
    public void setWeatherValue(NTWeatherValue weatherValue) {
        mWeatherValue = weatherValue;
    }

    /**
     * 天気値を取得
     *
     * @return 天気値
     */
    public NTWeatherValue getWeatherValue() {
        return mWeatherValue;
    }

    /**
     * 風速（未定義時はUNDEFINED_WIND）を設定
     *
     * @param windSpeed 風速
     */
    public void setWindSpeed(float windSpeed) {
        mWindSpeed = windSpeed;
    }

    /**
     * 風速を取得
     *
     * @return 風速（未定義時はUNDEFINED_WIND）
     */
    public float getWindSpeed() {
        return mWindSpeed;
    }

    /**
     * 風向を設定
     *
     * @param windDirection 風向（未定義時はUNDEFINED_WIND）
     */
    public void setWindDirection(float windDirection) {
        // The manager passes this value to every label's setRotation, even outside wind-direction
        // mode.
        mWindDirection = windDirection;
    }

    /**
     * 風向を取得
     *
     * @return 風向（未定義時はUNDEFINED_WIND）
     */
    public float getWindDirection() {
        return mWindDirection;
    }

    /**
     * 気温を設定
     *
     * @param temperature 気温（未定義時はUNDEFINED_TEMPERATURE）
     */
    public void setTemperature(float temperature) {
        mTemperature = temperature;
    }

    /**
     * 気温を取得
     *
     * @return 気温（未定義時はUNDEFINED_TEMPERATURE）
     */
    public float getTemperature() {
        return mTemperature;
    }

    /**
     * 時刻を設定
     *
     * @param time 時刻
     */
    public void setTime(String time) {
        // A group checks the time only when a point is added, so changing it later does not take
        // the point out of a group.
        mTime = time;
    }

    /**
     * 時刻を取得
     */
    public String getTime() {
        return mTime;
    }

}
