/*
 * Draws one image repeatedly along a recorded list of locations on the GL map, thinning the points
 * so their spacing follows the current zoom. Each frame, draw reloads or lazily loads the texture,
 * derives a zoom-dependent scale, updates the thinned visibleLocations list, and stamps the image
 * at every thinned point the listener reports as visible. draw and releaseTexture both hold the
 * lock on this object while they touch the texture. Nothing is drawn until enabled is set, a
 * listener is attached and textureResId is not -1.
 */
package com.sysazo.components.map3.render.layer.sweptpath;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.type.NTZoomRange;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL11;

/**
 * 軌跡管理クラスです。<br>
 * 画像を位置情報に沿って地図上に引くクラスです。<br>
 */
public class NTMapSweptPath {
    protected Context context;

    /** 位置情報のリスト */
    private LinkedList<NTMapSweptLocationData> locations;
    /** 間隔を空けて間引いた描画対象の位置リスト */
    private LinkedList<NTMapSweptLocationData> visibleLocations;
    /** 有効無効の切り替えのためのフラグ */
    private boolean enabled;
    /** テクスチャ再作成保留 */
    private boolean texturePending;
    /** テクスチャ */
    private NTTexture texture;
    /** 軌跡画像のリソースID */
    private int textureResId;
    /** 表示するズーム範囲 */
    private NTZoomRange zoomRange;
    /** 最小表示倍率 */
    private float minScale;
    /** 表示倍率 */
    private PointF scale;
    /** 表示位置中心 */
    private PointF pivot;
    /** テクスチャ描画点スペーシング係数 */
    private float spacingFactor;
    /** 前回ズームレベル */
    private int lastZoomLevel;
    /** 強制アップデート */
    private boolean forceUpdate;

    /**
     * Supplies the per-point visibility test and the zoom bounds used to scale the image; while it
     * is null, draw returns before doing anything.
     */
    NTOnMapSweptPathStatusListener listener;

    /**
     * isVisible filters each thinned point before it is drawn; the min and max zoom levels are the
     * endpoints of the linear scale interpolation in draw.
     */
    interface NTOnMapSweptPathStatusListener {
        boolean isVisible(NTGeoLocation location);

        float getMinZoomLevel();
        
        float getMaxZoomLevel();
    }

    /**
     * テクスチャを解放します。
     * 
     * @param gl
     */
    synchronized void releaseTexture(GL11 gl) {
        // Does nothing when no texture is loaded, so calling it again after a release is harmless.
        if (texture == null) {
            return;
        }

        texture.release(gl);
        // Clearing the reference makes the next draw load a fresh texture from textureResId.
        texture = null;
    }

    /**
     * 与えられたズームレベルで、表示可能ならtrueを返します。
     * @param zoom ズームレベル
     */
    final boolean isVisibleAtZoom(float zoom) {
        // With no zoom range set, the path is drawn at every zoom level.
        if (zoomRange == null) {
            return true;
        }
        return zoomRange.contains(zoom);
    }

    /**
     * Drops the texture reference and the pending flag without calling release on the texture, so
     * the next draw loads a new texture.
     */
    void reset() {
        texture = null;
        texturePending = false;
    }

    public void draw(GL11 gl, INTMapEnvironment environment) {
        if (!enabled) {
            return;
        }
        if (listener == null) {
            return;
        }

        synchronized (this) {
            // A pending request discards the current texture first, so the load below picks up the
            // current textureResId.
            if (texturePending) {
                if (texture != null) {
                    texture.release(gl);
                    texture = null;
                }
                texturePending = false;
            }
            if (texture == null) {
                // -1 means no image is set; the frame ends here without drawing anything.
                if (textureResId == -1) {
                    return;
                }
                texture = new NTTexture(context, gl, textureResId, environment.getTextureHandler());
            }

            NTMapGLCamera camera = environment.getGLCamera();
            // Scale grows linearly from minScale at the listener's min zoom to 1 at its max zoom;
            // for example, minScale 0.5, zoom range 10 to 18 and camera zoom 14 give 0.5 + 4 / 8 *
            // 0.5 = 0.75. It stays 1 when minScale is 1 or either bound is -1.
            float scale = 1.0f;
            if (minScale != 1.0f) {
                float maxZoom = getMaxZoom();
                float minZoom = getMinZoom();
                if (maxZoom != -1 && minZoom != -1) {
                    scale = minScale + (camera.getTileZoomLevel() - minZoom) / (maxZoom - minZoom) * (1.0f - minScale);
                }
            }
            
            this.scale.set(scale, scale);
            // A pivot at the texture centre makes drawAt centre the image on each point.
            this.pivot.set(texture.getWidth() / 2.0f, texture.getHeight() / 2.0f);

            // The thinned list is rebuilt from scratch only when the integer zoom level changes or
            // forceUpdate was set; otherwise only points after the last kept one are thinned and
            // appended.
            boolean updateFlag = forceUpdate || lastZoomLevel != (int) camera.getTileZoomLevel();
            forceUpdate = false;
            updateVisibleLocations(camera, updateFlag);

            NTVector2 outPosition = new NTVector2();
            for (NTMapSweptLocationData data : visibleLocations) {
                if (!listener.isVisible(data.getLocation())) {
                    continue;
                }
                // Converts the geographic location into ground coordinates, written into the
                // reused vector.
                environment.getGLCamera().worldToGround(data.getLocation(), outPosition);
                drawAt(gl, outPosition);
            }
        }
    }

