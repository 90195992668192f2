/*
 * Map layer that keeps the registered markers and draws the visible ones each frame. onDraw first
 * deletes the GL resources of removed markers, since that needs the GL handle. It then culls
 * against a camera enlarged beyond the screen, filters by zoom and floor, and computes each
 * marker's anchor in ground or client coordinates. The survivors are sorted into draw order and
 * drawn in that order. A reversed copy becomes tapTargets, so onTouch tests the topmost marker
 * first. markers and removedMarkers are locked on markers, and tapTargets on its own monitor.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 地図上にマーカーを描画するレイヤー.
 */
public class NTMarkerLayer extends NTMapLayer {
    /**
     * デフォルトで使用する{@link NTFloorData}.
     */
    private static final NTFloorData defaultFloor = new NTFloorData();

    /**
     * 地図状態ヘルパー.
     */
    private final NTMapStatusHelper statusHelper;

    /**
     * 描画範囲をカリングするためのカメラ.
     */
    private NTNvCamera cullingCamera;
    /**
     * 最後に描画したカメラ.
     */
    private NTNvCamera lastCamera;

    /**
     * 現在使用されているフロアデータ.
     */
    private NTFloorData currentFloor;

    /**
     * ユーザの位置マーカーへの参照.
     * null も許可されています.
     */
    private NTUserLocation userLocation;

    /**
     * 表示順比較に用いるコンパレータ.
     */
    private Comparator<NTAbstractMarker> markerComparator = new Comparator<NTAbstractMarker>() {

        /**
         * 3Dマーカーでも2D相当となるスクリーン座標位置を取得します.
         *
         * @param marker 計測対象のマーカー.
         * @return 2D相当のスクリーン座標.
         */
        private NTVector2 toScreenPosition(NTAbstractMarker marker) {
            // Uses lastCamera, which drawVisibleMarkers copies from the current camera before
            // sorting, so the conversion matches the frame being drawn.
            if (marker.is3D()) {
                // 三次元マーカーはスクリーン座標に変換
                PointF point = lastCamera.groundToClient(marker.getPosition());
                return new NTVector2(point.x, point.y);
            } else {
                return marker.getPosition();
            }
        }

        @Override
        public int compare(NTAbstractMarker lhs, NTAbstractMarker rhs) {
            // A dragging marker sorts after every other marker, so it is drawn last (on top) and
            // is the first tap target.
            if (lhs.isDragging()) {
                return 1;
            }
            if (rhs.isDragging()) {
                return -1;
            }

            // zOrderによる比較
            if (lhs.getZOrder() > rhs.getZOrder()) {
                // Higher zOrder sorts later and is drawn over lower zOrder. Only equal zOrder
                // falls through to the floor and y checks.
                return 1;
            } else if (lhs.getZOrder() < rhs.getZOrder()) {
                return -1;
            }

            // 同一フロアによる比較
            if (lhs.isOnSameFloor(currentFloor) && !rhs.isOnSameFloor(currentFloor)) {
                // Among equal zOrder, markers on the current floor are drawn after, and so over,
                // markers on other floors.
                return 1;
            } else if (!lhs.isOnSameFloor(currentFloor) && rhs.isOnSameFloor(currentFloor)) {
                return -1;
            }

            // Y座標による比較
            float yl, yr;
            // When only one marker is 3D, both are put into screen space with toScreenPosition
            // before comparing. Larger y sorts later and is drawn over smaller y.
            if (lhs.is3D() == rhs.is3D()) {
                // 同一座標系
                yl = lhs.getPosition().y;
                yr = rhs.getPosition().y;
            } else {
                // スクリーン座標に変換して比較
                yl = toScreenPosition(lhs).y;
                yr = toScreenPosition(rhs).y;
            }
            if (yl > yr) {
                return 1;
            } else if (yl == yr) {
                return 0;
            }
            return -1;
        }
    };

    /**
     * 描画対象マーカーリスト.
     */
    private List<NTAbstractMarker> drawMarkers;

    /**
     * 当たり判定を持つ描画マーカーのリスト.
     */
    private List<NTAbstractMarker> tapTargets;

    /**
     * マーカーリスト.
     */
    private List<NTAbstractMarker> markers;

    /**
     * 登録解除対象のマーカーリスト.
     */
    private List<NTAbstractMarker> removedMarkers;

    /**
     * コンストラクタ.
     *
     * @param context    アプリケーションコンテキスト.
     * @param mapHelper  地図環境.
     */
    public NTMarkerLayer(Context context, INTMapEnvironment mapHelper) {
        super(mapHelper);

        statusHelper = mapHelper.getStatusHelper();
        mapHelper.getRendererHelper();

        cullingCamera = new NTNvCamera();
        lastCamera = new NTNvCamera();

        currentFloor = defaultFloor;

        // These two lists are reached from callers of addMarker and removeMarker as well as from
        // drawing. They are synchronized wrappers, and loops over them also lock markers.
        markers = Collections.synchronizedList(new LinkedList<NTAbstractMarker>());
        removedMarkers = Collections.synchronizedList(new LinkedList<NTAbstractMarker>());
        drawMarkers = new LinkedList<>();
        // drawMarkers is used only inside the synchronized onDraw, while tapTargets is shared with
        // onTouch and has its own lock.
        tapTargets = new ArrayList<>();
    }

