/*
 * Holds map-wide type definitions: zoom-offset helpers, and enums for regulations, traffic data,
 * weather, snow depth, palettes, display and gesture settings, typhoons and rainfall times, plus a
 * mesh holder. Several enums turn external codes or strings into constants through static lookups
 * that scan values() in declaration order. That order decides which constant wins. Unmatched input
 * gives null, UNKNOWN, COVER_NONE or NONE depending on the enum.
 */
package com.sysazo.components.map3.config;

import android.text.TextUtils;

import java.util.Collection;
import java.util.LinkedList;

/**
 * 各データのタイプを管理するクラス
 */
public class NTMapDataType {

    /**
     * Zoomレベル3を基準とする
     * レイヤーにより開始zoomレベルが異なる
     * 各レイヤーが非表示を保つべき時のオフセット値
     */
    public static int getZoomLevelOffset(float zoom) {
        // Switches on the truncated integer part, so 10.7 is treated as 10 and returns 1, and -0.5
        // truncates to 0 and returns -3.
        switch ((int) zoom) {
            case 0:
            case 1:
            case 2:
                return -3;
            case 3:
                return -2;
            case 4:
            case 5:
            case 6:
            case 7:
                return -1;
            case 8:
            case 9:
                return 0;
            case 10:
            case 11:
                return 1;
            case 12:
            case 13:
            case 14:
                return 2;
            case 15:
            case 16:
                return 3;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return 4;
        }
        // Any integer part outside 0 to 24, such as 25, or -1 from -1.5, falls through to 3.
        return 3;
    }

    /**
     * 屋内地図用のZoomLevelOffset。
     * 16を基準にする
     */
    public static int getOffsetFromZoom16(float zoom) {
        // Zoom 16 or lower, fractional values like 15.9 included, returns 2.
        if (16 >= zoom) {
            return 2;
        }
        // Above 16 the truncated zoom is used: 16.5 gives 0, 17.2 gives 1, 20 gives 4.
        return ((int) zoom) - 16;
    }

    /**
     * 2次ベクター屋内地図用のZoomLevelOffset。
     * 19を基準にする
     */
    public static int getOffsetFromZoom19(float zoom) {
        // Zoom 19 or lower returns 2.
        if (19 >= zoom) {
            return 2;
        }
        // Above 19 the truncated zoom minus 19 is returned, so 19.4 gives 0 and 21 gives 2.
        return ((int) zoom) - 19;
    }

    /**
     * ルート規制タイプ
     */
    public enum NTRoadRegulationType {
        /**
         * Codes run 0x01 to 0x06 in declaration order, and fromCode matches these exact values.
         */
        CLOSED(0x01),
        NO_ENTRY(0x02),
        HEIGHT(0x03),
        WIDTH(0x04),
        WEIGHT(0x05),
        DANGEROUS_OBJECTS(0x06);

        public final int code;

        private NTRoadRegulationType(int code) {
            this.code = code;
        }

        /**
         * Scans every constant linearly on each call; no lookup table is kept.
         */
        public static NTRoadRegulationType fromCode(int codeValue) {
            for (NTRoadRegulationType exp : NTRoadRegulationType.values()) {
                if (codeValue == exp.code) {
                    return exp;
                }
            }
            // Any code outside 1 to 6, such as 0 or 7, yields null, so callers have to handle a
            // missing type.
            return null;
        }
    }

    /**
     * 交通規制タイプ
     */
    public enum NTTrafficRegulationType {
        // 道路閉鎖
        ROAD_CLOSED("closed"),
        // 進入禁止
        NO_ENTRY("no_entry"),
        // 進入路閉鎖
        ENTRY_RAMP_CLOSED("entry_closed"),
        // 進入路規制
        ENTRY_RAMP_RESTRICTED("entry_restricted"),
        // 大型車通行止め
        ROAD_CLOSE_LARGE_SIZE_CAR("large_car_closed"),
        // チェーン規制
        CHAIN("chain"),
        // 交互通行
        ONE_WAY_ALTERNATE("one_way_alternate"),
        // 対面通行
        TWO_WAY_TRAFFIC("two_way_traffic"),
        // 車線規制
        LANE_REGULATION("lane"),
        // 事故
        ACCIDENT("accident"),
        // 故障車
        DISABLED_VEHICLE("disabled_vehicle"),
        // 工事
        CONSTRUCTION_SITE("construction"),
        // 作業
        WORK_OPERATION("work"),
        // 凍結
        ICE_ROAD("ice_road"),
        // 路上障害物
        TRAFFIC_OBSTACLE("obstacle");

