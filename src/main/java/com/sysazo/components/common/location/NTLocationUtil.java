/*
 * Provides static coordinate math over NTGeoLocation millisecond values: segment projection, a
 * datum shift between two ellipsoids followed by box-shaped local corrections, great-circle
 * distance and nearest-point search, and a solar-altitude test for day or night. Distances flow
 * from distanceBetween through distanceInMeters to greatCircleDistance, each step converting
 * units. The datum path runs both convert routines on the same input, then hands the same result
 * pair to both correction tables. The sun calculations first move the caller's Calendar to UTC.
 */
package com.sysazo.components.common.location;

import android.graphics.PointF;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * <code>NTLocationUtil</code>は、緯度/経度の座標を扱う計算を行うUtilクラスです。
 *
 */
public class NTLocationUtil {

    /**
     * 点を線分に投影したときの投影点を返します。
     *
     * @param point 投影点を求める点
     * @param end1  線分の端点1
     * @param end2  線分の端点2
     * @return 投影点
     */
    public static NTGeoLocation projectOntoSegment(NTGeoLocation point, NTGeoLocation end1, NTGeoLocation end2) {
        // A null argument yields null; early returns copy the input so callers never share an
        // instance, and the end1.equals(end2) case keeps the division by segment length below from
        // seeing zero when both ends are the same set position.
        if (point == null || end1 == null || end2 == null) {
            return null;
        } else if (point.equals(end1) || point.equals(end2)) {
            return new NTGeoLocation(point);
        } else if (end1.equals(end2)) {
            return new NTGeoLocation(end1);
        }

        // 直線と直線からの距離をベクトルで表す
        PointF lineVec = new PointF();
        PointF linePointVec = new PointF();
        lineVec.set(end2.x - end1.x, end2.y - end1.y);
        linePointVec.set(point.x - end1.x, point.y - end1.y);

        // 単位ベクトル化
        float lineVecLength = lineVec.length();
        PointF unitLineVec = new PointF(lineVec.x / lineVecLength, lineVec.y / lineVecLength);

        // 距離をスカラーで求める
        float distance = unitLineVec.x * linePointVec.x + unitLineVec.y * linePointVec.y;
        // Negative means the foot lies before end1 and beyond the length means past end2, so the
        // result is clamped to that endpoint.
        if (distance < 0) {
            return new NTGeoLocation(end1);
        } else if (distance > lineVec.length()) {
            return new NTGeoLocation(end2);
        } else {
            NTGeoLocation projectedPoint = new NTGeoLocation();
            // Offsets are truncated toward zero by the int cast, so the result can sit up to one
            // millisecond short of the exact foot.
            projectedPoint.x = end1.x + (int) (unitLineVec.x * distance);
            projectedPoint.y = end1.y + (int) (unitLineVec.y * distance);
            return projectedPoint;
        }
    }

    /**
     * 世界測地系から東京測地系への変換を行う
     *
     * @param location 変換するポイント
     * @return 変換後のポイント
     */
    public static NTGeoLocation convertTokyoToWgs(NTGeoLocation location) {
        int longitude = location.getLongitudeMillSec();
        int latitude = location.getLatitudeMillSec();

        // 変換後の緯度【ミリ秒単位】
        int arctanLat = convertLatitudeMillSec(longitude, latitude);
        // 変換後の経度【ミリ秒単位】
        int logtanLong = convertLongitudeMillSec(longitude, latitude);
        // 地域補正後の緯度【ミリ秒単位】
        longitude = correctLongitudeMillSec(arctanLat, logtanLong);
        // 地域補正後の経度【ミリ秒単位】
        latitude = correctLatitudeMillSec(arctanLat, logtanLong);

        // The variable named longitude holds the corrected latitude from correctLongitudeMillSec
        // and latitude holds the corrected longitude, so this call passes them in the
        // constructor's latitude, longitude order.
        return new NTGeoLocation(longitude, latitude);
    }

