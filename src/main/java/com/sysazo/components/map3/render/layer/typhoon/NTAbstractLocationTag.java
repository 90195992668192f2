package com.sysazo.components.map3.render.layer.typhoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import javax.microedition.khronos.opengles.GL11;

/**
 * Location-bound tag.
 */
public abstract class NTAbstractLocationTag {

    private NTGLView view;
    private NTGeoLocation location;
    private Context context;

    /**
     * Set by markTextureDirty; render() then releases the old texture through the GL handle and
     * builds a new one from a fresh Bitmap.
     */
    private boolean textureStale = false;

    /**
     * Map GL を含めた親Viewのコンテキストと位置情報。
     * @param context
     * @param location
     */
    public NTAbstractLocationTag(Context context, NTGeoLocation location) {
        this.context = context;
        this.location = location;
        view = new NTGLView(Float.MIN_VALUE, Float.MIN_VALUE);
    }

    /**
     * Bitmap のビットマップを作成する。
     * @param context コンテキスト
     * @return Bitmap
     */
    protected abstract Bitmap createBitmap(Context context);

    /**
     * Bitmapの高さを返します
     *
     * @return Bitmapの高さ
     */
    public int getBitmapHeight() {
        // Builds a full Bitmap only to read its height, then recycles it; returns 0 when
        // createBitmap returns null.
        Bitmap bitmap = createBitmap(context);
        if (bitmap == null) {
            return 0;
        }
        final int bitmapHeight = bitmap.getHeight();
        bitmap.recycle();
        return bitmapHeight;
    }

    /**
     * Renders the location tag.
     *
     * Releases a stale texture, creates the texture from the Bitmap if none
     * has been set, then draws the GL view at the location.
     *
     * @param gl
     * @param camera
     */
    public void render(GL11 gl, NTNvGLCamera camera) {
        // A null location, such as one built from a too-short coordinate list, draws nothing.
        if (location == null) {
            return;
        }
        if (textureStale) {
            view.releaseTextures(gl);
            textureStale = false;
        }
        // The texture is built here because it needs the GL handle. createBitmap runs again each
        // time the texture is missing, and the Bitmap is recycled right after the texture is made.
        if (view.getCurrentTexture() == null) {
            Bitmap bitmap = createBitmap(context);
            if (bitmap == null) {
                return;
            }
            view.setTexture(
                    new NTTexture(gl, bitmap, GL11.GL_LINEAR, GL11.GL_LINEAR),
                    NTGLView.NTGLTextureType.NORMAL);
            bitmap.recycle();
        }
        // Tags are drawn in screen pixels at the projected point; the perspective projection is
        // set again afterwards for the draws that follow.
        camera.setProjectionOrtho2D();
        final PointF camPt = camera.worldToClient(location);
        view.setPosition(camPt.x, camPt.y);
        view.draw(gl);
        camera.setProjectionPerspective();
    }

    /**
     * Destroys the location tag. Nothing to release here.
     */
    public void destroy() {
    }

    /**
     * Releases OpenGL resources. Nothing to release here.
     *
     * @param gl
     */
    public void releaseGl(GL11 gl) {
    }

    /**
     * Clears the anchor GL view.
     */
    public void invalidate() {
        // Drops the textures without a GL handle; the next render() rebuilds them from
        // createBitmap.
        view.clearTextures();
    }

    /**
     * Sets the view's gravity.
     *
     * @param gravity
     */
    public void setGravity(NTMapDataType.NTGravity gravity) {
        view.setGravity(gravity);
    }

    /**
     * Sets the view's offset
     *
     * @param offset
     */
    public void setOffset(NTVector2 offset) {
        view.setOffset(offset);
    }

    /**
     * Releases the texture and regenerates the Bitmap on the next render() call.
     */
    protected void markTextureDirty() {
        textureStale = true;
    }

}
