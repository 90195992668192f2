/*
 * Turns the raw integer coordinates and forecast records collected by Builder into one drawable
 * typhoon. A native NTNvGLTyphoon holds the center, swept path, storm and gale circles and
 * forecast circles, plus location tags for the class icon, the typhoon number and each forecast
 * date. All setup runs once in the private constructor through configure. A layer draws the
 * typhoon in two passes, renderTyphoon for shapes and renderLabels for tags, and forwards
 * invalidate, releaseGl and destroy to every tag.
 */
package com.sysazo.components.map3.render.layer.typhoon;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonForecastData;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvGLTyphoon;
import com.sysazo.components.map3.render.ndk.gl.typhoon.NTNvTyphoonForecast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.microedition.khronos.opengles.GL11;

/**
 * 台風
 */
public class NTTyphoon {

    /**
     * Forecast timestamps are parsed as Asia/Tokyo local time.
     */
    private static final TimeZone tokyoTimeZone = TimeZone.getTimeZone("Asia/Tokyo");

    private NTNvGLTyphoon nativeTyphoon;
    private NTMapDataType.NTTyphoonForecastType forecastType;
    private String name;

    /**
     * Each instance has its own formatters, since SimpleDateFormat keeps mutable parse state.
     */
    private final SimpleDateFormat inputDateFormat;
    private final SimpleDateFormat outputDateFormat;

    private NTGeoLocation centerLocation;
    private NTMapDataType.NTTyphoonClass typhoonClass;

    private NTImageLocationTag imageTag;
    private NTTextLocationTag numberTag;
    private List<NTTextLocationTag> forecastDateTags;

    private Context context;

    public static Builder newBuilder(
            Context context,
            List<Integer> center,
            String name,
            NTMapDataType.NTTyphoonForecastType forecastType) {
        return new Builder(context, center, name, forecastType);
    }