    @Override
    public void releaseGlResources(GL11 gl) {
        // Do nothing.
    }

    @Override
    protected synchronized void onDraw(GL11 gl, INTMapEnvironment mapHelper) {
        NTMapGLCamera camera = mapHelper.getGLCamera();
        // removeMarker queues markers under the same markers lock, so none is lost between the
        // loop and clear().
        synchronized (markers) {
            // 遅延解除処理
            for (NTAbstractMarker marker : removedMarkers) {
                marker.deleteGlResources(gl);
            }
            removedMarkers.clear();
        }
        // With no markers, the previous frame's tap targets are cleared too, so touches cannot
        // reach markers that were removed.
        if (markers.isEmpty()) {
            drawMarkers.clear();
            synchronized (tapTargets) {
                tapTargets.clear();
            }
            return;
        }

        // Markers are drawn with a 2D orthographic projection; perspective is set again
        // afterwards, except on the empty-list return above.
        camera.setProjectionOrtho2D();
        float clientWidth = camera.getClientWidth();
        float clientHeight = camera.getClientHeight();

        // カリング用の描画範囲を設定
        cullingCamera.set(camera);
        // The culling viewport is 20% larger in each dimension. For example, a 1080×1920 client
        // gives 1296×2304 for the isLocationInView checks.
        cullingCamera.setClientSize(clientWidth * 1.2f, clientHeight * 1.2f);

        drawVisibleMarkers(gl, mapHelper);

        camera.setProjectionPerspective();
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        // Holding the tapTargets lock means a frame cannot replace the list while a touch is being
        // tested.
        synchronized (tapTargets) {
            PointF point = statusHelper.convertScreenPoint(event.getPosition());
            NTTouchEvent touchPoint = new NTTouchEvent(
                    new NTVector2(point.x, point.y),
                    event.getType());

            // Targets are in reverse draw order, so the topmost marker is tested first. Each
            // marker gets both the raw event and the converted point, and its callout is tried
            // before moving to the next marker.
            for (NTAbstractMarker marker : tapTargets) {
                if (marker.dispatchTouch(event, touchPoint)) {
                    // 正面のアイコンからタップ
                    return true;
                } else if (marker.onCalloutTouch(event)) {
                    return true;
                }
            }
            return false;
        }
    }


    @Override
    public void onDestroy() {
        cullingCamera.destroy();
        lastCamera.destroy();
    }

    /**
     * {@inheritDoc}
     *
     * @hide
     */
    @Override
    public void onUnload() {
        // Pending removals are reset as well, since their GL resources have not yet been deleted
        // by onDraw.
        synchronized (markers) {
            for (NTAbstractMarker marker : markers) {
                marker.reset();
            }
            for (NTAbstractMarker marker : removedMarkers) {
                marker.reset();
            }
        }
    }

    /**
     * マーカーを追加する
     *
     * @param marker 追加したいマーカー
     */
    public void addMarker(NTAbstractMarker marker) {
        // A null marker is ignored. A marker added twice appears twice in the list, and its status
        // listener is replaced.
        if (marker == null) {
            return;
        }

        // レイヤ属性の設定
        marker.setStatusListener(new NTAbstractMarker.NTOnMarkerStatusListener() {
            @Override
            public void onStatusChanged() {
                requestRender();
            }

            @Override
            public void onAnimationReady(NTAnimation animation) {
                statusHelper.startAnimation(animation);
            }

            @Override
            public PointF toScreenPoint(NTGeoLocation location) {
                return statusHelper.toScreenPoint(location);
            }

            @Override
            public NTGeoLocation toGeoLocation(PointF point) {
                return statusHelper.toGeoLocation(point);
            }

            @Override
            public boolean isMoveAllowed(float v, float v2) {
                return statusHelper.canMoveBy(v, v2);
            }

            @Override
            public float getMaxZoomLevel() {
                return statusHelper.getMaxZoomLevel();
            }

            @Override
            public float getMinZoomLevel() {
                return statusHelper.getMinZoomLevel();
            }
        });

        synchronized (markers) {
            markers.add(marker);
        }
        super.requestRender();
    }


    /**
     * ユーザマーカーを取得.
     *
     * @return ユーザマーカー.
     */
    public NTUserLocation getUserLocation() {
        return userLocation;
    }

    /**
     * ユーザーの位置(緯度経度)を取得.
     *
     * @return ユーザの位置(緯度経度).
     */
    public NTGeoLocation getUserLocationPosition() {
        if (userLocation == null) {
            return null;
        }
        return userLocation.getLocation();
    }

