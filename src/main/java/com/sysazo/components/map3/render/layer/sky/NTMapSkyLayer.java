/*
 * Draws a sky bitmap across the camera's sky rectangle in a 2D orthographic projection and then
 * restores the perspective projection. setSkyResId records a new drawable id, flags the texture as
 * stale and requests a redraw. loadTexture, called from onDraw where a GL11 is available, decodes
 * the resource and replaces the texture only when the id has changed or no texture exists.
 */
package com.sysazo.components.map3.render.layer.sky;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;

import javax.microedition.khronos.opengles.GL11;

/**
 * 空レイヤ。
 */
public class NTMapSkyLayer extends NTMapLayer {

    private final Context mContext;
    /**
     * -1 means no sky resource is set, and loadTexture then returns null so nothing is drawn.
     */
    private int mSkyResId = -1;
    private NTTexture2D mTex = null;
    /**
     * Set by setSkyResId and cleared once loadTexture has built the new texture.
     */
    private boolean mTexUpdateFlag = false;

    public NTMapSkyLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        mContext = context;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onUnload() {
        // Drops the reference without a GL release; because mTex is null, the next loadTexture
        // call decodes the resource again.
        mTex = null;
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    private NTTexture2D loadTexture(GL11 gl) {

        // The cached texture is reused unless a new resource id has been set.
        if (!mTexUpdateFlag && mTex != null)
            return mTex;

        if (mSkyResId == -1)
            return null;
        // The old texture is released before it is replaced, so only one sky texture is held.
        if (mTex != null)
            mTex.release(gl);

        Resources res = mContext.getResources();
        Bitmap b = BitmapFactory.decodeResource(res, mSkyResId);
        mTex = new NTTexture2D(gl, b);
        mTexUpdateFlag = false;
        return mTex;
    }

    @Override
    protected void onDraw(GL11 gl, INTMapEnvironment environment) {
        final NTMapGLCamera camera = environment.getGLCamera();
        final RectF skyRect = camera.getSkyRect();
        // Nothing is drawn when the sky area is less than one pixel tall.
        if (skyRect.height() < 1)
            return;

        NTTexture2D tex = loadTexture(gl);
        if (tex == null)
            return;
        camera.setProjectionOrtho2D();

        float dx = 0;
        float dy = 0;
        // Excess texture size is cropped. With a texture 1024×512 and a sky rect 800×300, dx = 224
        // and dy = 212, so the source starts at x = 112 (half of dx, centred horizontally) and y =
        // 212 (the full vertical excess), with size 800×300.
        if (tex.getHeight() > skyRect.height()) {
            dy = tex.getHeight() - skyRect.height();
        }
        if (tex.getWidth() > skyRect.width()) {
            dx = tex.getWidth() - skyRect.width();
        }
        // The destination is drawn one pixel taller than the sky rect.
        tex.drawTexture(gl, camera, dx / 2f, dy, tex.getWidth() - dx, tex.getHeight() - dy, 0, 0, skyRect.width(),
                skyRect.height() + 1, false);

        camera.setProjectionPerspective();
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    public void setSkyResId(int skyResId) {
        // An unchanged id causes no reload and no redraw request.
        if (mSkyResId == skyResId) {
            return;
        }
        mSkyResId = skyResId;
        mTexUpdateFlag = true;
        requestRender();
    }
}