    // 特定の地域内にある変換後の座標について、緯度に補正値を加える
    private static int correctLongitudeMillSec(int arctanLat, int logtanLong) {
        // Boxes are tested in order with strict bounds and the first match wins; a point on a box
        // edge or outside every box keeps its value, e.g. (89000000, 509000000) falls in the first
        // box and gains 25254 ms of latitude.
        if (arctanLat >= (117015370)) {
            return arctanLat;
        } else if (arctanLat > (88790620) && logtanLong > (508494850)
                && arctanLat < (89390590) && logtanLong < (509394770)) {
            return arctanLat + 25254;
        } else if (arctanLat > (116715380) && logtanLong > (503088930)
                && arctanLat < (117015370) && logtanLong < (503538920)) {
            return arctanLat - 2440;
        } else if (arctanLat > (92702760) && logtanLong > (472060780)
                && arctanLat < (93602710) && logtanLong < (472960730)) {
            return arctanLat + 12077;
        } else if (arctanLat > (87915330) && logtanLong > (472042070)
                && arctanLat < (88215310) && logtanLong < (472492030)) {
            return arctanLat + 12077;
        } else if (arctanLat > (88813110) && logtanLong > (450446250)
                && arctanLat < (90013040) && logtanLong < (451796180)) {
            return arctanLat + 1839;
        } else if (arctanLat > (88505810) && logtanLong > (448661230)
                && arctanLat < (89405760) && logtanLong < (449111210)) {
            return arctanLat + 9152;
        } else if (arctanLat > (87919750) && logtanLong > (442351660)
                && arctanLat < (88219750) && logtanLong < (443251620)) {
            return arctanLat - 4788;
        } else if (arctanLat > (87014810) && logtanLong > (446394640)
                && arctanLat < (88819670) && logtanLong < (447751460)) {
            return arctanLat - 4700;
        } else {
            return arctanLat;
        }
    }

    // 特定の地域内にある変換後の座標について、経度に補正値を加える
    private static int correctLatitudeMillSec(int arctanLat, int logtanLong) {
        // Must mirror correctLongitudeMillSec box for box so both halves of a point are corrected
        // by the same box; the example (89000000, 509000000) loses 5660 ms of longitude.
        if (arctanLat >= (117015370)) {
            return logtanLong;
        } else if (arctanLat > (88790620) && logtanLong > (508494850)
                && arctanLat < (89390590) && logtanLong < (509394770)) {
            return logtanLong - 5660;
        } else if (arctanLat > (116715380) && logtanLong > (503088930)
                && arctanLat < (117015370) && logtanLong < (503538920)) {
            return logtanLong - 139;
        } else if (arctanLat > (92702760) && logtanLong > (472060780)
                && arctanLat < (93602710) && logtanLong < (472960730)) {
            return logtanLong - 18830;
        } else if (arctanLat > (87915330) && logtanLong > (472042070)
                && arctanLat < (88215310) && logtanLong < (472492030)) {
            return logtanLong - 18830;
        } else if (arctanLat > (88813110) && logtanLong > (450446250)
                && arctanLat < (90013040) && logtanLong < (451796180)) {
            return logtanLong - 2410;
        } else if (arctanLat > (88505810) && logtanLong > (448661230)
                && arctanLat < (89405760) && logtanLong < (449111210)) {
            return logtanLong - 17206;
        } else if (arctanLat > (87919750) && logtanLong > (442351660)
                && arctanLat < (88219750) && logtanLong < (443251620)) {
            return logtanLong - 7085;
        } else if (arctanLat > (87014810) && logtanLong > (446394640)
                && arctanLat < (88819670) && logtanLong < (447751460)) {
            return logtanLong - 7300;
        } else {
            return logtanLong;
        }
    }

    /**
     * 世界測地系の座標を直交座標で平行移動し、ベッセル楕円体上の緯度を求める
     *
     * @param lon 経度(ミリ秒表記)
     * @param lat 緯度(ミリ秒表記)
     * @return 変換後の緯度(ミリ秒表記)
     */
    private static int convertLatitudeMillSec(int lon, int lat) {
        // Dividing by 1000 turns milliseconds into arc seconds, the unit the radian factor below
        // expects.
        double dlat = Double.valueOf(lat) / 1000;
        double dlon = Double.valueOf(lon) / 1000;
        // 秒→ラジアン
        double latitude = dlat * 4.84813681109536e-06;
        double longitude = dlon * 4.84813681109536e-06;

        // 卯酉線曲率半径(楕円体高は0)
        double rn = 6378137.0 / Math.sqrt(1.0 - 0.006694379990141124 * Math.sin(latitude) * Math.sin(latitude));
        double rnh = rn + 0.0;

        // 直交座標に変換して平行移動する
        double xs = Math.cos(latitude) * rnh * Math.cos(longitude) + 147.54;
        double ys = rnh * Math.cos(latitude) * Math.sin(longitude) - 507.26;
        double zs = (rn * 0.9933056200098589 + 0.0) * Math.sin(latitude) - 680.47;

        double p = Math.sqrt(xs * xs + ys * ys);
        // theta is an auxiliary angle from the Bessel axes that lets the return expression give
        // latitude in one closed-form step without iteration; atan2 keeps the quadrant, and the
        // int cast truncates toward zero.
        double theta = Math.atan(NORM * zs / (RHO * p));

        // ラジアン→1/3600度→ミリ秒
        return (int) (Math.atan2(zs + 42707.88489116032 * Math.sin(theta) * Math.sin(theta) * Math.sin(theta),
                p - 42565.1221200963 * Math.cos(theta) * Math.cos(theta) * Math.cos(theta)) * 206264.80624709636
                * 1000.0);
    }

