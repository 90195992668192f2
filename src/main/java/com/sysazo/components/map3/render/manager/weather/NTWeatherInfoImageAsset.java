/*
 * Maps weather types and mark roles to drawable resource ids, held in two nested groups: one for
 * weather marks with their background and transition image, one for the wind-direction image.
 * Unset ids, and lookups on a missing group, read as -1. hasRequiredImage reports whether every id
 * in both groups is set, and NTWeatherBitmapCreator checks it in its constructor. The lookups are
 * package-private and are read by the bitmap creator.
 */
package com.sysazo.components.map3.render.manager.weather;

import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

/**
 * 広域図で使用する天候画像のアセットクラスです.
 */
public class NTWeatherInfoImageAsset {

    /**
     * Any resource id equal to -1 is treated as unset.
     */
    private static final int RESOURCE_UNDEFINED = -1;

    private NTWeatherMarkImageAsset mWeatherMarkAsset;
    private NTWeatherWindDirectionImageAsset mWindDirectionAsset;

    public NTWeatherInfoImageAsset(NTWeatherMarkImageAsset weatherMarkAsset,
                                   NTWeatherWindDirectionImageAsset windDirectionAsset) {
        mWeatherMarkAsset = weatherMarkAsset;
        mWindDirectionAsset = windDirectionAsset;
    }

    /**
     * Example: CLOUDY gives the cloudy id, while UNKNOWN or any unlisted type gives -1. Switching
     * on a null enum throws NullPointerException; createWeatherMarkBitmap filters out null and
     * UNKNOWN main types first.
     */
    int getWeatherMark(NTLocationWeatherForecastData.NTWeatherType weatherType) {
        if (mWeatherMarkAsset == null) {
            return RESOURCE_UNDEFINED;
        }
        switch (weatherType) {
            case SUNNY:
                return mWeatherMarkAsset.getSunnyResId();
            case CLOUDY:
                return mWeatherMarkAsset.getCloudyResId();
            case RAINY:
                return mWeatherMarkAsset.getRainyResId();
            case RAINY_OR_SNOWY:
                return mWeatherMarkAsset.getRainyOrSnowyResId();
            case SNOWY:
                return mWeatherMarkAsset.getSnowyResId();
            default:
                return RESOURCE_UNDEFINED;
        }
    }

    int getWeatherMarkBackgroundImage() {
        // The literal -1 is the same value as RESOURCE_UNDEFINED.
        return mWeatherMarkAsset != null ? mWeatherMarkAsset.getMarkBackgroundResId() : -1;
    }

    int getWeatherMarkTransitionToImage() {
        return mWeatherMarkAsset != null ? mWeatherMarkAsset.getTransitionToResId() : RESOURCE_UNDEFINED;
    }

    int getWindDirectionImage() {
        return mWindDirectionAsset != null ? mWindDirectionAsset.getWindResId() : RESOURCE_UNDEFINED;
    }

    boolean hasRequiredImage() {
        // Both groups must exist and each must be complete; one missing id in either group fails
        // the whole check.
        return mWeatherMarkAsset != null && mWindDirectionAsset != null &&
                mWeatherMarkAsset.hasRequiredImage() && mWindDirectionAsset.hasRequiredImage();
    }

    /**
     * 天候(晴れ・くもり・雨等)の画像を定義するアセットクラス.
     */
    public static class NTWeatherMarkImageAsset {

        /**
         * These initial values are always overwritten by the constructor; passing -1 for a slot
         * leaves it unset.
         */
        private int mSunnyResId = RESOURCE_UNDEFINED;
        private int mCloudyResId = RESOURCE_UNDEFINED;
        private int mRainyResId = RESOURCE_UNDEFINED;
        private int mRainyOrSnowyResId = RESOURCE_UNDEFINED;
        private int mSnowyResId = RESOURCE_UNDEFINED;
        private int mMarkBackgroundResId = RESOURCE_UNDEFINED;
        private int mTransitionToResId = RESOURCE_UNDEFINED;

        public NTWeatherMarkImageAsset(int sunnyResId,
                                       int cloudyResId,
                                       int rainyResId,
                                       int rainyOrSnowyResId,
                                       int snowyResId,
                                       int markBackgroundResId,
                                       int transitionToResId) {
            mSunnyResId = sunnyResId;
            mCloudyResId = cloudyResId;
            mRainyResId = rainyResId;
            mRainyOrSnowyResId = rainyOrSnowyResId;
            mSnowyResId = snowyResId;
            mMarkBackgroundResId = markBackgroundResId;
            mTransitionToResId = transitionToResId;
        }

        private boolean isUndefinedImage(int resId) {
            return resId == RESOURCE_UNDEFINED;
        }

        /**
         * 曇る天気のアイコン画像リソースIDを取得する.
         *
         * @return リソースID
         */
        int getCloudyResId() {
            return mCloudyResId;
        }

        /**
         * 天気のマークの背景画像リソースIDを取得する.
         *
         * @return リソースID
         */
        int getMarkBackgroundResId() {
            return mMarkBackgroundResId;
        }

        /**
         * 雨・雪の天気のアイコン画像リソースIDを取得する.
         *
         * @return リソースID
         */
        int getRainyOrSnowyResId() {
            return mRainyOrSnowyResId;
        }

        /**
         * 雨の天気のアイコン画像リソースIDを取得する.
         *
         * @return リソースID
         */
        int getRainyResId() {
            return mRainyResId;
        }

        /**
         * 雪の天気のアイコン画像リソースIDを取得する.
         *
         * @return リソースID
         */
        int getSnowyResId() {
            return mSnowyResId;
        }

        /**
         * 晴れの天気のアイコン画像リソースIDを取得する.
         *
         * @return リソースID
         */
        int getSunnyResId() {
            return mSunnyResId;
        }

        /**
         * 天気の推移矢印画像の画像リソースIDを取得する.
         *
         * @return リソースID
         */
        int getTransitionToResId() {
            return mTransitionToResId;
        }

        boolean hasRequiredImage() {
            // All five weather icons must be set, as well as the background and transition ids;
            // any one of them equal to -1 returns false.
            if (isUndefinedImage(mSunnyResId) ||
                    isUndefinedImage(mCloudyResId) ||
                    isUndefinedImage(mRainyResId) ||
                    isUndefinedImage(mRainyOrSnowyResId) ||
                    isUndefinedImage(mSnowyResId)) {
                return false;
            }

            if (isUndefinedImage(mMarkBackgroundResId)) {
                return false;
            }

            return !isUndefinedImage(mTransitionToResId);
        }
    }

    /**
     * 風向を表す画像を定義するアセットクラス.
     */
    public static class NTWeatherWindDirectionImageAsset {

        /**
         * Overwritten by the constructor; passing -1 leaves the wind image unset and fails
         * hasRequiredImage.
         */
        private int mWindResId = RESOURCE_UNDEFINED;

        public NTWeatherWindDirectionImageAsset(int windResId) {
            mWindResId = windResId;
        }

        /**
         * 風向きのアイコン画像リソースIDを取得する.
         *
         * @return リソースID
         */
        int getWindResId() {
            return mWindResId;
        }

        boolean hasRequiredImage() {
            return mWindResId != RESOURCE_UNDEFINED;
        }
    }
}
