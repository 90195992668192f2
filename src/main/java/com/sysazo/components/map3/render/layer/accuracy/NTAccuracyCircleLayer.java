/*
 * Map layer that draws the location-accuracy circle around the user's position. setAccuracy and
 * setUserLocation only store values. Each onDraw checks that the renderer helper reports the user
 * location as visible, that accuracy-circle data exists, and that both values have been set. It
 * then pushes center, radius and colors into its single NTAccuracyCircle and draws it with the
 * camera's perspective projection. It never consumes touches, and its lifecycle and GL-release
 * hooks do nothing.
 */
package com.sysazo.components.map3.render.layer.accuracy;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.type.NTAccuracyCircleData;
import com.sysazo.components.map3.type.NTUserLocationData;

import javax.microedition.khronos.opengles.GL11;

public class NTAccuracyCircleLayer extends NTMapLayer {

    private final NTMapGLRendererHelper rendererHelper;

    /**
     * Float.MIN_VALUE is the smallest positive float, not a negative number, and serves as the
     * "not set" marker checked in onDraw; passing exactly that value keeps the circle hidden.
     */
    private float accuracy = Float.MIN_VALUE;
    private NTAccuracyCircle circle;
    /**
     * Starts as a copy of the empty-location marker, and setUserLocation writes into it through
     * set, so onDraw can compare it against that marker.
     */
    private NTGeoLocation userLocation = new NTGeoLocation(NTUserLocationData.EMPTY_LOCATION);

    public NTAccuracyCircleLayer(Context context, INTMapEnvironment environment, NTGLHandler handler) {
        super(environment);

        this.rendererHelper = environment.getRendererHelper();
        this.circle = new NTAccuracyCircle(context);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    @Override
    public void onUnload() {
    }

    @Override
    protected void onDraw(GL11 gl, INTMapEnvironment environment) {
        if (!rendererHelper.isUserLocationVisible()) {
            return;
        }

        NTAccuracyCircleData accuracyCircleData = rendererHelper.getAccuracyCircleData();
        if (accuracyCircleData == null) {
            return;
        }

        if (userLocation.equals(NTUserLocationData.EMPTY_LOCATION) || accuracy == Float.MIN_VALUE) {
            return;
        }

        circle.setCenter(userLocation);
        circle.setRadius(accuracy);
        circle.updateFromData(accuracyCircleData);

        NTMapGLCamera glCamera = environment.getGLCamera();
        glCamera.setProjectionPerspective();
        circle.draw(gl, glCamera);
        glCamera.setProjectionPerspective();
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    /**
     * 位置精度を設定します。
     *
     * @param accuracy 位置精度
     */
    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * ユーザーのいちを設定します。
     *
     * @param location ユーザーの位置情報。
     */
    public void setUserLocation(NTGeoLocation location) {
        userLocation.set(location);
    }
}
