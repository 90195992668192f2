/*
 * Maps three weather symbol strings to drawable resource ids through two lookup enums. main and
 * sub go through WeatherSynbolImage, and change goes through WeatherSymbolChangeImage. Each lookup
 * scans the constants for an exact string match and falls back to its None constant, whose
 * resource id is 0.
 */
package com.vellavio.model.entity;

import com.vellavio.local.odekakeconcier.R;

import java.io.Serializable;

public class WeatherSymbol implements Serializable {
    String main;
    String sub;
    String change;

    /** メインの天気アイコン */
    public int getWeatherImageResource() {
        // Example: main "rainy" gives Rain and its rain drawable; "Rainy" differs in case, so it
        // gives None and 0.
        return WeatherSynbolImage.valueof(main).getSynbolImage();
    }
    /** サブの天気アイコン */
    public int getWeatherSubImageResource() {
        return WeatherSynbolImage.valueof(sub).getSynbolImage();
    }
    /** 天気記号 (変化) */
    public int getChangeImageResource() {
        return WeatherSymbolChangeImage.valueof(change).getImageResource();
    }

    // 天気名から天気アイコンのリソースを引く
    enum WeatherSynbolImage {
        Sun("sunny") {
            @Override
            public int getSynbolImage() {
                return R.drawable.ic_weather_sun;
            }
        },
        Cloud("cloudy") {
            @Override
            public int getSynbolImage() {
                return R.drawable.ic_weather_cloud;
            }
        },
        Rain("rainy") {
            @Override
            public int getSynbolImage() {
                return R.drawable.ic_weather_rain;
            }
        },
        Snow("snowy") {
            @Override
            public int getSynbolImage() {
                return R.drawable.ic_weather_snow;
            }
        },

        /**
         * Matches only the whole string "rainyandsnowy"; there is no partial or combined matching
         * of "rainy" and "snowy".
         */
        RainSnow("rainyandsnowy") {
            @Override
            public int getSynbolImage() {
                return R.drawable.ic_weather_snowrain;
            }
        },
        /**
         * The catch-all result of valueof; its id of 0 means no drawable.
         */
        None("") {
            @Override
            public int getSynbolImage() {
                return 0;
            }
        };

        String imageName;

        WeatherSynbolImage(String imageName) {
            this.imageName = imageName;
        }

        public abstract int getSynbolImage();

        public static WeatherSynbolImage valueof(String imageName) {
            for (WeatherSynbolImage item : WeatherSynbolImage.values()) {
                // Called on the constant's non-null name, so a null argument matches no constant
                // and yields None, while "" matches None directly.
                if (item.imageName.equals(imageName)) {
                    return item;
                }
            }
            return None;
        }

    }

    // 変わる時の天気記号{"occacional", "later"}
    enum WeatherSymbolChangeImage {
        OR("occacional") {
            @Override
            public int getImageResource() {
                return R.drawable.ic_weather_or;
            }
        },
        Later("later") {
            @Override
            public int getImageResource() {
                return R.drawable.ic_weather_after;
            }
        },
        None("") {
            @Override
            public int getImageResource() {
                return 0;
            }
        };

        WeatherSymbolChangeImage(String imageName) {
            this.imageName = imageName;
        }

        String imageName;

        public abstract int getImageResource();

        /**
         * Same exact-match scan as WeatherSynbolImage.valueof: "later" gives the Later drawable,
         * and null or unknown strings give None and 0.
         */
        public static WeatherSymbolChangeImage valueof(String imageName) {
            for (WeatherSymbolChangeImage item : WeatherSymbolChangeImage.values()) {
                if (item.imageName.equals(imageName)) {
                    return item;
                }
            }
            return None;
        }
    }
}