    /**
     * 世界測地系の座標を直交座標で平行移動し、経度を求める
     *
     * @param lon 経度(ミリ秒表記)
     * @param lat 緯度(ミリ秒表記)
     * @return 変換後の経度(ミリ秒表記)
     */
    private static int convertLongitudeMillSec(int lon, int lat) {
        double dlat = Double.valueOf(lat) / 1000;
        double dlon = Double.valueOf(lon) / 1000;
        // 秒→ラジアン
        double latitude = dlat * 4.84813681109536e-06;
        double longitude = dlon * 4.84813681109536e-06;

        // 卯酉線曲率半径(楕円体高は0)
        double rnh = 6378137.0 / Math.sqrt(1.0 - 0.006694379990141124 * Math.sin(latitude) * Math.sin(latitude)) + 0.0;
        // Longitude needs no ellipsoid-shape term: it is the angle of the shifted point in the x-y
        // plane, using the same shift as the latitude routine.
        double xs = Math.cos(latitude) * rnh * Math.cos(longitude) + 147.54;

        // ラジアン→1/3600度→ミリ秒
        return (int) (Math.atan2(rnh * Math.cos(latitude) * Math.sin(longitude) - 507.26, xs) * 206264.80624709636
                * 1000.0);
    }

    /**
     * ベッセル楕円体の長半径と短半径
     */
    private static final double NORM = 6377397.155;
    private static final double RHO = 6356078.963;


    // ***************************************************************************************************
    // 経緯度の計算
    // ***************************************************************************************************

    private static Calendar toUtcCalendar(Calendar local) {
        // Calendar computes fields lazily, so this read forces pending set calls to resolve before
        // the zone is checked or the object cloned.
        local.get(Calendar.SECOND);
        // Only the ID UTC, ignoring case, returns the caller's own object; any other zone, even an
        // equivalent one, is cloned, so the caller's calendar keeps its zone.
        if (local.getTimeZone().getID().equalsIgnoreCase("UTC")) {
            return local;
        }

        Calendar utcDate = (Calendar) local.clone();
        TimeZone utcZone = TimeZone.getTimeZone("UTC");
        utcDate.setTimeZone(utcZone);
        // Reading a field recomputes all fields in the new zone, so later DAY_OF_YEAR and
        // HOUR_OF_DAY reads give UTC values.
        utcDate.get(Calendar.SECOND);
        return utcDate;
    }

    /**
     * 指定された現在地のリストからもっとも近い位置のIndex番号を取得する。
     *
     * @param location  現在地
     * @param locations 位置リスト
     * @return Index番号
     */
    public static int findNearestIndex(NTGeoLocation location, List<NTGeoLocation> locations) {
        if (location == null || locations == null || locations.isEmpty()) {
            return -1;
        }
        // Strict less-than keeps the first of equal distances; foundIndex starts at 0, so index 0
        // is returned if no distance beats Integer.MAX_VALUE.
        int minDistance = Integer.MAX_VALUE;
        int foundIndex = 0;
        for (int i = 0; i < locations.size(); i++) {
            NTGeoLocation point = locations.get(i);
            int distance = NTLocationUtil.distanceBetween(location, point);
            if (distance < minDistance) {
                minDistance = distance;
                foundIndex = i;
            }
        }
        return foundIndex;
    }

    public static double greatCircleDistance(int lon1, int lat1, int lon2, int lat2) {
        // Identical inputs return exactly 0 before acos is evaluated.
        if (lon1 == lon2 && lat1 == lat2) {
            return 0.0;
        }

        // The lat parameters become the angles used as latitudes (dlng1, dlng2) and the lon
        // parameters give the longitude difference; G_M turns milliseconds into radians.
        double dlat1 = Double.valueOf(lon1) * G_M;
        double dlng1 = Double.valueOf(lat1) * G_M;
        double dlat2 = Double.valueOf(lon2) * G_M;
        double dlng2 = Double.valueOf(lat2) * G_M;

        // Spherical law of cosines on a sphere of radius 6378137 m; two equator points one degree
        // of longitude apart give about 111319 m.
        return 6378137.0f * Math.acos(Math.sin(dlng1) * Math.sin(dlng2) + Math.cos(dlng1) * Math.cos(dlng2) * Math.cos(dlat1 - dlat2));
    }