        /**
         * Lowercase key that fromValue compares input against.
         */
        public final String value;

        private NTTrafficRegulationType(String value) {
            this.value = value;
        }

        public static NTTrafficRegulationType fromValue(String value) {
            // Null and the empty string both return null before any scan.
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            for (NTTrafficRegulationType exp : NTTrafficRegulationType.values()) {
                // The comparison is exact and case-sensitive, so "Closed" does not match
                // ROAD_CLOSED.
                if (TextUtils.equals(value, exp.value)) {
                    return exp;
                }
            }
            return null;
        }
    }

    /**
     * 道路種別
     */
    public enum NTTrafficRoadType {
        // 一般道路
        ORDINARY,
        // 高速道路
        EXPRESS;

        public static NTTrafficRoadType fromCode(int code) {
            // Codes 0, 1 and 2, and any negative code, count as EXPRESS; 3 and above are ORDINARY.
            if (code < 3) {
                return EXPRESS;
            }
            return ORDINARY;
        }
    }

    /**
     * 交通共通情報種別
     */
    public enum NTTrafficInfoType {
        // VICS情報
        VICS("vics"),
        // プローブ情報
        PROBE("probe");

        private NTTrafficInfoType(String value) {

        }
    }

    /**
     * 渋滞レベル
     */
    public enum NTTrafficCongestionLevelType {
        // 規制あり
        UNKNOWN(0),
        // 通常
        FINE(1),
        // 渋滞
        JAM(2),
        // 混雑
        CONGESTION(3);

        /**
         * Numeric level that fromLevel matches; 0 to 3 follow declaration order.
         */
        public int level;

        private NTTrafficCongestionLevelType(int level) {
            this.level = level;
        }

        public static NTTrafficCongestionLevelType fromLevel(int level) {
            for (NTTrafficCongestionLevelType levelType : NTTrafficCongestionLevelType.values()) {
                if (levelType.level == level) {
                    return levelType;
                }
            }
            // An unmatched level such as 4 or -1 falls back to UNKNOWN, the same constant level 0
            // maps to, so this never returns null.
            return UNKNOWN;
        }
    }

    /**
     * 更新インターバル種別
     */
    public enum NTTrafficIntervalType {
        /**
         * Each constant holds a distinct fully qualified action string in action, one per
         * interval.
         */
        INTERVAL_1_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_1_MIN"),
        INTERVAL_3_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_3_MIN"),
        INTERVAL_5_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_5_MIN"),
        INTERVAL_10_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_10_MIN"),
        INTERVAL_DATE("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_DATE");

        public String action;

        private NTTrafficIntervalType(String action) {
            this.action = action;
        }
    }

    /**
     * 交通情報レイヤー種別
     */
    public enum NTTrafficInfoLayerType {
        // 経路を上位で描画する
        OVER_ROUTE_LAYER,
        // 経路を下位で描画する
        UNDER_ROUTE_LAYER,
    }

    /**
     * 交通情報データ種別<br>
     * VICSとプローブで提供される渋滞情報で設定する<br>
     * VICS、プローブを利用することができない場合はNONEを設定
     */
    public enum NTTrafficInfoDataType {
        // VICSのデータのみ利用する
        VICS,
        // プローブのデータのみ利用する
        PROBE,
        // VICSとプローブのデータを利用する
        ALL,
        // VICSとプローブの両方を有効にしない
        NONE
    }

    /**
     * 交通情報データ種別
     *
     * @deprecated {@see {@link NTTrafficInfoDataType }}
     */
    @Deprecated
    public enum NTTrafficDataType {
        // VICSのデータのみ利用する
        VICS,
        // プローブのデータのみ利用する
        PROBE,
        // VICSとプローブのデータを利用する
        ALL,
        // VICSとプローブの両方を有効にしない
        NONE
    }

    /**
     * 交通情報データ取得種別
     */
    @Deprecated
    public enum NTTrafficType {
        // VICS情報
        VICS,
        // プローブ情報
        PROBE,
    }

    /**
     * 天気の表示状態
     */
    public enum NTWeatherInfoMode {
        // 雨雲
        WEATHER,
        // 気温
        TEMPERATURE,
        // 風向
        WIND_DIRECTION
    }

