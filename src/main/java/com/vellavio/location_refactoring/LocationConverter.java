/*
 * Turns two points given in milliseconds of arc into a great-circle distance in metres, and turns
 * a metre count into a short label in metres or kilometres; the static and instance methods share
 * no state.
 */
package com.vellavio.location_refactoring;

import java.math.BigDecimal;

public class LocationConverter {

    /**
     * 2点間の距離
     *
     * @param longitudeA 地点Aの経度（ミリ秒）
     * @param latitudeA  地点Aの緯度（ミリ秒）
     * @param longitudeB 地点Bの経度（ミリ秒）
     * @param latitudeB  地点Bの緯度（ミリ秒）
     * @return 距離（m）
     */
    public static int distanceMeters(int longitudeA, int latitudeA, int longitudeB, int latitudeB) {
        // 同じ座標の場合
        if(longitudeA == longitudeB && latitudeA == latitudeB) return 0;
        // ミリ秒からラジアンへ変換（π / 648000000）
        double radLa1 = latitudeA * 4.84813681109536e-09;
        double radLo1 = longitudeA * 4.84813681109536e-09;
        double radLa2 = latitudeB * 4.84813681109536e-09;
        double radLo2 = longitudeB * 4.84813681109536e-09;
        // Spherical law of cosines on a sphere of radius 6,370,000 m; the int cast on return
        // truncates toward zero, so 1234.9 m gives 1234.
        double distance = Math.acos(Math.sin(radLa1) * Math.sin(radLa2)
                + Math.cos(radLa1) * Math.cos(radLa2) * Math.cos(radLo1 - radLo2))
                * 6370000;
        return (int) distance;
    }

    public String formatDistance(int distance, boolean bTwoRows){
        String strAppend = bTwoRows ? "\n" : ""; // 複数行対策

        // 下一ケタ四捨五入
        distance = distance + 5;
        // Adding 5 and then dividing and multiplying by 10 rounds to the nearest 10 m: 1234
        // becomes 1230, and 1235 becomes 1240.
        distance /= 10;
        distance *= 10;

        int kilo = (distance/1000);
        int mini = (distance % 1000);
        if (kilo == 0) {
            return mini + strAppend + "m";
        } else {
            if(kilo < 10){
                // mini is a multiple of 10, so mini * 0.01 truncated is its hundreds digit: 1230
                // gives kilo 1 and mini 230, which prints as "1.2㎞".
                return kilo + "." + new BigDecimal((double)mini * 0.01).setScale(0, BigDecimal.ROUND_DOWN) + strAppend + "㎞";
            }
            if(kilo < 1000){
                return kilo + strAppend + "㎞";
            }
            if(kilo < 10000){
                return kilo + strAppend + "㎞";
            }
            return "9999㎞";
        }
    }
}
