/*
 * Creates and caches Android bitmaps for textures: square images decoded from resources, dashed
 * grid images, text images, and blank bitmaps reused per power-of-two size. The static helpers
 * keep no state; the single instance only guards the shared size cache, whose getBitmap returns
 * the same Bitmap object for every request that rounds to the same width and height. Text bitmap
 * sizes are rounded up to even numbers, cached bitmap sizes to powers of two.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.SparseArray;

/**
 * Bitmapキャッシュを持ち、グリッドやテキスト、画像を読み込みます。
 * 
 */
public class NTTexBitmapHandler {

    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;

    /**
     * 与えられたサイズ値を偶数に変換して返します.<br>
     * 
     * @param size
     * @return 偶数に整形されたサイズ値
     */
    public static int makeEven(int size) {
        // Rounds odd sizes up by one: 7 becomes 8 and 8 stays 8; because % keeps the sign, -3
        // becomes -2.
        if (size % 2 != 0) {
            size += 1;
        }
        return size;
    }

    /**
     * Smallest power of two that is at least size, never below 2: 0 and 1 give 2, 100 gives 128,
     * 128 stays 128.
     */
    public static int nextPowerOfTwo(int size) {
        int r = 2;
        while (r < size) {
            r <<= 1;
        }
        return r;
    }
    
    /**
     * リソースから指定サイズのビットマップを読み込みます。
     * 
     * @param context Context
     * @param size サイズ
     * @param resId リソースID
     * @return ビットマップ
     */
    public static Bitmap loadScaledBitmap(Context context, int size, int resId) {
        Resources resources = context.getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        // Rescales to exactly size by size without filtering whenever either side differs, so a 48
        // by 32 image with size 64 becomes 64 by 64 and loses its aspect ratio.
        if (size != bitmap.getWidth() || size != bitmap.getHeight()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
        }
        return bitmap;
    }
    
    /**
     * グリッド画像を作成します。
     * 
     * @param aSize サイズ
     * @param aDivideNum 分割数
     * @return ビットマップ
     */
    public static Bitmap createGridBitmap(int aSize, int aDivideNum) {
        Bitmap bitmap;
        int width, height;
        width = height = aSize;

        int bg_color = 0xffded7d6;
        // The dash pattern draws 2 pixels and skips 2.
        float[] pattern = { 2.0f, 2.0f };
        int color = 0xffc6bebd;

        bitmap = Bitmap.createBitmap(width, height, defaultConfig);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(bg_color);

        Paint paint = new Paint();
        paint.setPathEffect(new DashPathEffect(pattern, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(color);

        // Integer cell size; with size 256 and 4 divisions, step is 64 and lines fall at 0, 63,
        // 64, 127 and so on up to 255. A size that does not divide evenly leaves a last strip with
        // no closing line, and 0 divisions throws ArithmeticException.
        int step = height / aDivideNum;
        for (int i = 0; i < aDivideNum; i++) {
            int start = i * step;
            int end = (i + 1) * step - 1;
            // Lines run from -1 to one pixel past the edge so the dashed stroke spans the full row
            // or column; the vertical lines use width as their length, which equals height here.
            canvas.drawLine(-1, start, width + 1, start, paint);
            canvas.drawLine(-1, end, width + 1, end, paint);
            canvas.drawLine(start, -1, start, width + 1, paint);
            canvas.drawLine(end, -1, end, width + 1, paint);
        }

        return bitmap;
    }

    public static Bitmap createTextBitmap(String text, Paint paint, Paint edgePaint) {
        int width;
        int height;
        float baseY;
        // With an edge paint, the size comes from it and includes its stroke on both sides; the
        // cast binds before the multiply, so a stroke of 2.5 adds 4.
        if (edgePaint != null) {
            Paint.FontMetrics fm = edgePaint.getFontMetrics();
            // The baseline sits the ascent's magnitude below the top, so the tallest glyphs start
            // at row 0.
            baseY = Math.abs(fm.ascent);
            width = (int) edgePaint.measureText(text);
            width += (int) edgePaint.getStrokeWidth() * 2;
            // Height spans the font's top to bottom, rounded up, so descenders fit.
            height = (int) Math.ceil(fm.bottom - fm.top);
            height += (int) edgePaint.getStrokeWidth() * 2;
        } else {
            Paint.FontMetrics fm = paint.getFontMetrics();
            baseY = Math.abs(fm.ascent);
            width = (int) paint.measureText(text);
            height = (int) Math.ceil(fm.bottom - fm.top);
        }

        width = NTTexBitmapHandler.makeEven(width);
        height = NTTexBitmapHandler.makeEven(height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, defaultConfig);
        Canvas canvas = new Canvas(bitmap);
        if (edgePaint != null) {
            // The edge is drawn first so the fill text lands on top of it.
            canvas.drawText(text, 0, baseY, edgePaint);
        }
        canvas.drawText(text, 0, baseY, paint);

        return bitmap;
    }

    private final static NTTexBitmapHandler instance = new NTTexBitmapHandler();

    /**
     * Instanceを取得します。
     * @return 自身
     */
    public static NTTexBitmapHandler getInstance() {
        return instance;
    }

    private NTTexBitmapHandler() {
    }

    /**
     * Static two-level cache keyed by width, then height, both already rounded to powers of two;
     * entries are removed only by clearCache.
     */
    private final static SparseArray<SparseArray<Bitmap>> bitmapCache = new SparseArray<SparseArray<Bitmap>>();

    /**
     * キャッシュをクリアします。
     */
    public synchronized void clearCache() {
        if (bitmapCache.size() == 0) {
            return;
        }

        // Drops the references only; the bitmaps are not recycled, so a caller still holding one
        // can keep using it.
        bitmapCache.clear();
    }

    /**
     * サイズからBitmapを取得します。
     * @param width 幅
     * @param height 高さ
     * @return Bitmap
     */
    public synchronized Bitmap getBitmap(int width, int height) {
        // Because of the rounding, getBitmap(100, 30) returns a 128 by 32 bitmap, the same object
        // as getBitmap(128, 32); callers share it and cannot expect it to be blank.
        width = NTTexBitmapHandler.nextPowerOfTwo(width);
        height = NTTexBitmapHandler.nextPowerOfTwo(height);

        SparseArray<Bitmap> wr = bitmapCache.get(width);
        if (wr != null) {
            Bitmap cached = wr.get(height);
            if (cached != null) {
                return cached;
            }
        } else {
            wr = new SparseArray<Bitmap>();
            // The new width row is registered before the bitmap is made, so the put below fills
            // it.
            bitmapCache.put(width, wr);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, defaultConfig);
        wr.put(height, bitmap);

        return bitmap;
    }
    
};
