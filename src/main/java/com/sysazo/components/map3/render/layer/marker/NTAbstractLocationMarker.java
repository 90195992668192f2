/*
 * Draws a location marker either as the parent's textured view or as a 3D model, switching on
 * renderingMode. drawMarker first releases the models waiting in a synchronized list while it
 * holds the GL interface, then takes the model path or the parent's path, and handleTouch follows
 * the same switch. updateLocation writes both the parent's location and the model render status,
 * and drawModels draws nothing until that status holds a location different from a
 * default-constructed one. selectModel returns the primary model unless a fallback model is set
 * and the marker is disabled or has no primary model.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NT3DModelRenderStatus;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.type.NTAbstract3DModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 位置情報を表示するマーカの抽象クラスです。
 *
 */
public abstract class NTAbstractLocationMarker extends NTAbstractMarker {

    /**
     * 未設定の位置情報。
     */
    private static final NTGeoLocation UNSET_LOCATION = new NTGeoLocation();

    /**
     * 表示モードの定義。
     */
    public enum RenderingMode {
        TEXTURE,
        MODELS
    }

    /**
     * 表示モード格納フィールド。
     */
    private RenderingMode renderingMode = RenderingMode.TEXTURE;

    /**
     * 標準の模型を格納します。
     */
    private NTAbstract3DModel primaryModel;

    /**
     * 代替表示用の模型を格納します。
     */
    private NTAbstract3DModel fallbackModel;

    /**
     * 模型の描画ステータス。
     */
    private final NT3DModelRenderStatus renderStatus;

    /**
     * 描画スレッドで解放する模型のリスト。
     */
    private final List<NTAbstract3DModel> models;

    /**
     * コンストラクタ。
     *
     * @param context コンテキスト
     */
    public NTAbstractLocationMarker(Context context) {
        // The parent setters mean this starts orthographic with touch off on the view, not
        // draggable, and rotating with the map.
        super(context);
        setPerspective(false);
        setBillboard(false);
        setRotateWithMap(true);
        // drawMarker empties this list while holding the list's own lock, so adding and draining
        // must both go through that lock.
        models = Collections.synchronizedList(new LinkedList<NTAbstract3DModel>());
        renderStatus = new NT3DModelRenderStatus();
    }

    /**
     * The drag and animation-end hooks here are empty, so this marker takes no action on them.
     */
    @Override
    void onDragMove() {
    }

    @Override
    void onPointAnimationEnd() {
    }

    @Override
    void onScaleAnimationEnd() {
    }

    @Override
    void onDragStart() {
    }

    @Override
    void reset() {
        super.reset();
        // Only the primary model's textures are released here, on top of the parent's clearing of
        // view textures and the callout; the fallback model is left as it is.
        if (primaryModel != null) {
            primaryModel.releaseTextures();
        }
    }

    @Override
    void drawMarker(GL11 gl, INTMapEnvironment env) {
        // 解放待ちの模型をここで解放する。
        synchronized (models) {
            // Release happens here because it needs the GL interface that only the draw call
            // receives, and the list is cleared inside the same lock so no entry is dropped
            // unreleased.
            for (NTAbstract3DModel model : models) {
                model.release(gl);
            }
            models.clear();
        }
        if (renderingMode == RenderingMode.MODELS) {
            drawModels(gl, env);
        } else {
            super.drawMarker(gl, env);
        }
    }

    @Override
    Bitmap createDefaultBitmap() {
        // The pin is built for the screen density, for example 2.0, and the parent recycles this
        // bitmap once the texture is built.
        return NTMarkerResource.createPinBitmap(context.getResources().getDisplayMetrics().density);
    }

    @Override
    boolean handleTouch(NTTouchEvent screen, NTTouchEvent client) {
        // In model mode the screen event always goes straight to the view, so the parent's choice
        // of the ground event for 3D is skipped.
        if (renderingMode == RenderingMode.MODELS) {
            return handleTouchView(screen);
        } else {
            return super.handleTouch(screen, client);
        }
    }

    /**
     * 位置情報を更新します。
     *
     * @param location 位置情報
     */
    void updateLocation(NTGeoLocation location) {
        setLocation(location);
        // drawModels checks the render status location, not the parent's, against the unset value,
        // so both must be written.
        renderStatus.setLocation(location);
    }

    /**
     * 表示対象モデルを選択します。
     * @return 模型情報 利用可能な模型が存在しない場合はnull
     */
    private NTAbstract3DModel selectModel() {
        NTAbstract3DModel model;
        // Worked cases: with no fallback, the primary is returned even when it is null; with a
        // fallback, an enabled marker and a primary, the primary is returned; a disabled marker or
        // a null primary gives the fallback.
        if (fallbackModel == null) {
            // 代替模型が未設定の場合は標準模型を返す。
            model = primaryModel;
        } else if (isEnabled() && primaryModel != null) {
            // 自身が有効かつ、標準模型が有効な場合は標準模型を返す。
            model = primaryModel;
        } else {
            // 上記以外の場合は代替模型を利用する。
            model = fallbackModel;
        }
        return model;
    }

    /**
     * 模型の描画を行います。
     * @param gl GLインターフェース
     * @param env 描画環境
     */
    private void drawModels(GL11 gl, INTMapEnvironment env) {
        // A hidden marker or one with no location yet draws nothing, and no hit rect or callout
        // update happens for it.
        if (!isVisible() || UNSET_LOCATION.equals(renderStatus.getLocation())) {
            return;
        }
        final NTAbstract3DModel model = selectModel();
        if (model == null) {
            return;
        }
        // マーカ情報の更新。
        final NTMapGLCamera camera = env.getGLCamera();
        final float zoomLevel = camera.getTileZoomLevel();

        // 方向の決定。
        float heading;
        final float pitch;
        if (isRotatedWithMap()) {
            heading = getRotation();
        } else {
            heading = camera.getDirection() + 0.0f;
        }
        if (is3D()) {
            // 3D表示時は仰角を0とする。
            pitch = 0;
        } else {
            // In 2D the elevation is 90 minus the camera tilt, so a tilt of 30 gives 60, and the
            // heading is replaced with the camera direction.
            pitch = 90 - camera.getTilt();
            // 2D表示時は地図の傾きと向きに合わせる。
            heading = 0.0f + camera.getDirection();
        }

        final NTFloorData floor = env.getFloorData();
        float alpha = 1.0f;
        // Follows the parent's floor rule: a marker on another floor whose display type is
        // TRANCELUCENT is drawn at 40% opacity.
        if (!isOnSameFloor(floor) && getFloorDisplayType() == NTMapDataType.NTFloorDisplayType.TRANCELUCENT) {
            alpha = 0.4f;
        }

        renderStatus.setVisible(isVisible());
        renderStatus.applyHeading(heading);
        renderStatus.applyElevation(pitch);
        // The zoom-based scale and the marker's own scale are passed separately; with no zoom
        // scaling the first is 1.0.
        renderStatus.applyScale(getScaleForZoom(zoomLevel));
        renderStatus.applyOpacity(alpha);
        renderStatus.applySize(getScale());

        model.setRenderStatus(renderStatus);
        // While the model animates, each frame asks for another redraw so the animation keeps
        // advancing.
        if (model.isAnimating()) {
            requestRedraw();
        }
        model.render(gl, env, is3D());
        // The hit rect is taken from the model's bounds after rendering, so touch tests match what
        // was drawn; the callout is then placed using 2D screen coordinates.
        setHitRect(model.getBounds());
        drawCallout(gl, camera, false);
    }

}