    /**
     * Returns -1 when no listener is attached; draw treats -1 as a missing bound.
     */
    private float getMinZoom() {
        float minZoom = -1;
        if (listener != null) {
            minZoom = listener.getMinZoomLevel();
        }
        return minZoom;
    }

    private float getMaxZoom() {
        float maxZoom = -1;
        if (listener != null) {
            maxZoom = listener.getMaxZoomLevel();
        }
        return maxZoom;
    }

    private void drawAt(GL11 gl, NTVector2 outPosition) {
        // Push and pop keep each stamp's transform from carrying over to the next point.
        gl.glPushMatrix();
        gl.glTranslatef(outPosition.x, outPosition.y, 0);
        gl.glRotatef(0, 0, 0, 1);
        gl.glScalef(scale.x, scale.y, 1.f);
        // Applied to vertices before the scale, this moves the texture centre to the origin, so
        // scaling happens about the centre and the centre lands on the point.
        gl.glTranslatef(-pivot.x, -pivot.y, 0);
        texture.draw(gl);
        gl.glPopMatrix();
    }

    /**
     * isLocation is the rebuild flag computed in draw.
     */
    private void updateVisibleLocations(NTMapGLCamera camera, boolean isLocation) {
        int currentZoomLevel = (int) camera.getTileZoomLevel();

        // 現在位置・ズームレベルでの1ピクセルあたりの距離を取得する.
        float minZ = NTMapUtils.getMetersPerPixel(camera.getLocation(), (int) camera.getTileZoomLevel(), camera.getTileSize());

        // The spacing threshold in metres is the ground length of one pixel times spacingFactor,
        // so kept points keep a steady on-screen spacing: 2.5 m per pixel and a factor of 20 give
        // 50 m.
        float reductionFactor = spacingFactor;

        // スケーリングに対して軌跡の間隔を調整する.
        float additionalScaledVisibleSpacePerMeter = minZ * reductionFactor;
        // Recording the level here is what lets the next draw detect a zoom change.
        lastZoomLevel = currentZoomLevel;

        // ズーム変更または強制更新がある場合は軌跡を再計算する.
        if (isLocation) {
            visibleLocations.clear();

            float consumraion = 0;
            for (NTMapSweptLocationData data : locations) {
                // The first location is always kept, so a non-empty location list never yields an
                // empty visible list.
                if (visibleLocations.size() == 0) {
                    visibleLocations.add(data);
                    continue;
                }

                // Distances are summed until they exceed the threshold; with threshold 10 and
                // distances 4, 4, 4 the third point is kept and the sum restarts at 0.
                consumraion += data.getDistance();
                if (consumraion > additionalScaledVisibleSpacePerMeter) {
                    visibleLocations.add(data);
                    consumraion = 0;
                }
            }
        } else {
            // 前回最後に追加した位置より後ろの位置だけを追加する.
            float consumraion = 0;
            int startIndex = -1;

            // Finds the last kept point by scanning backward; the data class defines no equals, so
            // this matches the same instance. If it is not found, or nothing is kept yet,
            // startIndex stays -1 and the scan starts at index 0.
            if (visibleLocations.size() != 0) {
                NTMapSweptLocationData lastData = visibleLocations.getLast();
                for (int i = locations.size() - 1; i >= 0; i--) {
                    if (!lastData.equals(locations.get(i))) {
                        continue;
                    }
                    startIndex = i;
                    break;
                }
            }

            // The sum starts at 0 right after the last kept point, matching how the full rebuild
            // counts distance after each kept point.
            for (int i = startIndex + 1; i < locations.size(); i++) {
                NTMapSweptLocationData data = locations.get(i);
                if (visibleLocations.size() == 0) {
                    visibleLocations.add(data);
                    continue;
                }

                consumraion += data.getDistance();
                if (consumraion > additionalScaledVisibleSpacePerMeter) {
                    visibleLocations.add(data);
                    consumraion = 0;
                }
            }
        }
    }
}