    /**
     * 積雪の雪深
     */
    public enum NTSnowCoverLevel {
        // 2m以上
        COVER_200CM(200),
        // 1m以上、2m未満
        COVER_100CM(100),
        // 50cm以上、1m未満
        COVER_50CM(50),
        // 20cm以上、50cm未満
        COVER_20CM(20),
        // 5cm以上、20cm未満
        COVER_5CM(5),
        // 3cm以上、5cm未満
        COVER_3CM(3),
        // 1cm以上、3cm未満
        COVER_1CM(1),
        // 1cm未満
        COVER_NONE(0);

        /**
         * Built once while the enum class initializes, after all constants exist; calling addFirst
         * on each constant in declaration order reverses it, so the list runs from COVER_NONE up
         * to COVER_200CM.
         */
        public static final Collection<NTSnowCoverLevel> reversedLevels =
                new LinkedList<NTMapDataType.NTSnowCoverLevel>() {
                    {
                        for (NTSnowCoverLevel snowCover : values()) {
                            super.addFirst(snowCover);
                        }
                    }
                };

        /**
         * Lower bound, in centimetres, of the depth band this constant covers.
         */
        private int coverageCm;

        private NTSnowCoverLevel(int coverageCm) {
            this.coverageCm = coverageCm;
        }

        public int getCoverageCm() {
            return this.coverageCm;
        }

        /**
         * Depends on constants being declared deepest first: the first threshold not above the
         * input wins, so 37 skips 200, 100 and 50 and returns COVER_20CM, while 5 returns
         * COVER_5CM.
         */
        public static NTSnowCoverLevel fromCoverageCm(int coverageCm) {
            for (NTSnowCoverLevel exp : NTSnowCoverLevel.values()) {
                if (exp.getCoverageCm() <= coverageCm) {
                    return exp;
                }
            }
            // Reached only for negative input, since COVER_NONE's threshold of 0 matches every
            // value of 0 or more.
            return COVER_NONE;
        }
    }

    /**
     * Palette identifiers numbered 0 to 5 in declaration order and exposed through getValue.
     */
    public enum NTPaletteType {
        /**
         * 通常マップの配色
         */
        NORMAL(0),
        /**
         * 一般交差点地図の配色
         */
        INTERSECTION_ORDINARY(1),
        /**
         * 高速交差点地図の配色
         */
        INTERSECTION_EXPRESS(2),
        /**
         * 3次元ベクター屋内地図の配色
         */
        INDOOR_MAP(3),
        /**
         * 交通情報用の配色
         */
        TRAFFIC_INFO(4),
        /**
         * ルート周辺地図の配色
         */
        ROUTE_CUSTOMIZE(5);

        int value;

        NTPaletteType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Mode values use separate bits: DAY is 0, NIGHT is 1 << 4 = 16 and AUTOMATIC is 1 << 5 = 32.
     */
    public enum NTDayNightMode {
        /**
         * 昼モード
         */
        DAY(0),
        /**
         * 夜モード
         */
        NIGHT(1 << 4),
        /**
         * 自動判定モード
         */
        AUTOMATIC(1 << 5);

        int value;

        NTDayNightMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum NTMapViewType {
        /**
         * SurfaceViewを継承したView
         */
        SURFACE,
        /**
         * TextureViewを継承したView
         */
        TEXTURE,
    }

    public enum NTMapMode {
        /**
         * 標準
         */
        NORMAL,
        /**
         * 航空写真
         */
        SATELLITE
    }

    public enum NTMapDrawPriority {
        /**
         * デフォルトの描画優先度
         * (アイコン=文字列)
         */
        DEFAULT,
        /**
         * 文字列優先
         * (文字列>アイコン)
         */
        TOWN
    }

    public enum NTMapDatum {
        /**
         * 世界測地系
         */
        WGS84,
        /**
         * 旧日本測地系
         */
        TOKYO
    }

    /**
     * 3次元ベクター地図でのフロア表示種別
     */
    public enum NTFloorDisplayType {
        /**
         * 表示
         */
        VISIBLE,
        /**
         * 非表示
         */
        INVISIBLE,
        /**
         * 透過
         */
        TRANCELUCENT,
    }

    public enum NTMultiTouchCenterPoint {
        /**
         * 地図の中心
         */
        MAP_CENTER,
        /**
         * タッチポイント
         */
        TOUCH_FOCUS,
    }

    /**
     * Offers one choice beyond NTMultiTouchCenterPoint, TOUCH_FOCUS_CENTERFING.
     */
    public enum NTDoubleTapCenterPoint {
        /**
         * 地図の中心
         */
        MAP_CENTER,
        /**
         * タッチポイント
         */
        TOUCH_FOCUS,
        /**
         * タッチポイント(指拡大)
         */
        TOUCH_FOCUS_CENTERFING,
    }

