/*
 * Builds the bitmaps drawn at a forecast point: a temperature label, a weather mark and a
 * wind-direction image. The constructor rejects an incomplete image asset, multiplies text sizes
 * by screen density, and fixes a pixel layout in NTWeatherBitmapScaleDefinition that every mark
 * composer reads. createWeatherMarkBitmap picks one of three composers (single, occasional,
 * transition) from the forecast's weather value. Each composer decodes the shared background
 * resource and draws the marks onto a fresh ARGB_8888 bitmap of the same area size.
 */
package com.sysazo.components.map3.render.manager.weather;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData.NTWeatherType;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData.NTWeatherValue;

class NTWeatherBitmapCreator {

    /**
     * Default sizes are in density-independent units; the constructor multiplies the text size and
     * border width by display density.
     */
    private static final float DEFAULT_TEMPERATURE_TEXT_SIZE = 24.0f;
    private static final float DEFAULT_TEMPERATURE_TEXT_BORDER_WIDTH = 3.0f;
    private static final int DEFAULT_TEMPERATURE_TEXT_COLOR = Color.argb(255, 0, 0, 200);
    private static final int DEFAULT_TEMPERATURE_TEXT_BORDER_COLOR = Color.argb(255, 255, 255, 255);

    private Resources mResources;
    private NTWeatherInfoImageAsset mImageAsset;
    private NTWeatherBitmapScaleDefinition mBitmapScale;

    /**
     * Already in pixels once the constructor has run; read only by setupTemperaturePaint.
     */
    private float mTemperatureTextSize;
    private float mTemperatureTextBorderWidth;
    private int mTemperatureTextColor;
    private int mTemperatureTextBorderColor;
    private Paint mTemperatureTextInnerPaint;
    private Paint mTemperatureTextOuterPaint;

    NTWeatherBitmapCreator(Resources resources, NTWeatherInfoImageAsset imageAsset) {
        this(resources, imageAsset, DEFAULT_TEMPERATURE_TEXT_SIZE, DEFAULT_TEMPERATURE_TEXT_BORDER_WIDTH,
                DEFAULT_TEMPERATURE_TEXT_COLOR, DEFAULT_TEMPERATURE_TEXT_BORDER_COLOR);
    }

    NTWeatherBitmapCreator(Resources resources, NTWeatherInfoImageAsset imageAsset, float temperatureTextSize,
                           float borderWidth, int temperatureTextColor, int temperatureTextBorderColor) {
        // Fails fast when any mark, background, transition or wind resource id is unset, so the
        // resource-id getters used below never return the undefined value.
        if (imageAsset == null || !imageAsset.hasRequiredImage()) {
            throw new IllegalArgumentException("Missing required weather image.");
        }
        mResources = resources;
        mImageAsset = imageAsset;
        // Density is the dp-to-pixel ratio; at 2.0 the default 24 text size becomes 48 px and the
        // 3 border becomes 6 px.
        float scale = resources.getDisplayMetrics().density;
        mTemperatureTextSize = temperatureTextSize * scale;
        mTemperatureTextBorderWidth = borderWidth * scale;
        mTemperatureTextColor = temperatureTextColor;
        mTemperatureTextBorderColor = temperatureTextBorderColor;
        // The mark layout is derived from the same density, so text and marks scale together.
        mBitmapScale = new NTWeatherBitmapScaleDefinition(scale);
        setupTemperaturePaint();
    }

