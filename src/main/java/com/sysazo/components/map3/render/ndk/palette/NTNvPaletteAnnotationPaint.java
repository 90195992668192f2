/*
 * Turns a native annotation style handle into Android Paint objects and uses them to draw and
 * measure text that may span several lines. Each style value is read through a native call on
 * mInstance, so set must store the handle before it builds any paint. mInPaint fills the glyphs,
 * and mOutPaint strokes an outline only when the native outline color is nonzero. mCalcPaint
 * supplies the text size and font metrics for spacing and sizes. Each line, or in vertical text
 * each character, advances by one text size.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

public class NTNvPaletteAnnotationPaint {

    private static final Typeface TYPEFACE_BOLD_ITALIC = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
    private static final Typeface TYPEFACE_BOLD = Typeface.defaultFromStyle(Typeface.BOLD);
    private static final Typeface TYPEFACE_ITALIC = Typeface.defaultFromStyle(Typeface.ITALIC);
    private static final Typeface TYPEFACE_NOMAL = Typeface.defaultFromStyle(Typeface.NORMAL);
    private Paint mInPaint = null;
    private Paint mOutPaint = null;
    private Paint mCalcPaint = null;
    /**
     * Scale applied to the native font size and to any height given to setFontHeight.
     */
    private float mRatio = 1f;
    /**
     * Rounded-up height of one line (font metrics bottom minus top) from mCalcPaint, recomputed
     * whenever the text size changes.
     */
    private float mDrawHeight;
    private long mInstance;

    public NTNvPaletteAnnotationPaint(long instance) {
        this(instance, 1f, null);
    }

    public NTNvPaletteAnnotationPaint(long instance, float ratio, Typeface typeface) {
        // mRatio is stored before set runs because set builds the paints from getFontSize, which
        // multiplies by it.
        mRatio = ratio;
        set(instance, typeface);
    }

    private Paint createInPaint(Typeface typeface) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ndkGetInColor(mInstance));
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(getFontSize());
        // A typeface passed in by the caller wins; with null, the style's bold and italic flags
        // choose one of the four shared typefaces.
        paint.setTypeface(typeface == null ? getBaseTypeface() : typeface);
        return paint;
    }

    private Paint createOutPaint(Paint inPaint) {
        int outcolor = ndkGetOutColor(mInstance);
        // An outline color of 0 means no outline, and the resulting null makes the draw methods
        // skip the stroke pass.
        if (outcolor == 0) {
            return null;
        }
        // Copying the fill paint keeps its text size and typeface, so the outline strokes the same
        // glyph shapes.
        Paint paint = new Paint(inPaint);
        paint.setColor(outcolor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        return paint;
    }

    private Typeface getBaseTypeface() {
        boolean isBold = ndkIsBold(mInstance);
        boolean isItalic = ndkIsItalic(mInstance);
        if (isBold && isItalic) {
            return TYPEFACE_BOLD_ITALIC;
        }
        if (isBold) {
            return TYPEFACE_BOLD;
        }
        if (isItalic) {
            return TYPEFACE_ITALIC;
        }

        return TYPEFACE_NOMAL;
    }

    public void drawText(Canvas canvas, String string, float x, float y) {
        // String.split drops trailing empty pieces, so text that ends in a newline gets no extra
        // line.
        String[] strList = string.split("\n");
        float dy = y;
        // All outline strokes are drawn before any fill, so no line's outline covers another
        // line's fill.
        if (mOutPaint != null) {
            // y is the top of the block, e.g. with size 20 and y 100 the baselines fall at 120,
            // 140 and 160.
            dy += mCalcPaint.getTextSize();
            for (int i = 0; i < strList.length; i++) {
                canvas.drawText(strList[i], x, dy, mOutPaint);
                dy += mCalcPaint.getTextSize();
            }
        }
        dy = y + mCalcPaint.getTextSize();
        for (int i = 0; i < strList.length; i++) {
            canvas.drawText(strList[i], x, dy, mInPaint);
            dy += mCalcPaint.getTextSize();
        }
    }

    public void drawVirticalText(Canvas canvas, String string, float x, float y) {
        String[] strList = string.split("\n");
        // Lines become columns placed right to left: with 3 lines and size 20 they sit at x + 40,
        // x + 20 and x.
        float dx = x + ((strList.length-1) * mCalcPaint.getTextSize());
        for (int i = 0; i < strList.length; i++) {
            float dy = y + mCalcPaint.getTextSize();
            for (int j = 0; j < strList[i].length(); j++) {
                String text = ""+strList[i].charAt(j);
                if (mOutPaint != null) {
                    canvas.drawText(text, dx, dy, mOutPaint);
                }
                canvas.drawText(text, dx, dy, mInPaint);
                dy += mCalcPaint.getTextSize();
            }
            dx -= mCalcPaint.getTextSize();
        }
    }

    public float getDrawHeight(String string) {
        String[] strList = string.split("\n");
        // One full line height plus one text size per extra line, e.g. 3 lines with mDrawHeight 24
        // and size 20 give 24 + 40 = 64.
        return mDrawHeight + mCalcPaint.getTextSize() * (strList.length - 1);
    }

    public float getDrawVirticalHeight(String string) {
        float height = mDrawHeight;
        String[] strList = string.split("\n");
        // The tallest column decides, and starting from mDrawHeight keeps an empty line, worth
        // mDrawHeight minus one size, from shrinking the result.
        for (int i = 0; i < strList.length; i++) {
            final float textHeight = mDrawHeight + mCalcPaint.getTextSize() * (strList[i].length() - 1);
            height = Math.max(height, textHeight);
        }
        return height;
    }

    public float getDrawVirticalWidth(String string) {
        String[] strList = string.split("\n");
        return mCalcPaint.getTextSize() * (strList.length);
    }

    public float getDrawWidth(String string) {
        // Widths are measured with the fill paint's typeface, which may be the caller's, and the
        // base typeface that mCalcPaint was built with is put back afterwards.
        mCalcPaint.setTypeface(mInPaint.getTypeface());
        String[] strList = string.split("\n");
        float width = 0f;
        for (int i = 0; i < strList.length; i++) {
            final float textWidth = mCalcPaint.measureText(strList[i]);
            width = Math.max(width, textWidth);
        }
        mCalcPaint.setTypeface(getBaseTypeface());
        return width;
    }

    public float getFontSize() {
        return ndkGetFontSize(mInstance) * mRatio;
    }

    public PointF getOffset() {
        return new PointF(ndkGetOffsetX(mInstance), ndkGetOffsetY(mInstance));
    }

    public int getOrigin() {
        return ndkGetOriginID(mInstance);
    }

    public boolean isBullet() {
        return ndkIsBullet(mInstance);
    }

    public boolean isForce() {
        return ndkIsForce(mInstance);
    }

    public boolean isUnderLine() {
        return ndkIsUnderLine(mInstance);
    }

    public void set(long instance, Typeface typeface) {
        mInstance = instance;
        mInPaint = createInPaint(typeface);
        mOutPaint = createOutPaint(mInPaint);

        // mCalcPaint always uses the base typeface, and it becomes a stroke copy when an outline
        // exists.
        mCalcPaint = createInPaint(null);
        if (mOutPaint != null) {
            mCalcPaint = createOutPaint(mCalcPaint);
        }
        Paint.FontMetrics fontMetrics = mCalcPaint.getFontMetrics();
        mDrawHeight = (float)Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    public void setFontHeight(float fontHeight) {
        // All three paints take the scaled height so that drawing and measuring use the same size.
        fontHeight = fontHeight * mRatio;
        mInPaint.setTextSize(fontHeight);
        if (mOutPaint != null) {
            mOutPaint.setTextSize(fontHeight);
        }
        mCalcPaint.setTextSize(fontHeight);
        Paint.FontMetrics fontMetrics = mCalcPaint.getFontMetrics();
        mDrawHeight = (float)Math.ceil(fontMetrics.bottom - fontMetrics.top);
    }

    private native float ndkGetOffsetX(long instance);

    private native float ndkGetOffsetY(long instance);

    private native int ndkGetOriginID(long instance);

    private native int ndkGetFontSize(long instance);

    private native int ndkGetInColor(long instance);

    private native int ndkGetOutColor(long instance);

    private native boolean ndkIsBold(long instance);

    private native boolean ndkIsItalic(long instance);

    private native boolean ndkIsForce(long instance);

    private native boolean ndkIsUnderLine(long instance);

    private native boolean ndkIsBullet(long instance);
}
