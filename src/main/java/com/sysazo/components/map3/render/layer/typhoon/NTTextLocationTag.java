/*
 * Location tag whose bitmap is text drawn on a rounded rectangle, with an outline pass under the
 * fill. Sizes scale with screen density. Each setter changes a Paint and then marks the texture
 * dirty, so the base class rebuilds the bitmap on its next render.
 */
package com.sysazo.components.map3.render.layer.typhoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;

/**
 * Location-bound text tag
 */
public class NTTextLocationTag extends NTAbstractLocationTag {

    private Paint textPaint;
    private Paint strokePaint;
    private Paint backgroundPaint;
    private String text;

    private float padding;
    private float cornerRadius;

    /**
     * Create a text tag at the provided location.
     *
     * @param context
     * @param location
     * @param text
     */
    public NTTextLocationTag(Context context, NTGeoLocation location, String text) {
        super(context, location);
        this.text = text;
        // Density scale; for example, 2.0 gives 24px text, 4px padding and stroke width, and a 6px
        // corner radius.
        final float scale = context.getResources().getDisplayMetrics().density;
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(12 * scale);
        // Copied from textPaint so it shares the same size and anti-aliasing; it stays transparent
        // until setTextColors gives it an outline color.
        strokePaint = new Paint(textPaint);
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        final float pad = 2f * scale;
        strokePaint.setStrokeWidth(pad);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.TRANSPARENT);
        backgroundPaint.setStyle(Paint.Style.FILL);
        padding = pad;
        cornerRadius = 3f * scale;
    }

    @Override
    protected Bitmap createBitmap(Context context) {
        // A null return makes the base render draw nothing for empty or null text.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        final Paint.FontMetrics strokeMetrics = strokePaint.getFontMetrics();
        final float offset = Math.abs(strokeMetrics.ascent);
        final int textWidth = (int) (strokePaint.measureText(text));
        // Sizes come from the strokePaint metrics. Example: a measured width of 50.7 gives 50, and
        // padding 4 gives padding2 = (int) 8.5 = 8, so 58 goes to makeEven. A top of -25.3 and
        // bottom of 6.4 give a height of 32; with the textPaint bottom of 6.4 rounded to 6, the
        // height passed on is 32 + 8 - 6 = 34.
        final int height = (int) Math.ceil(strokeMetrics.bottom - strokeMetrics.top);
        final int padding2 = (int) (padding * 2 + 0.5f);
        final float textOffset = textPaint.getFontMetrics().bottom;
        int textureWidth = NTTexBitmapHandler.makeEven(textWidth + padding2);
        int textureHeight = NTTexBitmapHandler.makeEven(height + padding2 - (int) (textOffset + 0.5f));
        Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, NTTexBitmapHandler.defaultConfig);
        Canvas canvas = new Canvas(bitmap);
        RectF rect = new RectF(0, 0, textureWidth, textureHeight);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        // The baseline sits at padding plus the ascent. The stroke pass goes first so the fill is
        // drawn on top of the outline.
        canvas.drawText(text, padding, padding + offset, strokePaint);
        canvas.drawText(text, padding, padding + offset, textPaint);
        return bitmap;
    }

    /**
     * Sets the background color.
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        markTextureDirty();
    }

    /**
     * Sets text colors.
     *
     * @param foregroundColor
     * @param backgroundColor
     */
    public void setTextColors(int foregroundColor, int backgroundColor) {
        textPaint.setColor(foregroundColor);
        // The second color is the outline color, not the bitmap background.
        strokePaint.setColor(backgroundColor);
        markTextureDirty();
    }

    /**
     * Sets text size.
     *
     * @param textSize
     */
    public void setTextSize(float textSize) {
        textPaint.setTextSize(textSize);
        // Both paints change together so the measurement taken from strokePaint matches the filled
        // text.
        strokePaint.setTextSize(textSize);
        markTextureDirty();
    }

}
