/*
 * Stand-in for the native renderer library's 3D model, written for this project: it draws
 * nothing, so it covers no screen area and has no animation.
 */
package com.sysazo.components.map3.render.ndk.gl.objes;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

public class NTNvFbxes {

    public void setLocation(NTGeoLocation location) {
    }

    public void setOffset(PointF offset) {
    }

    public void setAngle(float angle) {
    }

    public void setTilt(float tilt) {
    }

    public void setWorldScale(float scale) {
    }

    public void setScale(float scale) {
    }

    public void setAlpha(float alpha) {
    }

    public void setAmbient(float ambient) {
    }

    public void setMotion(String motion) {
    }

    public void setThemeColor(String themeColor) {
    }

    public void render(NTNvGLCamera camera) {
    }

    public RectF getDisplayRect() {
        return new RectF();
    }

    public boolean hasAnimation() {
        return false;
    }

    public void resetTexture() {
    }

    public void destroy() {
    }
}