    private NTTyphoon(Builder builder) {
        // Parses strings shaped like yyyy-MM-dd'T'HH:mm. The output shows the day of month
        // followed by 日 and the hour followed by 時.
        inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.US);
        outputDateFormat = new SimpleDateFormat("d日H時", Locale.US);
        // The context must be set before configure, which reads display density from it.
        context = builder.context;
        inputDateFormat.setTimeZone(tokyoTimeZone);
        configure(builder);
    }

    /**
     * Passes element 1 and then element 0 of the list into NTGeoLocation and converts the result
     * through NTLocationUtil.convertTokyoToWgs. Returns null for a null list or one with fewer
     * than two elements.
     */
    private NTGeoLocation toGeoLocation(List<Integer> coordinate) {
        if (coordinate == null || coordinate.size() < 2) {
            return null;
        }
        final NTGeoLocation converted =
                NTLocationUtil.convertTokyoToWgs(new NTGeoLocation(coordinate.get(1), coordinate.get(0)));
        // Negative longitudes wrap into the positive range by adding a full circle in
        // milliseconds, 360*60*60*1000 = 1,296,000,000. For example, -1,000 becomes 1,295,999,000,
        // which still fits in an int.
        int lonMilli = converted.getLongitudeMillSec();
        if (lonMilli < 0) {
            lonMilli += 360 * 60 * 60 * 1000;
        }
        converted.set(converted.getLatitudeMillSec(), lonMilli);
        return converted;
    }

    private void configure(Builder builder) {
        final float scale = context.getResources().getDisplayMetrics().density;
        centerLocation = toGeoLocation(builder.center);
        name = builder.name;
        forecastType = builder.forecastType;

        nativeTyphoon = new NTNvGLTyphoon(centerLocation);
        // Line width of 3dp; a density of 2.0 gives 6px.
        nativeTyphoon.setLineWidth(3f * scale);
        // Always non-null, so destroy, releaseGl, invalidate and renderLabels can iterate over it
        // without a check.
        forecastDateTags = new ArrayList<>();

        // The icon and number tags exist only after setTyphoonInfo is called with a non-null
        // class. The number tag additionally needs a non-null number and the TYPHOON class.
        if (builder.typhoonClass != null) {
            typhoonClass = builder.typhoonClass;
            imageTag = new NTImageLocationTag(context, centerLocation, builder.imageResId);
            if (builder.typhoonNumber != null && typhoonClass == NTMapDataType.NTTyphoonClass.TYPHOON) {
                // The label text is the number followed by 号, drawn in white with a dark outline
                // at 16dp.
                numberTag = new NTTextLocationTag(context, centerLocation, String.valueOf(builder.typhoonNumber) + "号");
                numberTag.setGravity(NTMapDataType.NTGravity.TOP);
                numberTag.setBackgroundColor(Color.TRANSPARENT);
                numberTag.setTextColors(0xFFFFFFFF, 0xFF3E3E3E);
                numberTag.setTextSize(16f * scale);

                // getBitmapHeight decodes the icon once just to measure it. Example: a height of
                // 48 and a density of 2.0 give a vertical offset of 24 + 8 = 32.
                final int imageHeight = imageTag.getBitmapHeight();
                numberTag.setOffset(new NTVector2(0f, imageHeight / 2f + scale * 4f));
            }
        }

        if (builder.sweptPaths != null) {
            for (List<Integer> coordinate : builder.sweptPaths) {
                // Each path point is converted separately, and a coordinate list with fewer than
                // two elements becomes null here.
                nativeTyphoon.addSweptPath(toGeoLocation(coordinate));
            }
        }

        // An area is set only when both its center and its radius were given. The radius,
        // documented in km, is multiplied by 1000, so 150 becomes 150000.
        if (builder.stormAreaCenter != null && builder.stormAreaRadius != null) {
            nativeTyphoon.setStormArea(toGeoLocation(builder.stormAreaCenter),
                    builder.stormAreaRadius * 1000);
        }

        if (builder.galeAreaCenter != null && builder.galeAreaRadius != null) {
            nativeTyphoon.setGaleArea(toGeoLocation(builder.galeAreaCenter),
                    builder.galeAreaRadius * 1000);
        }

        if (builder.forecasts != null) {
            for (NTTyphoonForecastData src : builder.forecasts) {
                NTNvTyphoonForecast forecast = new NTNvTyphoonForecast();
                // A forecast with a center circle gets a date tag at that center. If its date
                // fails to parse, continue skips the whole forecast, including its storm circle,
                // so that forecast is never added to the native typhoon.
                if (src.getCenterCircleCoordinate() != null
                        && src.getCenterCircleRadius() != null) {
                    final NTGeoLocation geoLocation = toGeoLocation(src.getCenterCircleCoordinate());

                    final String strDate;
                    try {
                        final Date date = inputDateFormat.parse(src.getDate());
                        strDate = outputDateFormat.format(date);
                    } catch (ParseException e) {
                        continue;
                    }
                    final NTTextLocationTag dateTag = new NTTextLocationTag(context, geoLocation, strDate);
                    dateTag.setGravity(NTMapDataType.NTGravity.TOP_LEFT);
                    // Date tags have black text with no outline, on a rounded white background
                    // with alpha 0xbf.
                    dateTag.setTextColors(Color.BLACK, Color.TRANSPARENT);
                    dateTag.setBackgroundColor(0xbfffffff);
                    forecastDateTags.add(dateTag);
                    forecast.setCenterArea(toGeoLocation(src.getCenterCircleCoordinate()),
                            src.getCenterCircleRadius() * 1000);
                }
                // Forecasts without a center circle are still added, carrying only their storm
                // circle or nothing at all.
                if (src.getStormCircleCoordinate() != null
                        && src.getStormCircleRadius() != null) {
                    forecast.setStormArea(toGeoLocation(src.getStormCircleCoordinate()),
                            src.getStormCircleRadius() * 1000);
                }
                // Forecasts are added in list order, after the swept path and the areas.
                nativeTyphoon.addForecast(forecast);
            }
        }
    }

    public NTGeoRect getBoundingRect() {
        return nativeTyphoon.getBoundingRect();
    }

    public NTMapDataType.NTTyphoonForecastType getForecastType() {
        return forecastType;
    }

    public String getName() {
        return name;
    }

    /**
     * destroy, releaseGl and invalidate each forward to the image tag, the optional number tag and
     * every date tag.
     */
    public void destroy() {
        if (imageTag != null) {
            imageTag.destroy();
        }
        if (numberTag != null) {
            numberTag.destroy();
        }
        for (NTTextLocationTag tag : forecastDateTags) {
            tag.destroy();
        }
    }

    public void releaseGl(GL11 gl) {
        if (imageTag != null) {
            imageTag.releaseGl(gl);
        }
        if (numberTag != null) {
            numberTag.releaseGl(gl);
        }
        for (NTTextLocationTag tag : forecastDateTags) {
            tag.releaseGl(gl);
        }
    }

    /**
     * Clears each tag's view textures; a tag's render builds a new texture whenever its view
     * reports no current one.
     */
    public void invalidate() {
        if (imageTag != null) {
            imageTag.invalidate();
        }
        if (numberTag != null) {
            numberTag.invalidate();
        }
        for (NTTextLocationTag tag : forecastDateTags) {
            tag.invalidate();
        }
    }

    /**
     * Shape pass only; the layer runs it for all shown typhoons before any renderLabels call.
     */
    public void renderTyphoon(GL11 gl, NTNvGLCamera camera) {
        if (nativeTyphoon == null) {
            return;
        }
        nativeTyphoon.render(camera);
    }

    /**
     * Draws the icon, then the number, then the date tags. Each tag switches the camera to 2D
     * orthographic projection and then back to perspective.
     */
    public void renderLabels(GL11 gl, NTNvGLCamera camera) {
        if (nativeTyphoon == null) {
            return;
        }

        if (imageTag != null) {
            imageTag.render(gl, camera);
        }
        if (numberTag != null) {
            numberTag.render(gl, camera);
        }

        for (NTTextLocationTag tag : forecastDateTags) {
            tag.render(gl, camera);
        }
    }

    /**
     * Collects the optional parts of a typhoon. Only the context, center, name and forecast type
     * are required by the constructor, and build does all the conversion.
     */
    public static class Builder {
        private Context context;
        private List<Integer> center;
        /**
         * Nullable; without a number, no number tag is created.
         */
        private Integer typhoonNumber;
        private NTMapDataType.NTTyphoonClass typhoonClass;
        /**
         * Used only when typhoonClass is non-null.
         */
        private int imageResId;

        private String name;

        private List<NTTyphoonForecastData> forecasts;
        private List<List<Integer>> sweptPaths;
        private NTMapDataType.NTTyphoonForecastType forecastType;

        private List<Integer> stormAreaCenter;
        private Integer stormAreaRadius;

        private List<Integer> galeAreaCenter;
        private Integer galeAreaRadius;

        public Builder(
                Context context,
                List<Integer> center,
                String name,
                NTMapDataType.NTTyphoonForecastType forecastType) {
            this.context = context;
            this.center = center;
            this.name = name;
            this.forecastType = forecastType;
        }

        /**
         * NTTyphoonをビルドします
         *
         * @return 生成したNTTyphoon
         */
        public NTTyphoon build() {
            // Each build creates a new NTTyphoon with its own native objects, made from the same
            // builder fields.
            return new NTTyphoon(this);
        }

        /**
         * 予想データを設定します
         *
         * @param forecasts 予想データ
         * @return ビルダー自身
         */
        public Builder setForecasts(List<NTTyphoonForecastData> forecasts) {
            this.forecasts = forecasts;
            return this;
        }

        /**
         * 暴風域を設定します
         *
         * @param stormAreaCenter 暴風域を表す円の中心点
         * @param stormAreaRadius 暴風域を表す円の半径 [km]
         * @return ビルダー自身
         */
        public Builder setStormArea(
                List<Integer> stormAreaCenter,
                Integer stormAreaRadius) {
            this.stormAreaCenter = stormAreaCenter;
            this.stormAreaRadius = stormAreaRadius;
            return this;
        }

        /**
         * 強風域を設定します
         *
         * @param galeAreaCenter 強風域を表す円の中心点
         * @param galeAreaRadius 強風域を表す円の半径 [km]
         * @return ビルダー自身
         */
        public Builder setGaleArea(
                List<Integer> galeAreaCenter,
                Integer galeAreaRadius) {
            this.galeAreaCenter = galeAreaCenter;
            this.galeAreaRadius = galeAreaRadius;
            return this;
        }

        /**
         * 台風情報を設定します
         *
         * @param typhoonNumber 台風番号
         * @param typhoonClass  台風の種別
         * @param imageResId    台風のアイコンリソースId
         * @return ビルダー自身
         */
        public Builder setTyphoonInfo(
                Integer typhoonNumber,
                NTMapDataType.NTTyphoonClass typhoonClass,
                int imageResId) {
            this.typhoonNumber = typhoonNumber;
            this.typhoonClass = typhoonClass;
            this.imageResId = imageResId;
            return this;
        }

        /**
         * 台風の進路を設定します
         *
         * @param sweptPaths 台風の進路
         * @return ビルダー自身
         */
        public Builder setSweptPaths(List<List<Integer>> sweptPaths) {
            this.sweptPaths = sweptPaths;
            return this;
        }
    }
}