    /**
     * Pairs a mesh name with its raw bytes; the constructor keeps the given array reference and
     * getData returns that same array, so a change made through either side shows on the other.
     */
    public static class NTMapMesh {
        private final String name;
        private final byte[] data;

        public NTMapMesh(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * トラッキングモード
     */
    public enum NTTrackingMode {
        /**
         * トラッキング停止中
         */
        NONE,
        /**
         * トラッキング中
         */
        FOLLOW,
        /**
         * ヘディングアップ
         */
        FOLLOW_HEADINGUP,
        /**
         * ノースアップ
         */
        FOLLOW_NORTHING,
    }

    /**
     * Numbered 1 to 9 row by row across a three-by-three grid, from top-left to bottom-right.
     */
    public enum NTGravity {
        TOP_LEFT(1),
        TOP(2),
        TOP_RIGHT(3),
        LEFT(4),
        CENTER(5),
        RIGHT(6),
        BOTTOM_LEFT(7),
        BOTTOM(8),
        BOTTOM_RIGHT(9);

        NTGravity(int value) {

        }
    }

    /**
     * 位置
     */
    public enum NTPosition {
        LEFT_OF,
        RIGHT_OF,
        ABOVE,
        BELOW,
        OVER,
    }

    /**
     * 台風予想タイプ
     */
    public enum NTTyphoonForecastType {
        // 72時間先予想
        THREE_DAYS,
        // 120時間先予想
        FIVE_DAYS
    }

    public enum NTTyphoonClass {
        // 台風
        TYPHOON,
        // 熱帯低気圧
        TROPICAL_DEPRESSION,
        // ハリケーン
        HURRICANE,
        // 温帯低気圧
        EXTRA_TROPICAL_CYCLONE,

        /**
         * Fallback that fromCode returns for unknown codes.
         */
        NONE;

        /**
         * Codes 1 and 3 both map to TROPICAL_DEPRESSION, and any code other than 0 to 4 returns
         * NONE rather than null.
         */
        public static NTTyphoonClass fromCode(int code) {
            switch (code) {
                case 0: {
                    return TYPHOON;
                }
                case 1:
                case 3: {
                    return TROPICAL_DEPRESSION;
                }
                case 2: {
                    return HURRICANE;
                }
                case 4: {
                    return EXTRA_TROPICAL_CYCLONE;
                }
                default: {
                    return NONE;
                }
            }
        }
    }

    /**
     * 降水量レイヤーの描画種別
     */
    public enum NTRainfallTime {
        // 1時間前
        ONE_HOUR_BEFORE(-60 * 60 * 1000),
        // 50分前
        FIFTY_MINUTES_BEFORE(-50 * 60 * 1000),
        // 40分前
        FORTY_MINUTES_BEFORE(-40 * 60 * 1000),
        // 30分前
        THIRTY_MINUTES_BEFORE(-30 * 60 * 1000),
        // 20分前
        TWENTY_MINUTES_BEFORE(-20 * 60 * 1000),
        // 10分前
        TEN_MINUTES_BEFORE(-10 * 60 * 1000),
        // 現時点
        CURRENT_TIME(0),
        // 10分後
        TEN_MINUTES_AFTER(10 * 60 * 1000),
        // 20分後
        TWENTY_MINUTES_AFTER(20 * 60 * 1000),
        // 30分後
        THIRTY_MINUTES_AFTER(30 * 60 * 1000),
        // 40分後
        FORTY_MINUTES_AFTER(40 * 60 * 1000),
        // 50分後
        FIFTY_MINUTES_AFTER(50 * 60 * 1000),
        // 1時間後
        ONE_HOUR_AFTER(60 * 60 * 1000),
        // 2時間後
        TWO_HOUR_AFTER(120 * 60 * 1000),
        // 3時間後
        THREE_HOUR_AFTER(180 * 60 * 1000),
        // 4時間後
        FOUR_HOUR_AFTER(240 * 60 * 1000),
        // 5時間後
        FIVE_HOUR_AFTER(300 * 60 * 1000),
        // 6時間後
        SIX_HOUR_AFTER(360 * 60 * 1000);

        /**
         * Arguments are signed millisecond offsets from the present: -60*60*1000 is -3,600,000 for
         * one hour before, and 360*60*1000 is 21,600,000 for six hours after, well inside int
         * range.
         */
        private NTRainfallTime(int millis) {

        }
    }

    public enum NTGasPriceType {
        NONE,
        REGULAR,
        PREMIUM,
        DIESEL
    }

}