    /**
     * Puts the full-size main mark at the top-left padding corner and a two-thirds-size sub mark
     * at the top-right, over the background.
     */
    private Bitmap createWeatherMarkOccasional(Bitmap mainMark, Bitmap subMark) {
        mainMark = Bitmap.createScaledBitmap(mainMark, mBitmapScale.occasionalMainMarkSize,
                mBitmapScale.occasionalMainMarkSize, false);
        subMark = Bitmap.createScaledBitmap(subMark, mBitmapScale.occasionalSubMarkSize,
                mBitmapScale.occasionalSubMarkSize, false);

        Bitmap bitmap = Bitmap.createBitmap(mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas draw = new Canvas(bitmap);
        // The background is decoded and scaled again on every call; no copy is kept between marks.
        Bitmap back = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        back = Bitmap.createScaledBitmap(back, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);
        draw.drawBitmap(back, mBitmapScale.originX, mBitmapScale.originY, null);
        // The sub mark is drawn first, so the main mark covers any overlap.
        draw.drawBitmap(subMark, mBitmapScale.occasionalSubX, mBitmapScale.occasionalSubY, null);
        draw.drawBitmap(mainMark, mBitmapScale.occasionalMainX, mBitmapScale.occasionalMainY, null);
        return bitmap;
    }

    /**
     * Centres one mark, scaled to markSize, over the background.
     */
    private Bitmap createWeatherMarkSingle(Bitmap mark) {
        Bitmap bitmap = Bitmap.createBitmap(mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas draw = new Canvas(bitmap);
        mark = Bitmap.createScaledBitmap(mark, mBitmapScale.markSize, mBitmapScale.markSize, false);
        Bitmap back = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        back = Bitmap.createScaledBitmap(back, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);
        draw.drawBitmap(back, mBitmapScale.originX, mBitmapScale.originY, null);
        draw.drawBitmap(mark, mBitmapScale.singleX, mBitmapScale.singleY, null);
        return bitmap;
    }

    /**
     * Puts the main mark at the top-left padding corner and the sub mark at the mirrored
     * bottom-right, both at five-sixths size, then lays the full-area transition image over them.
     */
    private Bitmap createWeatherMarkTo(Bitmap mainMark, Bitmap subMark) {
        Bitmap change = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkTransitionToImage());

        // Checked before scaling, because createScaledBitmap cannot take a null bitmap.
        if (change == null) {
            throw new Resources.NotFoundException("Weather transition image is not found.");
        }

        mainMark = Bitmap.createScaledBitmap(mainMark, mBitmapScale.toMarkSize, mBitmapScale.toMarkSize, false);
        subMark = Bitmap.createScaledBitmap(subMark, mBitmapScale.toMarkSize, mBitmapScale.toMarkSize, false);
        change = Bitmap.createScaledBitmap(change, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);

        Bitmap bitmap = Bitmap.createBitmap(mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);

        Canvas draw = new Canvas(bitmap);
        Bitmap back = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        back = Bitmap.createScaledBitmap(back, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);
        draw.drawBitmap(back, mBitmapScale.originX, mBitmapScale.originY, null);

        draw.drawBitmap(subMark, mBitmapScale.toSubX, mBitmapScale.toSubY, null);
        draw.drawBitmap(mainMark, mBitmapScale.toMainX, mBitmapScale.toMainY, null);
        // Drawn last so the transition image sits on top of both marks.
        draw.drawBitmap(change, mBitmapScale.originX, mBitmapScale.originY, null);
        return bitmap;
    }

    /**
     * The stroke paint is copied from the fill paint, so it shares anti-aliasing and text size,
     * and then gets the border colour and width. createTemperatureBitmap passes both paints to the
     * text helper.
     */
    private void setupTemperaturePaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(mTemperatureTextColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mTemperatureTextSize);

        Paint outerPaint = new Paint(paint);
        outerPaint.setColor(mTemperatureTextBorderColor);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(mTemperatureTextBorderWidth);

        mTemperatureTextInnerPaint = paint;
        mTemperatureTextOuterPaint = outerPaint;
    }

    Bitmap createTemperatureBitmap(NTLocationWeatherForecastData forecastData) {
        // Float.MIN_VALUE marks a missing temperature, so no label is made and null is returned.
        if (forecastData.getTemperature() == Float.MIN_VALUE) {
            return null;
        }
        // The cast truncates toward zero: 23.7 shows as "23" and -1.5 as "-1".
        int temperature = (int) forecastData.getTemperature();
        return NTTexBitmapHandler.createTextBitmap(String.valueOf(temperature), mTemperatureTextInnerPaint, mTemperatureTextOuterPaint);
    }

