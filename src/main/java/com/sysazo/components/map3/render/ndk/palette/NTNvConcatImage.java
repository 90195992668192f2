/*
 * Holds one bitmap laid out as a grid of equal cells, with the column and row counts taken from an
 * NTNvPLIcon. draw copies a single cell into a box centered on a point, rotating it when asked.
 * Both constructors decode to ARGB_8888 and compute the cell size by integer division of the
 * bitmap size by those counts. After destroy recycles the bitmap, draw returns false.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class NTNvConcatImage {

	private final NTNvPLIcon mPLIcon;
	private Bitmap mBitmap;
    private final int mOneWidth;
    private int mOneHeight;

	public NTNvConcatImage(String fileName, NTNvPLIcon plIcon) {
		mPLIcon = plIcon;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(fileName));
        } catch (FileNotFoundException e) {
            // A missing file surfaces as IllegalArgumentException instead of a checked exception.
            throw new IllegalArgumentException(e);
        }
		BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Rect rect = new Rect();
        try {
            mBitmap = BitmapFactory.decodeStream(fis,rect, opt);
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
        // Integer division drops any remainder. For example, a 130-pixel-wide image with 4 columns
        // gives 32-pixel cells, and the last 2 pixel columns are never drawn.
        mOneWidth = mBitmap.getWidth() / mPLIcon.getXNum();
        mOneHeight = mBitmap.getHeight() / mPLIcon.getYNum();
	}

    public NTNvConcatImage(byte[] bytes, NTNvPLIcon plIcon) {
        mPLIcon = plIcon;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opt);
        mOneWidth = mBitmap.getWidth() / mPLIcon.getXNum();
        mOneHeight = mBitmap.getHeight() / mPLIcon.getYNum();
    }

	public void destroy() {
		if(mBitmap != null) {
			mBitmap.recycle();
		}
		mBitmap = null;
	}

	public boolean draw(Canvas canvas, int x, int y, float centerX, float centerY, float width, float height, int angle) {
        if (mBitmap == null || mPLIcon == null) {
            return false;
        }
        // x and y are a zero-based column and row. A value equal to or past the count returns
        // false without drawing; with 4 columns, x = 4 is rejected.
        if (x >= mPLIcon.getXNum() || y >= mPLIcon.getYNum()) {
            return false;
        }

        // Source cell origin: with 32x40 cells, cell (2,1) reads the rect (64,40)-(96,80).
        int w = mOneWidth * x;
        int h = mOneHeight * y;
        Rect src = new Rect(w, h, w + mOneWidth, h + mOneHeight);
        // The cell is scaled to a width-by-height box centered on (centerX, centerY). For example,
        // center (100,50) with size 20x10 gives (90,45)-(110,55).
        RectF dst = new RectF(centerX - (width / 2), centerY - (height / 2), (centerX - (width / 2)) + width, (centerY - (height / 2)) + height);

        if (angle == 0) {
            canvas.drawBitmap(mBitmap, src, dst, null);
        } else {
            canvas.save();
            // Rotates by -angle degrees around the box center, so positive angles turn
            // counterclockwise on screen. save and restore keep the rotation out of later drawing
            // on this canvas.
            canvas.rotate(- angle, centerX, centerY);
            canvas.drawBitmap(mBitmap, src, dst, null);
            canvas.restore();
        }

        return true;
	}

    public Bitmap getBitmap() {
		return mBitmap;
	}

    /**
     * Height covered by whole cells, which can be less than the bitmap height by the division
     * remainder.
     */
    public int getImageHeigth() {
		return getOneHeight() * getYNum();
	}

    public int getImageWidth() {
		return getOneWidth() * getXNum();
	}

    public int getOneHeight() {
		return mOneHeight;
	}

    public int getOneWidth() {
		return mOneWidth;
	}

	public int getXNum() {
		return mPLIcon.getXNum();
	}

	public int getYNum() {
		return mPLIcon.getYNum();
	}
}