    /**
     * マーカーを削除する.
     *
     * @param marker 削除したいマーカー
     */
    public void removeMarker(NTAbstractMarker marker) {
        // Unknown markers return early, with their listener untouched. Known ones lose their
        // listener at once and wait in removedMarkers until the next onDraw deletes their GL
        // resources.
        synchronized (markers) {
            if (!markers.remove(marker)) {
                return;
            }
            marker.setStatusListener(null);
            removedMarkers.add(marker);
        }
        requestRender();
    }

    /**
     * ユーザの位置マーカーを指定します.
     *
     * @param currentLocation ユーザの位置マーカー.
     */
    public void setUserLocation(NTUserLocation currentLocation) {
        // The old user marker is removed before the new one is stored. A null argument only
        // removes the old one.
        NTUserLocation last = this.userLocation;
        if (last != null) {
            // 上書き
            removeMarker(this.userLocation);
        }
        this.userLocation = currentLocation;
        if (this.userLocation == null) {
            return;
        }
        addMarker(this.userLocation);
    }


    /**
     * 有効な範囲内のマーカーをすべて描画.
     */
    private void drawVisibleMarkers(GL11 gl, INTMapEnvironment mapHelper) {
        // Copied into lastCamera here, so the comparator converts coordinates with this frame's
        // camera.
        NTNvCamera currentCamera = mapHelper.getGLCamera();
        lastCamera.set(currentCamera);
        float tileZoomLevel = currentCamera.getTileZoomLevel();

        // A null floor from the environment is replaced with defaultFloor, so the comparator
        // always has a floor to compare against.
        currentFloor = mapHelper.getFloorData();
        if (currentFloor == null) {
            currentFloor = defaultFloor;
        }

        drawMarkers.clear();
        NTVector2 anchor = new NTVector2();

        synchronized (markers) {
            // 描画範囲内のマーカーの位置を計算
            for (NTAbstractMarker marker : markers) {
                int latMS = marker.getLatitudeMillSec();
                int lngMS = marker.getLongitudeMillSec();
                // Integer.MIN_VALUE in either coordinate marks a marker with no position, and it
                // is skipped entirely.
                if (latMS == Integer.MIN_VALUE || lngMS == Integer.MIN_VALUE) {
                    continue;
                }

                // Dragging markers skip the culling, zoom and floor tests and keep their current
                // anchor.
                if (marker.isDragging()) {
                    drawMarkers.add(marker);
                } else if (cullingCamera.isLocationInView(latMS, lngMS)
                        && marker.isInZoomRange(tileZoomLevel)
                        && (marker.isOnSameFloor(mapHelper.getFloorData())
                        || (marker.getFloorDisplayType() != NTMapDataType.NTFloorDisplayType.INVISIBLE))) {
                    // 3D markers are anchored in ground coordinates and 2D markers in client
                    // coordinates; this is the split the comparator relies on.
                    if (marker.is3D()) {
                        currentCamera.worldToGround(latMS, lngMS, anchor);
                    } else {
                        currentCamera.worldToClient(latMS, lngMS, anchor);
                    }
                    marker.setAnchorOffset(anchor);
                    drawMarkers.add(marker);
                }
            }
        }

        // 表示順でソート
        try {
            // If the sort throws, Collections.sort leaves drawMarkers in its original order, and
            // it is drawn that way.
            Collections.sort(drawMarkers, markerComparator);
        } catch (IllegalArgumentException exception) {
            // ソート時に条件に矛盾が生じた場合は例外が発生する場合がある
        }

        synchronized (tapTargets) {
            // 操作対象のマーカーをリスト化しておく
            tapTargets.clear();
            tapTargets.addAll(drawMarkers);
            // Reversed so that the last marker drawn, which is the topmost, is the first tap
            // target.
            Collections.reverse(tapTargets);
        }

        // Markers are blended with source alpha, and the blend function is set back to GL_ONE,
        // GL_ONE_MINUS_SRC_ALPHA once they are all drawn.
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

        // 描画
        for (NTAbstractMarker marker : drawMarkers) {
            marker.drawMarker(gl, mapHelper);
        }

        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * ユーザの位置マーカーの回転値を設定する.
     *
     * @param rotation アイコンの回転値.
     */
    public void setUserLocationRotation(float rotation) {
        // Ignored while no user location marker is set.
        if (this.userLocation != null) {
            this.userLocation.setRotation(rotation);
        }
    }


    /**
     * ユーザーの位置(緯度経度)を設定.
     *
     * @param location ユーザーの位置(緯度経度)
     */
    public void setUserLocationGeo(NTGeoLocation location) {
        // Read into a local once, so that a concurrent setUserLocation(null) cannot null the field
        // between the check and the call.
        NTAbstractLocationMarker m = this.userLocation;
        if (m != null) {
            m.updateLocation(location);
        }
    }
}