    Bitmap createWeatherMarkBitmap(NTLocationWeatherForecastData forecastData) {
        Bitmap bitmap;
        Bitmap mark;
        NTWeatherValue weatherValue = forecastData.getWeatherValue();
        // No mark is made when there is no main weather type, or when it is UNKNOWN.
        if (weatherValue == null ||
                weatherValue.getMainWeatherType() == null ||
                weatherValue.getMainWeatherType() == NTWeatherType.UNKNOWN) {
            return null;
        }
        if (weatherValue.hasTransition()) {
            NTWeatherType main = weatherValue.getMainWeatherType();
            NTWeatherType sub = weatherValue.getSubWeatherType();
            // A transition needs a known sub type too; a missing or UNKNOWN sub type returns null
            // rather than falling back to a single mark.
            if (sub != null && sub != NTWeatherType.UNKNOWN) {
                Bitmap mainMark = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(main));
                Bitmap subMark = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(sub));
                // A mark that fails to decode stops with NotFoundException instead of yielding a
                // null bitmap.
                if (mainMark == null || subMark == null) {
                    throw new Resources.NotFoundException("Weather mark image is not found.");
                }
                // Only OCCASIONAL and TO have layouts; any other transition gives null.
                switch (weatherValue.getTransition()) {
                    case OCCASIONAL:
                        bitmap = createWeatherMarkOccasional(mainMark, subMark);
                        break;
                    case TO:
                        bitmap = createWeatherMarkTo(mainMark, subMark);
                        break;
                    default:
                        bitmap = null;
                        break;
                }
                return bitmap;
            }
            return null;
        } else {
            mark = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(weatherValue.getMainWeatherType()));
            if (mark == null) {
                throw new Resources.NotFoundException("Weather mark image is not found.");
            }
            return createWeatherMarkSingle(mark);
        }
    }

    /**
     * The direction value only decides whether an image is made; the same unrotated image comes
     * back for every other direction.
     */
    Bitmap createWindDirectionBitmap(NTLocationWeatherForecastData locationWeatherForecastData) {
        if (locationWeatherForecastData.getWindDirection() == Float.MIN_VALUE) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWindDirectionImage());
        if (bitmap == null) {
            throw new Resources.NotFoundException("Wind image is not found.");
        }
        return bitmap;
    }

    /**
     * Pixel layout computed once from density, in dp: a 54x44 background area, an inner 45x36
     * drawing region centred by the padding, and 36 dp marks.
     */
    private class NTWeatherBitmapScaleDefinition {

        private final int BACKGROUND_AREA_WIDTH = 54;
        private final int BACKGROUND_AREA_HEIGHT = 44;
        private final int DRAW_AREA_WIDTH = 45;
        private final int DRAW_AREA_HEIGHT = 36;
        private final int MARK_BASE_SIZE = 36;

        final int areaWidth;
        final int areaHeight;
        final int areaPaddingX;
        final int areaPaddingY;
        final int markSize;
        final int originX;
        final int originY;
        final int singleX;
        final int singleY;
        final int occasionalMainMarkSize;
        final int occasionalSubMarkSize;
        final int occasionalMainX;
        final int occasionalMainY;
        final int occasionalSubX;
        final int occasionalSubY;
        final int toMarkSize;
        final int toMainX;
        final int toMainY;
        final int toSubX;
        final int toSubY;

        NTWeatherBitmapScaleDefinition(float scale) {
            // At density 2.0: area 108x88, padding (108-90)/2 = 9 and (88-72)/2 = 8, mark size 72.
            areaWidth = (int) (BACKGROUND_AREA_WIDTH * scale);
            areaHeight = (int) (BACKGROUND_AREA_HEIGHT * scale);
            areaPaddingX = (int) ((areaWidth - (DRAW_AREA_WIDTH * scale)) / 2f);
            areaPaddingY = (int) ((areaHeight - (DRAW_AREA_HEIGHT * scale)) / 2f);
            markSize = (int) (MARK_BASE_SIZE * scale);
            originX = 0;
            originY = 0;
            // 単一
            singleX = (areaWidth - markSize) / 2;
            singleY = (areaHeight - markSize) / 2;
            // 断続
            occasionalMainMarkSize = markSize;
            // Integer maths: at 2.0 the sub mark is 72*2/3 = 48, placed at x = 108-9-48 = 51, y =
            // 8.
            occasionalSubMarkSize = occasionalMainMarkSize * 2 / 3;
            occasionalMainX = areaPaddingX;
            occasionalMainY = areaPaddingY;
            occasionalSubX = areaWidth - occasionalMainX - occasionalSubMarkSize;
            occasionalSubY = occasionalMainY;
            // 変移
            toMarkSize = occasionalMainMarkSize * 5 / 6;
            toMainX = occasionalMainX;
            toMainY = occasionalSubY;
            toSubX = areaWidth - toMainX - toMarkSize;
            toSubY = areaHeight - toMainY - toMarkSize;
        }
    }
}