    public static int distanceInMeters(double lon1, double lat1, double lon2, double lat2) {
        // Degrees go to milliseconds, each truncated toward zero, and the metre result is
        // truncated to int.
        return (int) greatCircleDistance(
                (int) (lon1 * SEC_CONVERTER),
                (int) (lat1 * SEC_CONVERTER),
                (int) (lon2 * SEC_CONVERTER),
                (int) (lat2 * SEC_CONVERTER));
    }

    /**
     * 指定された２つの位置間の実測距離を取得します。
     *
     * @param origin      原点
     * @param destination 目的地
     * @return ２つの位置間の距離
     */
    public static int distanceBetween(NTGeoLocation origin, NTGeoLocation destination) {
        // Unset locations contribute their getters' -1, so they are measured as the point at -1
        // degrees latitude and longitude; a null argument throws NullPointerException.
        return distanceInMeters(origin.getLongitude(), origin.getLatitude(), destination.getLongitude(), destination.getLatitude());
    }

    // ---------------------------------------------------------

    // ミリ秒→ラジアン
    private static final double G_M = 4.84813681109536e-09;
    private static final int SEC_CONVERTER = 3600000;

    /**
     * 昼夜の状態を扱います。
     */
    public enum Mode {

        /**
         * 昼の状態を表します。
         */
        DAY,

        /**
         * 夜の状態を表します。
         */
        NIGHT
    }

    /**
     * 現在時刻と地点から、昼モードか夜モードかを取得します。
     *
     * @param latitude  緯度
     * @param longitute 経度
     * @param date      時刻
     * @return 昼/夜の状態
     */
    public static Mode getDayNightMode(double latitude, double longitute, Calendar date) {
        // Latitude and longitude are decimal degrees, east longitude positive since it adds lon/15
        // hours; an altitude sine of exactly zero counts as NIGHT.
        double sunAltitude = calculateSunAltitude(latitude, longitute, date);
        if (0.0 < sunAltitude) {
            return Mode.DAY;
        } else {
            return Mode.NIGHT;
        }
    }

    /**
     * 現在時刻と地点から、太陽の高さを計算します。
     *
     * @param latitude  緯度
     * @param longitute 経度
     * @param date      時刻
     * @return 太陽高度の正弦値
     */
    public static double calculateSunAltitude(double latitude, double longitute, Calendar date) {
        // 渡されたカレンダーをUTCのカレンダーにする
        Calendar utcDate = toUtcCalendar(date);

        // 角度 θ の計算
        double doubleDays = utcDate.get(Calendar.DAY_OF_YEAR) * 2;
        // Day of year maps to an annual angle of 2π·day/365 radians, feeding both series below;
        // day 1 gives about 0.0172.
        double angle = doubleDays * Math.PI / 365.0;
        double hour = utcDate.get(Calendar.HOUR_OF_DAY);
        double minute = utcDate.get(Calendar.MINUTE);
        double second = utcDate.get(Calendar.SECOND);

        // 太陽の赤緯
        double declination1 = Math.sin(angle) * 0.070257 - Math.cos(angle) * 0.399912 + 0.006918;
        double angle2 = 2.0 * angle;
        double declination2 = declination1 + (Math.sin(angle2) * 0.000907 - Math.cos(angle2) * 0.006758);
        double angle3 = 3.0 * angle;
        // This finishes the declination in radians; the hour angle that follows turns UTC time
        // plus lon/15 and the correction series into hours, subtracts 12 so local solar noon is
        // zero, then scales by 15 and π/180 into radians.
        double declination = declination2 + (Math.sin(angle3) * 0.00148 - Math.cos(angle3) * 0.002697);

        // 現在時刻を経度値と均時差で補正した時角
        double hourAngle = (hour + minute / 60.0 + second / 3600.0 + longitute / 15.0
                + (Math.cos(angle) * 0.001868 - Math.sin(angle) * 0.032077 + 7.5e-05
                + (Math.cos(angle2) * -0.014615 - Math.sin(angle2) * 0.040849)) * 3.819718634205488 - 12.0) * 15.0
                * Math.PI / 180.0;

        // Returns sin δ·sin φ + cos δ·cos φ·cos h, written through the complements of declination
        // and latitude; a positive value means the sun is above the horizon.
        double thetaRadian = Math.PI / 2.0 - declination;
        double coordinateCosTheta = Math.cos(thetaRadian);
        double colatitude = Math.PI / 2.0 - latitude * Math.PI / 180.0;
        return coordinateCosTheta * Math.cos(colatitude) + Math.sin(thetaRadian) * Math.sin(colatitude) * Math.cos(hourAngle);
    }

}
