/*
 * Wraps one OpenGL ES 1.1 texture and draws it on screen with the OES draw-texture extension.
 * Pixels come from a bitmap or from a drawable resource, and the bitmap is copied into the
 * top-left corner of a buffer bitmap obtained from NTTexBitmapHandler. ratioU and ratioV record
 * how much of that buffer holds the image. Resource textures go through NTTextureHandler, which
 * shares one GL texture per resource id and counts its holders, so release deletes the GL texture
 * only when the last holder lets go. Bitmap textures get no handler, and they are the only ones
 * updateBitmap accepts.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

public class NTTexture2D {
    private NTTextureHandler textureHandler;

    /**
     * Integer.MIN_VALUE means the texture was not cached through the handler, so release deletes
     * the GL texture directly.
     */
    private int cacheKey = Integer.MIN_VALUE;
    private int textureId = 0;
    // 画像サイズ.
    private int width;
    private int height;

    /**
     * Size of the allocated GL storage, which can be larger than width and height.
     */
    private int textureWidth;
    private int textureHeight;

    /**
     * Fraction of the storage the image occupies, from calcRatio; used as the far texture
     * coordinate.
     */
    private float ratioU;
    private float ratioV;

    /**
     * Applied through the current color on each draw.
     */
    private float alpha = 1f;

    public NTTexture2D(Context context, GL11 gl, int resId, NTTextureHandler textureHandler) {
        this(context, gl, resId, textureHandler, GL11.GL_NEAREST, GL11.GL_NEAREST);
    }

    public NTTexture2D(Context context, GL11 gl, int resId, NTTextureHandler textureHandler, int minFilter, int magFilter) {
        // Resource textures need the handler for sharing, so construction fails before any GL work
        // when it is missing.
        if (textureHandler == null) {
            throw new RuntimeException("Unsupport TextureHandler subImage");
        }
        this.textureHandler = textureHandler;
        loadTexture(context, gl, resId, minFilter, magFilter);
    }

    public NTTexture2D(GL11 gl, Bitmap bitmap) {
        this(gl, bitmap, GL11.GL_NEAREST, GL11.GL_NEAREST);
    }

    public NTTexture2D(GL11 gl, Bitmap bitmap, int minFilter, int magFilter) {
        uploadBitmap(gl, bitmap, minFilter, magFilter);
    }

    /**
     * Divides image size by buffer size and, unless they are equal, subtracts 0.001 so the
     * coordinate stays just inside the image edge. For example, 100 over 128 gives 0.78125 and
     * returns 0.78025, while 128 over 128 returns exactly 1.
     */
    private static float calcRatio(int size, int bufferSize) {
        final float ratio = ((float) size) / ((float) bufferSize);
        return 1.0f != ratio ? ratio - 0.001f : 1.0f;
    }

    private void uploadBitmap(GL11 gl, Bitmap bitmap, int minFilter, int magFilter) {
        // A null bitmap leaves every field untouched, so textureId stays 0.
        if (bitmap == null) return;

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        // The handler's bitmap fixes the GL storage size; the source must fit in it, because
        // texSubImage2D writes the source at offset 0,0.
        Bitmap newBitmap = NTTexBitmapHandler.getInstance().getBitmap(width, height);

        // テクスチャサイズ.
        textureWidth = newBitmap.getWidth();
        textureHeight = newBitmap.getHeight();

        ratioU = calcRatio(width, textureWidth);
        ratioV = calcRatio(height, textureHeight);

        // テクスチャを生成
        int[] textures = new int[1];
        gl.glGenTextures(1, textures, 0);
        textureId = textures[0];
        gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
        // texImage2D allocates storage at the buffer bitmap's size, then texSubImage2D overwrites
        // its top-left corner with the real pixels.
        GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, newBitmap, 0);
        GLUtils.texSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, bitmap);

        // Clamping keeps edge samples from wrapping to the opposite side of the buffer.
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_S, GL11.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_WRAP_T, GL11.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, minFilter);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, magFilter);

        // テクスチャはいったん無効にする
        gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
    }

    /**
     * On a cache hit the stored parameters are copied, and getTextureParam adds a holder. On a
     * miss the resource is decoded, uploaded and recycled, then registered with a count of one.
     */
    private void loadTexture(Context context, GL11 gl, int resId, int minFilter, int magFilter) {

        // Setting cacheKey makes release go through the handler.
        cacheKey = resId;

        if (textureHandler.hasTexture(cacheKey)) {
            NTTextureHandler.NTCacheTextureParam info = textureHandler.getTextureParam(cacheKey);
            textureId = info.textureId;
            width = (int) info.width;
            height = (int) info.height;
            textureWidth = (int) info.textureWidth;
            textureHeight = (int) info.textureHeight;
            ratioU = info.ratioU;
            ratioV = info.ratioV;
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            uploadBitmap(gl, bitmap, minFilter, magFilter);
            if (bitmap != null) {
                bitmap.recycle();
            }

            NTTextureHandler.NTCacheTextureParam info = new NTTextureHandler.NTCacheTextureParam(
                    textureId, width, height, textureWidth, textureHeight, ratioU, ratioV);
            textureHandler.cacheTexture(resId, info);
        }
    }

    /** テクスチャ解放. */
    public void release(GL11 gl) {
        if (gl == null) return;

        // releaseTexture returns false while other holders remain or when the id is not
        // registered. The shared GL texture is then left alive, and only this object's id is
        // cleared.
        if (cacheKey != Integer.MIN_VALUE && !textureHandler.releaseTexture(cacheKey)) {
            textureId = 0;
            return;
        }

        // テクスチャを解放
        gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
        gl.glDeleteTextures(1, new int[]{textureId}, 0);
        textureId = 0;
    }

    /**
     * 指定地点に描画する.
     *
     * @param gl GL
     * @param camera カメラ
     */
    public void drawAt(GL11 gl, NTNvCamera camera, float pivotX, float pivotY) {
        // Passing false makes the pivot the image's top-left corner.
        drawCentered(gl, camera, pivotX, pivotY, false);
    }

    public void drawTexture(GL11 gl, NTNvCamera camera, float cropX, float cropY, float cropWidth, float cropHeight,
                            float pivotX, float pivotY, float drawWidth, float drawHeight, boolean isCenter) {
        gl.glEnable(GL11.GL_TEXTURE_2D);

        // テクスチャ有効化
        gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
        // 描画エリア指定
        int[] cropRect = {(int) cropX, (int) (cropY + cropHeight), (int) cropWidth, -(int) cropHeight};
        gl.glTexParameteriv(GL11.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, cropRect, 0);
        // ビューポートの最下層を起点とするので、補正.
        pivotY = camera.getClientHeight() - pivotY - drawHeight;
        // Centering shifts left by half the width and up by half the height. In the example above,
        // y becomes 680, so the box spans 80 to 120 from the top, centred on 100.
        if (isCenter) {
            pivotX -= drawWidth / 2.0f;
            pivotY += drawHeight / 2.0f;
        }

        // This color stays set after the draw returns.
        gl.glColor4f(1.0f, 1.0f, 1.0f, alpha);
        ((GL11Ext) gl).glDrawTexfOES(pivotX, pivotY, 0, drawWidth, drawHeight);

        gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
    }

    /**
     * 中心位置指定で描画.
     *
     * @param gl GL
     * @param camera カメラ
     * @param isCenter true=中心位置指定、false=Leftベース指定
     */
    public void drawCentered(GL11 gl, NTNvCamera camera, float pivotX, float pivotY, boolean isCenter) {
        // Crops the whole image and draws it at its own pixel size.
        drawTexture(gl, camera, 0f, 0f, width, height, pivotX, pivotY, width, height, isCenter);
    }

    public float getAlpha() {
        return alpha;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getTextureId() {
        return textureId;
    }

    public float getRatioU() {
        return ratioU;
    }

    public float getRatioV() {
        return ratioV;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * テクスチャを部分更新する.
     *
     * @param gl GL
     * @param bitmap 更新後のBitmap
     */
    public boolean updateBitmap(GL11 gl, Bitmap bitmap) {
        // Only handler-less textures can be rewritten, since a cached texture can be shared by
        // other holders.
        if (textureHandler != null) {
            throw new RuntimeException("Unsupport TextureHandler subImage");
        }

        // Returns false only for a null bitmap; every other path returns true.
        if (bitmap == null) return false;

        // If the new image exceeds the allocated storage, the filters are read back from GL, the
        // old texture is released and a new one is uploaded, so textureId changes.
        if (textureWidth < bitmap.getWidth() || textureHeight < bitmap.getHeight()) {
            int[] minFilter = new int[1];
            int[] magFilter = new int[1];
            gl.glBindTexture(GL11.GL_TEXTURE_2D, getTextureId());
            gl.glGetTexParameteriv(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, minFilter, 0);
            gl.glGetTexParameteriv(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, magFilter, 0);
            gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);

            release(gl);
            uploadBitmap(gl, bitmap, minFilter[0], magFilter[0]);
        } else {
            // Otherwise the existing storage is kept and only its pixels are replaced.
            final int newWidth = bitmap.getWidth();
            final int newHeight = bitmap.getHeight();

            // 画像サイズが異なる場合は、サイズを調整する.
            if (width != newWidth || height != newHeight) {
                width = newWidth;
                height = newHeight;

                ratioU = calcRatio(bitmap.getWidth(), textureWidth);
                ratioV = calcRatio(bitmap.getHeight(), textureHeight);
            }

            // テクスチャを指定し再転送
            gl.glBindTexture(GL11.GL_TEXTURE_2D, getTextureId());

            GLUtils.texSubImage2D(GL11.GL_TEXTURE_2D, 0, 0, 0, bitmap);

            gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
        }
        return true;
    }
}
