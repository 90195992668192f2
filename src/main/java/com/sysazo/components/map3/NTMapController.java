/*
 * Keeps the map camera's state (center, zoom, tilt, polar angle, direction, padding) in the status
 * manager, and turns caller requests into either immediate changes or timed animations. Animated
 * requests go to one of two animation managers. Each frame, onFrame advances both managers, and
 * their listeners feed interpolated values back into the same non-animated setters while holding
 * the map lock. Every immediate change sets the mapChanged flag. onFrame then pushes the camera to
 * the renderer and posts a position notification to the main thread. User-location tracking
 * combines camera-follow animations with marker animations, both driven from updateUserLocation.
 */
package com.sysazo.components.map3;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.annimation.NTAnimationManager;
import com.sysazo.components.map3.annimation.NTAnimationOption;
import com.sysazo.components.map3.annimation.NTAnimationSet;
import com.sysazo.components.map3.annimation.NTAnimationType;
import com.sysazo.components.map3.annimation.NTLocationAnimation;
import com.sysazo.components.map3.annimation.NTMapAnimationManager;
import com.sysazo.components.map3.annimation.NTPixelsAnimation;
import com.sysazo.components.map3.annimation.NTPointAnimation;
import com.sysazo.components.map3.annimation.NTSimpleAnimation;
import com.sysazo.components.map3.annimation.internal.NTAnimationUtils;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.model.NTMapStatusManager;
import com.sysazo.components.map3.model.NTUserLocationManager;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.NTOnRendererListener;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.render.layer.sky.NTSkyCondition;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTRegionOption;
import com.sysazo.components.map3.type.NTTouchCenterInfo;
import com.sysazo.components.map3.type.NTUserLocationData;
import com.sysazo.components.map3.view.INTViewSettings;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 地図の状態を管理するクラス.<br>
 */
public final class NTMapController {

    /**
     * Notified from onFrame through a post to the main looper, and only on frames where mapChanged
     * was set; onFrame reads this field again inside the posted runnable.
     */
    private NTMap.NTOnChangeMapPositionListener mapPositionListener;
    /**
     * Called on the main looper when the renderer reports a palette change through its setPalette
     * callback.
     */
    private NTMap.NTOnChangePaletteListener paletteListener;

    /**
     * Receives interpolated centers from location animations and applies each one as an immediate
     * center change under the map lock. The later listeners in this file follow the same lock,
     * set, unlock pattern, each with its own setter.
     */
    private final NTLocationAnimation.NTLocationAnimationListener
            locationAnimationListener = new NTLocationAnimation.NTLocationAnimationListener() {
        @Override
        public void onLocationChanged(NTGeoLocation location) {
            lockMap();
            setCenterLocation(location, false, null);
            unlockMap();
        }
    };

    private final NTSimpleAnimation.NTSimpleAnimationListener
            zoomAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {
        @Override
        public void onValueChanged(double value) {
            lockMap();
            setZoom((float) value, null, false, null);
            unlockMap();
        }
    };

    private final NTSimpleAnimation.NTSimpleAnimationListener
            tiltAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {
        @Override
        public void onValueChanged(double value) {
            lockMap();
            setTilt((float) value, false, null);
            unlockMap();
        }
    };

    private final NTSimpleAnimation.NTSimpleAnimationListener
            maxTiltAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {
        @Override
        public void onValueChanged(double value) {
            lockMap();
            setMaxTilt((float) value, false, null);
            unlockMap();
        }
    };

    private final NTSimpleAnimation.NTSimpleAnimationListener
            headingAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {
        @Override
        public void onValueChanged(double value) {
            lockMap();
            setHeading((float) value, false, null);
            unlockMap();
        }
    };

    private final NTSimpleAnimation.NTSimpleAnimationListener
            directionAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {
        @Override
        public void onValueChanged(double value) {
            lockMap();
            setDirection((float) value, null, false, null);
            unlockMap();
        }
    };

    private final NTPixelsAnimation.NTPixelsAnimationListener
            pixelsAnimationListener = new NTPixelsAnimation.NTPixelsAnimationListener() {
        @Override
        public void onPixelsChanged(float offsetX, float offsetY) {
            lockMap();
            setCenterPixels(offsetX, offsetY, false, null);
            unlockMap();
        }
    };

    private final NTPointAnimation.NTPointAnimationListener
            centerOffsetAnimationListener = new NTPointAnimation.NTPointAnimationListener() {
        @Override
        public void onPointChanged(PointF point) {
            lockMap();
            setCenterOffset((int) point.x, (int) point.y, false, null);
            unlockMap();
        }
    };

    /**
     * Unlike the camera listeners above, the user-location listeners write straight to the
     * renderer's marker state, not to the status manager. They therefore move the marker without
     * moving the camera.
     */
    private final NTLocationAnimation.NTLocationAnimationListener
            userLocationAnimationListener = new NTLocationAnimation.NTLocationAnimationListener() {
        @Override
        public void onLocationChanged(NTGeoLocation location) {
            lockMap();
            renderer.setLocation(location);
            unlockMap();
        }
    };

    private final NTSimpleAnimation.NTSimpleAnimationListener
            userDirectionAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {
        @Override
        public void onValueChanged(double value) {
            lockMap();
            renderer.setMarkerAngle((float) value);
            unlockMap();
        }
    };

    private final NTSimpleAnimation.NTSimpleAnimationListener
            userAccuracyAnimationListener = new NTSimpleAnimation.NTSimpleAnimationListener() {
        @Override
        public void onValueChanged(double value) {
            lockMap();
            renderer.setAccuracyRadius((float) value);
            unlockMap();
        }
    };

    /**
     * Reentrant, so a thread that already holds the map lock through lockMap can still run the
     * animation listeners, which take the lock again around each setter.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Bound to the main looper, so every listener notification posted through it runs on the main
     * thread; cancelAll removes all pending posts at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Dirty flag. Setters and the renderer's refresh callback set it; onFrame reads it, pushes the
     * camera if set, and clears it.
     */
    private boolean mapChanged;

    private final INTViewSettings viewSettings;
    private final NTMapGLRenderer renderer;
    private final NTMapStatusManager statusManager;
    private final NTUserLocationManager userLocationManager;
    /**
     * Holds camera animations typed MAP_*, which stopAllAnimations cancels and which
     * updateUserLocation cancels by type when tracking takes over.
     */
    private final NTMapAnimationManager mapAnimationManager;
    /**
     * Holds animations started by the renderer, the center-offset and max-tilt animations, and
     * both user-location sets; stopAnimation cancels by type only here.
     */
    private final NTAnimationManager animationManager;
    private NTMap.NTOnChangeTrackingModeListener trackingModeListener;

    /**
     * コンストラクタ.<br>
     */
    public NTMapController(Context context, NTMapOptions options, INTViewSettings viewSettings, NTMapGLRenderer renderer) {
        this.viewSettings = viewSettings;
        this.renderer = renderer;
        // A blank-tile resource id of -1 means none was given, and the renderer's default tile
        // drawing is left unchanged.
        if (options.getBlankTileResId() != -1) {
            this.renderer.setTileShapeDrawResource(options.getBlankTileResId());
        }
        // The renderer calls back through this listener to queue animations, test drag targets,
        // convert coordinates and request redraws. Every callback reads controller fields only
        // when called, after construction has finished.
        this.renderer.setRendererListener(new NTOnRendererListener() {
            @Override
            public void startAnimation(NTAnimation animation) {
                animationManager.addAnimation(animation);
            }

            @Override
            public boolean canMoveBy(float offsetX, float offsetY) {
                // A move is allowed only when the point lies inside the view, with x in [0, width)
                // and y in [0, height), and is not in the sky area. For example, with a view 1080
                // wide, x = 1080 is rejected.
                return !(offsetX < 0) && !(getViewWidth() <= offsetX) && !(offsetY < 0) && !(getViewHeight() <= offsetY)
                        && !isInSky(offsetX, offsetY);
            }

            @Override
            public PointF convertScreenPoint(PointF screenPoint) {
                return toGroundPoint(screenPoint);
            }

            @Override
            public NTGeoLocation getCenterLocation() {
                // Returns the last user-location fix held by the user location manager, not the
                // camera center.
                return userLocationManager.getUserLocationData().getLocation();
            }

            @Override
            public void refresh() {
                // Only marks the map dirty; the camera is pushed to the renderer on the next
                // onFrame.
                mapChanged = true;
            }

            @Override
            public void setPalette(final NTMapDataType.NTDayNightMode dayNightMode, final NTMapDataType.NTPaletteType type) {
                // Hops to the main looper so the palette listener never runs on the renderer's
                // calling thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (paletteListener != null) {
                            paletteListener.onChangePalette(dayNightMode, type);
                        }
                    }
                });
            }

            @Override
            public NTGeoLocation toGeoLocation(PointF screenPoint) {
                return toWorldLocation(screenPoint);
            }

            @Override
            public PointF toScreenPoint(NTGeoLocation location) {
                return toClientPoint(location);
            }

            @Override
            public float getMinZoomLevel() {
                return statusManager.getMaxZoomLevel();
            }

            @Override
            public float getMaxZoomLevel() {
                return statusManager.getMinZoomLevel();
            }

        });

        // Creates the managers and then applies each option through the public setters. Most
        // setters only forward to renderer layers; those that also set mapChanged are overridden
        // by the final assignment below.
        statusManager = new NTMapStatusManager(context, options);
        userLocationManager = new NTUserLocationManager(context);
        mapAnimationManager = new NTMapAnimationManager();
        animationManager = new NTAnimationManager();
        setMapDrawPriority(options.getMapDrawPriority());
        setExternalCharTypeface(options.getExternalCharTypeface());
        setPalette(options.getPaletteType(), options.getDayNightMode());
        setSkyCondition(options.getSkyCondition());
        setSnowCoverLevels(options.getSnowCoverResources());
        setScaleVisible(options.isScaleVisible());
        setBuildingVisible(options.isBuildingVisible());
        setLandmark3DVisible(options.isLandmark3DVisible());
        setIndoorVisible(options.isIndoorVisible());
        setCustomizedRouteVisible(options.isCustomizedRouteVisible());
        setRoadVisible(options.isRoadVisible());
        setScaleGravity(options.getScaleGravity());
        setScaleOffset(options.getScaleOffset());
        // A custom palette name is applied only when non-empty, so a null or empty option keeps
        // the palette set just above.
        if (!TextUtils.isEmpty(options.getCustomPaletteName())) {
            setCustomPaletteName(options.getCustomPaletteName());
        }

        userLocationManager.setTrackingMode(options.getTrackingMode());
        // Seeds the tracked user-location data with only the options' center location; bearing and
        // accuracy stay unset until the first updateUserLocation.
        NTUserLocationData.Builder builder = NTUserLocationData.builder();
        builder.setLocation(options.getCenterLocation());
        userLocationManager.setUserLocationData(builder.build());
        // Forces the first onFrame to push the initial camera to the renderer and notify any
        // position listener.
        mapChanged = true;
    }

    public float getTilt() {
        return statusManager.getTilt();
    }

    /**
     * Steps to the next whole zoom index, skipping one more when the current index is already
     * within 0.25 of it. Index 3.2 gives 4; 3.8 gives 4, then 5, so the zoom-in is never nearly
     * zero.
     */
    public void zoomInAt(NTTouchCenterInfo centerInfo, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        float indexZoom = statusManager.getCurrentZoomIndex();
        int nextZoom = (int) indexZoom + 1;
        if (indexZoom % 1 >= 0.75) {
            nextZoom++;
        }
        setZoom(statusManager.indexToZoom(nextZoom), centerInfo, isAnimated, callback);
    }

    public NTMapDataType.NTTrackingMode getTrackingMode() {
        return userLocationManager.getTrackingMode();
    }

    /**
     * Same rounding as zoomInAt, but it goes through animateToPosition with the touch location as
     * the new center, so the map also recenters on the touch point. Without animation it applies
     * both immediately.
     */
    public void zoomInAnimated(NTTouchCenterInfo centerInfo, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        float indexZoom = statusManager.getCurrentZoomIndex();
        int nextZoom = (int) indexZoom + 1;
        if (indexZoom % 1 >= 0.75) {
            nextZoom++;
        }
        NTAnimationOption option = null;
        if (isAnimated) {
            option = new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
        }
        NTMapPosition.Builder positionBuilder = NTMapPosition.builder();
        positionBuilder.setLocation(centerInfo.getLocation());
        // The zoom is stored as an index; animateToPosition converts it with indexToZoom in both
        // its animated and immediate paths.
        positionBuilder.setZoom(nextZoom);
        animateToPosition(positionBuilder.build(), option, callback);
    }

    public float getViewHeight() {
        return statusManager.getCamera().getClientHeight();
    }

    /**
     * Rounds the target down to a whole index, dropping a full step when the fraction is at most
     * 0.25. Index 3.2 gives 2 and 3.6 gives 3, so a zoom-out always moves at least 0.25 index.
     */
    public void zoomOutAt(NTTouchCenterInfo centerInfo, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        float indexZoom = statusManager.getCurrentZoomIndex();
        int nextZoom;
        if (indexZoom % 1 <= 0.25) {
            nextZoom = (int) indexZoom - 1;
        } else {
            nextZoom = (int) indexZoom;
        }
        setZoom(statusManager.indexToZoom(nextZoom), centerInfo, isAnimated, callback);
    }

    public float getViewWidth() {
        return statusManager.getCamera().getClientWidth();
    }

    /**
     * Returns the zoom as an index, the unit that setZoomLevel and getMapPosition use.
     * getCurrentZoom below returns the raw zoom level that setZoom takes.
     */
    public float getZoomLevel() {
        return statusManager.getCurrentZoomIndex();
    }

    public float getCurrentZoom() {
        return statusManager.getZoomLevel();
    }

    /**
     * Tests a client point against the camera's out-of-range rectangle, which is separate from the
     * sky rectangle tested by isInSky.
     */
    public boolean isOutOfRange(float targetX, float targetY) {
        return statusManager.getCamera().getOutrangeRect().contains(targetX, targetY);
    }

    public boolean isInSky(float targetX, float targetY) {
        return statusManager.getCamera().getSkyRect().contains(targetX, targetY);
    }

    /**
     * 地図データ更新を禁止.
     */
    public void lockMap() {
        // Each lockMap must be paired with unlockMap on the same thread, as the animation
        // listeners do. The reentrant lock is released only when every nested lock has been
        // undone.
        lock.lock();
    }

    /**
     * 地図の状態を変更する.
     * optionがnullの場合はアニメーションせずに即時反映する.
     */
    public void animateToPosition(NTMapPosition position, NTAnimationOption option,
                                  NTMap.NTAnimationCallback callback) {
        // Float.MIN_VALUE marks an unset numeric field, and a null location means the center is
        // left alone. Only the fields that were set are changed or animated.
        if (option == null) {
            if (position.getLocation() != null) {
                this.setCenterLocation(position.getLocation(), false, null);
            }
            if (position.getZoom() != Float.MIN_VALUE) {
                this.setZoomLevel(position.getZoom(), false, null);
            }
            if (position.getTilt() != Float.MIN_VALUE) {
                this.setTilt(position.getTilt(), false, null);
            }
            // The position's scale field carries the polar angle. This matches getMapPosition,
            // which fills scale from getPolar, so it goes to setHeading.
            if (position.getScale() != Float.MIN_VALUE) {
                this.setHeading(position.getScale(), false, null);
            }
            if (position.getAngle() != Float.MIN_VALUE) {
                this.setDirection(position.getAngle(), null, false, null);
            }
        } else {
            // All requested properties animate together in one set that carries the caller's
            // callback; the individual animations get null callbacks. If no field is set, an empty
            // set is still queued.
            NTAnimationSet set = new NTAnimationSet();
            if (position.getLocation() != null) {
                NTLocationAnimation animation = NTAnimationUtils.createLocationAnimation(statusManager.getLocation(), position.getLocation(), option, locationAnimationListener, null);
                set.addAnimation(animation);
            }
            if (position.getZoom() != Float.MIN_VALUE) {
                NTAnimation animation = NTAnimationUtils.createSimpleAnimation(statusManager.getZoomLevel(), statusManager.indexToZoom(position.getZoom()), option, zoomAnimationListener, null);
                set.addAnimation(animation);
            }
            if (position.getTilt() != Float.MIN_VALUE) {
                NTAnimation animation = NTAnimationUtils.createSimpleAnimation(statusManager.getTilt(), position.getTilt(), option, tiltAnimationListener, null);
                set.addAnimation(animation);
            }
            // Picks the shorter way round when the gap exceeds 180 degrees by lifting the smaller
            // end by 360. Start 350 and goal 10 animate 350 to 370; start 10 and goal 350 animate
            // 370 to 350.
            if (position.getScale() != Float.MIN_VALUE) {
                float start = statusManager.getPolar();
                float goal = position.getScale();
                if (start > goal) {
                    if (start - goal > 180) {
                        goal += 360;
                    }
                } else {
                    if (goal - start > 180) {
                        start += 360;
                    }
                }
                NTAnimation animation = NTAnimationUtils.createSimpleAnimation(start, goal, option, headingAnimationListener, null);
                set.addAnimation(animation);
            }
            if (position.getAngle() != Float.MIN_VALUE) {
                // Direction uses the utility's shortest-rotation animation instead of the manual
                // 360 adjustment used for polar.
                NTAnimation directionAnimation = NTAnimationUtils.createShortestRotationAnimation(
                        statusManager.getDirection(), position.getAngle(), option, directionAnimationListener, null);
                set.addAnimation(directionAnimation);
            }
            set.setCallback(callback);
            mapAnimationManager.addAnimation(set);
        }
    }

    /**
     * カメラ状態をリセットし、保留中の通知を破棄する.
     */
    public void cancelAll() {
        // Also discards queued position, palette and tracking-mode notifications. Animations in
        // both managers keep running.
        statusManager.resetCameraState();
        handler.removeCallbacksAndMessages(null);
    }

    public void removeMarker(NTMarker marker) {
        renderer.getMarkerLayer().removeMarker(marker);
    }

    public void scaleBy(NTTouchCenterInfo centerInfo, float scale) {
        // Converts the zoom level to a linear scale, multiplies, and converts back with a base-2
        // log. Level 10 with scale 2 gives 2^10 × 2 = 2048, which is level 11. Scale must be
        // positive, since Math.log of zero or a negative number is not finite.
        double zoom = Math.pow(2, statusManager.getZoomLevel()) * scale;
        double afterZoomLevel = Math.log(zoom) / Math.log(2);
        setZoom((float) afterZoomLevel, centerInfo, false, null);
    }

    public void setCenterPixels(float offsetX, float offsetY, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        if (isAnimated) {
            // Fixed 500 ms linear animation typed MAP_LOCATION. A later updateUserLocation in a
            // follow mode cancels it, along with other MAP_LOCATION animations.
            NTAnimationOption option = new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.LINEAR);
            NTAnimation animation = NTAnimationUtils.createPixelsAnimation(offsetX, offsetY, option, pixelsAnimationListener, callback);
            animation.setType(NTAnimationType.MAP_LOCATION);
            mapAnimationManager.addAnimation(animation);
        } else {
            // オフセットを設定
            statusManager.scrollByOffset(new PointF(offsetX, offsetY));
            // The scroll above changes the camera immediately; this flag makes the next onFrame
            // push it to the renderer.
            mapChanged = true;
        }
    }

    public void setBuildingVisible(boolean visible) {
        renderer.getBuildingLayer().setVisible(visible);
        mapChanged = true;
    }

    /**
     * Animated moves pick a duration from the screen distance between the current center and the
     * target, then animate the geographic location with ease in and out.
     */
    public void setCenterLocation(NTGeoLocation location, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        if (isAnimated) {
            NTNvCamera camera = statusManager.getCamera();
            PointF start = new PointF(camera.getCenterPixelX(), camera.getCenterPixelY());
            PointF goal = camera.worldToClient(location);
            float distance = (float) Math.sqrt((start.x - goal.x) * (start.x - goal.x) + (start.y - goal.y) * (start.y - goal.y));
            float maxDistance = (float) Math.sqrt(Math.pow(camera.getClientWidth(), 2) + Math.pow(camera.getClientHeight(), 2));
            int duration;
            // The ratio of travel distance to screen diagonal, truncated to an int. A 3000 px move
            // on a 1000 px diagonal gives 3 and 667 ms; any move shorter than twice the diagonal
            // gives 0 or 1 and 367 ms.
            int pixelRate = (int) (distance / maxDistance);
            if (pixelRate >= 200)
                duration = 3000;
            else if (pixelRate > 100)
                duration = 1500;
            else if (pixelRate > 10)
                duration = 1200;
            else if (pixelRate > 1)
                duration = 667;
            else
                duration = 367;
            NTAnimationOption option = new NTAnimationOption(duration, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            NTAnimation animation = NTAnimationUtils.createLocationAnimation(statusManager.getLocation(), location, option, locationAnimationListener, callback);
            animation.setType(NTAnimationType.MAP_LOCATION);
            mapAnimationManager.addAnimation(animation);
        } else {
            // The immediate path, which locationAnimationListener also reaches on every animated
            // frame.
            statusManager.setLocation(location);
            mapChanged = true;
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        statusManager.setOffsetRatio(left, top, right, bottom);
        mapChanged = true;
    }

    /**
     * Animated changes go to animationManager typed NORMAL_CENTER_OFFSET, starting from the
     * current center pixel; the immediate path stores offsetX as the left padding and offsetY as
     * the bottom padding.
     */
    public void setCenterOffset(int offsetX, int offsetY, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        if (isAnimated) {
            // ピクセルで座標指定
            NTAnimationOption option = new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            NTAnimation animation = NTAnimationUtils.createPointAnimation(
                    new PointF(getCenterPixelX(), getCenterPixelY()),
                    new PointF(offsetX, offsetY), option, centerOffsetAnimationListener, callback);
            animation.setType(NTAnimationType.NORMAL_CENTER_OFFSET);
            animationManager.addAnimation(animation);
        } else {
            setPadding(offsetX, 0, 0, offsetY);
        }
    }

    public void setBlankTileResId(int resId) {
        renderer.setTileShapeDrawResource(resId);
        mapChanged = true;
    }

    public void setCustomPaletteName(String paletteName) {
        renderer.getRendererHelper().setCustomPaletteName(paletteName);
    }

    /**
     * 経路の表示・非表示を切り替える.<br>
     *
     * @param isVisible 表示する場合は <code>true</code>
     */
    public void setCustomizedRouteVisible(boolean isVisible) {
        renderer.getCustomizedRouteLayer().setVisible(isVisible);
    }

    public void setDirection(float direction, NTTouchCenterInfo centerInfo, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        if (isAnimated) {
            // 角度を変更
            NTAnimationOption option = new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            // Rotates the shorter way from the current direction, taking 500 ms with ease in and
            // out.
            NTAnimation animation = NTAnimationUtils.createShortestRotationAnimation(statusManager.getDirection(), direction, option, directionAnimationListener, callback);
            animation.setType(NTAnimationType.MAP_DIRECTION);
            mapAnimationManager.addAnimation(animation);

        } else {
            // Without a touch center, the map rotates about the camera center. With one, the
            // center is shifted afterwards so the touched location stays under the same screen
            // point, as in the anchored zoom in setZoom.
            if (centerInfo == null) {
                statusManager.setDirection(direction);
            } else {
                NTNvCamera camera = statusManager.getCamera();
                NTGeoLocation location = centerInfo.getLocation();
                // The touch's ground position is captured before rotating so that, after rotation,
                // groundToWorld shows where that screen point now lands. The gap between camera
                // and touch world points, added to the touch location, gives the new center.
                PointF touchGroundPoint = camera.worldToGround(location);
                statusManager.setDirection(direction);
                Point touchWorldPoint = camera.groundToWorld((int) touchGroundPoint.x, (int) touchGroundPoint.y);
                Point cameraWorldPoint = camera.getLocation();
                NTGeoLocation centerLocation = new NTGeoLocation(
                        cameraWorldPoint.y - touchWorldPoint.y + location.y,
                        cameraWorldPoint.x - touchWorldPoint.x + location.x);
                statusManager.setLocation(centerLocation);
            }
            mapChanged = true;
        }
    }

    public void setExternalCharTypeface(Typeface externalCharTypeface) {
        renderer.setTypeface(externalCharTypeface);
    }

    public void setIndoorVisible(boolean visible) {
        // 現状は何もしない
    }

    public void setLandmark3DVisible(boolean visible) {
        // A missing landmark layer is tolerated; the call then does nothing and does not mark the
        // map dirty.
        if (renderer.getLandmark3DLayer() == null) {
            return;
        }
        renderer.getLandmark3DLayer().setVisible(visible);
        mapChanged = true;
    }

    public void setMapDrawPriority(NTMapDataType.NTMapDrawPriority priority) {
        renderer.setDrawPriority(priority);
    }

    public void setMaxTilt(float maxTilt, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        if (isAnimated) {
            NTAnimationOption option = new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            // The animation starts from the current tilt, not from the current maximum tilt, and
            // is queued in animationManager typed NORMAL_MAX_TILT.
            NTAnimation animation = NTAnimationUtils.createSimpleAnimation(statusManager.getTilt(), maxTilt, option, maxTiltAnimationListener, callback);
            animation.setType(NTAnimationType.NORMAL_MAX_TILT);
            animationManager.addAnimation(animation);
        } else {
            statusManager.setMaxTilt(maxTilt);
            mapChanged = true;
        }
    }

    public void setMapPositionListener(NTMap.NTOnChangeMapPositionListener listener) {
        this.mapPositionListener = listener;
    }

    public void setMapTouchListener(NTMap.NTOnMapTouchListener listener) {
        viewSettings.setOnMapTouchListener(listener);
    }

    public void setPalette(NTMapDataType.NTPaletteType paletteType, NTMapDataType.NTDayNightMode dayNightMode) {
        renderer.getRendererHelper().setPalette(paletteType, dayNightMode);
    }

    /**
     * The polar angle animates 500 ms the shorter way round, using the same 360-degree adjustment
     * as animateToPosition; the immediate path stores it as given.
     */
    public void setHeading(float polar, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        if (isAnimated) {
            NTAnimationOption option = new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            float start = statusManager.getPolar();
            float end = polar;
            if (start > end) {
                if (start - end > 180) {
                    end += 360;
                }
            } else {
                if (end - start > 180) {
                    start += 360;
                }
            }
            NTAnimation animation = NTAnimationUtils.createSimpleAnimation(start, end, option, headingAnimationListener, callback);
            animation.setType(NTAnimationType.MAP_POLAR);
            mapAnimationManager.addAnimation(animation);
        } else {
            statusManager.setPolar(polar);
            mapChanged = true;
        }
    }

    /**
     * The status manager computes a position that fits the region. When its zoom index is at or
     * below getMaxZoom and the option carries its own position, that position replaces the
     * computed one wholesale.
     */
    public void moveToRegion(NTCoordinateRegion region, NTRegionOption option, boolean isAnimated,
                             NTMap.NTAnimationCallback callback) {
        NTMapPosition result = statusManager.computeMapPosition(region, option);
        if (result.getZoom() <= getMaxZoom() && option != null && option.getPosition() != null) {
            result = option.getPosition();
        }
        NTAnimationOption animationOption = null;
        if (isAnimated) {
            animationOption = new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
        }
        animateToPosition(result, animationOption, callback);
    }

    public void invalidate() {
        mapChanged = true;
    }

    public void setRoadVisible(boolean visible) {
        renderer.getRoadLayer().setVisible(visible);
        mapChanged = true;
    }

    public void setScaleGravity(NTMapDataType.NTGravity gravity) {
        renderer.getScaleIndicatorLayer().setGravity(gravity);
    }

    public void setScaleOffset(PointF offset) {
        renderer.getScaleIndicatorLayer().setOffset(offset);
    }

    /**
     * The delta is added to the current direction and applied at once about the touch center; no
     * wrap into 0 to 360 happens here.
     */
    public void rotateBy(NTTouchCenterInfo centerInfo, float deltaPolar) {
        float direction = statusManager.getDirection() + deltaPolar;
        setDirection(direction, centerInfo, false, null);
    }

    public void setScaleVisible(boolean visible) {
        renderer.getScaleIndicatorLayer().setVisible(visible);
    }

    public void addMarker(NTMarker marker) {
        renderer.getMarkerLayer().addMarker(marker);
    }

    public void setSkyCondition(NTSkyCondition skyCondition) {
        renderer.setSkyCondition(skyCondition);
    }

    /**
     * Relative tilt, applied at once; any clamping is left to the status manager.
     */
    public void tiltBy(float deltaDegree) {
        setTilt(statusManager.getTilt() + deltaDegree, false, null);
    }

    public void setSnowCoverLevels(Map<NTMapDataType.NTSnowCoverLevel, Integer> snowCoverLevels) {
        renderer.setSnowCoverLevelMap(snowCoverLevels);
    }

    /**
     * The delta is in raw zoom levels, not zoom index, and is applied at once about the camera
     * center.
     */
    public void zoomBy(float delta) {
        setZoom(statusManager.getZoomLevel() + delta, null, false, null);
    }

    public void setTilt(float tiltDegree, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        if (isAnimated) {
            // アニメーション
            NTAnimationOption option = new NTAnimationOption(500, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            NTAnimation animation = NTAnimationUtils.createSimpleAnimation(statusManager.getTilt(), tiltDegree, option, tiltAnimationListener, callback);
            animation.setType(NTAnimationType.MAP_TILT);
            mapAnimationManager.addAnimation(animation);
        } else {
            statusManager.setTilt(tiltDegree);
            mapChanged = true;
        }
    }

    /**
     * x and y are ratios from -100 to 100 of the half-view. In a 1000×800 view, x = 50 and y =
     * -100 give the point (750, 0).
     */
    public void moveByOffset(int x, int y) {
        float viewWidth = getViewWidth();
        float viewHeight = getViewHeight();
        float centerX = viewWidth / 2;
        float centerY = viewHeight / 2;

        //　x,y は-100~100の比率
        float px = centerX + x * centerX / 100;
        float py = centerY + y * centerY / 100;
        // The ground point is converted before the offset changes below, so it is measured with
        // the current camera. Setting tracking to NONE first stops follow animations from pulling
        // the center back.
        NTGeoLocation centerLocation = statusManager.getCamera().groundToWorld((int) px, (int) py);
        setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);

        // オフセットを設定
        setCenterOffset(x, y, false, null);

        // 画面移動
        setCenterLocation(centerLocation, false, null);

    }

    public void setTouchEnabled(boolean enabled) {
        viewSettings.setTouchEnabled(enabled);
    }

    public void cancelTouch() {
        viewSettings.requestRender();
    }

    /**
     * Setting the current mode again returns at once, without rerunning the user-location update
     * or notifying the listener.
     */
    public void setTrackingMode(final NTMapDataType.NTTrackingMode mode, boolean isAnimated) {
        if (userLocationManager.getTrackingMode() == mode) {
            return;
        }
        // Entering any follow mode requests a render, which is what cancelTouch does.
        if (mode == NTMapDataType.NTTrackingMode.FOLLOW || mode == NTMapDataType.NTTrackingMode.FOLLOW_HEADINGUP
                || mode == NTMapDataType.NTTrackingMode.FOLLOW_NORTHING) {
            cancelTouch();
        }
        userLocationManager.setTrackingMode(mode);
        // The mode is stored before moveByOffset runs. moveByOffset calls setTrackingMode(NONE)
        // again, which then stops at the early return and does not recurse.
        if (mode == NTMapDataType.NTTrackingMode.NONE && statusManager.isClearScrollOffset()) {
            stopAnimation(NTAnimationType.NORMAL_CENTER_OFFSET);
            moveByOffset(0, 0);
        }
        updateUserLocation(userLocationManager.getUserLocationData(), isAnimated);
        // The listener runs on the main looper after this method returns. The runnable reads the
        // field at that time, so a listener changed in between receives the call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (trackingModeListener != null) {
                    trackingModeListener.onChangeTrackingMode(mode);
                }
            }
        });
    }

    public PointF toGroundPoint(PointF clientPoint) {
        return statusManager.getCamera().clientToGround(clientPoint);
    }

    public void setUserLocation(NTUserLocation userLocation) {
        renderer.getMarkerLayer().setUserLocation(userLocation);
        updateUserLocation(userLocationManager.getUserLocationData(), false);
    }

    public NTGeoLocation toWorldLocation(float x, float y) {
        return statusManager.getCamera().clientToWorld(x, y);
    }

    /**
     * Replaces any running user-location animations with two new sets. The camera-follow set
     * depends on the tracking mode, and the marker set moves the marker from the stored values.
     * The new data is stored last.
     */
    public void updateUserLocation(NTUserLocationData userLocationData, boolean isAnimated) {
        userLocationManager.stopAnimations();
        animationManager.cancelAnimations(NTAnimationType.NORMAL_USERLOCATION);
        // A zero duration is still run as an animation, so immediate updates take the same path
        // and apply on the next frame.
        int animationTime = 0;
        if (isAnimated) {
            animationTime = userLocationManager.getAnimationDuration();
        }
        NTAnimationOption option = new NTAnimationOption(animationTime, NTAnimationOption.NTAnimationInterpolatorType.LINEAR);
        NTAnimationSet set = new NTAnimationSet();
        // EMPTY_LOCATION and Float.MIN_VALUE mark missing values; only valid fields produce
        // animations.
        boolean vaildLocation = !userLocationData.getLocation().equals(NTUserLocationData.EMPTY_LOCATION);
        boolean vaildUserDirection = userLocationData.getBearing() != Float.MIN_VALUE;
        boolean vaildAccuracy = userLocationData.getAccuracy() != Float.MIN_VALUE;
        // NONE leaves the camera alone. FOLLOW moves the center. FOLLOW_NORTHING also rotates
        // direction to 0, and FOLLOW_HEADINGUP rotates it to the bearing. A rotation is added only
        // when a bearing is present.
        switch (getTrackingMode()) {
            case NONE:
                break;
            case FOLLOW:
                if (vaildLocation) {
                    NTAnimation animation = NTAnimationUtils.createLocationAnimation(
                            getCenterLocation(), userLocationData.getLocation(),
                            option, locationAnimationListener, null);
                    // Cancels competing map animations of the same type so a user pan or move
                    // cannot fight the follow animation.
                    mapAnimationManager.cancelAnimations(NTAnimationType.MAP_LOCATION);
                    set.addAnimation(animation);
                }
                break;
            case FOLLOW_NORTHING:
                if (vaildLocation) {
                    NTAnimation animation = NTAnimationUtils.createLocationAnimation(
                            getCenterLocation(), userLocationData.getLocation(),
                            option, locationAnimationListener, null);
                    mapAnimationManager.cancelAnimations(NTAnimationType.MAP_LOCATION);
                    set.addAnimation(animation);
                }
                if (vaildUserDirection) {
                    NTAnimation animation = NTAnimationUtils.createShortestRotationAnimation(
                            getDirection(), 0, option, directionAnimationListener, null);
                    mapAnimationManager.cancelAnimations(NTAnimationType.MAP_DIRECTION);
                    set.addAnimation(animation);
                }
                break;
            case FOLLOW_HEADINGUP:
                if (vaildLocation) {
                    NTAnimation animation = NTAnimationUtils.createLocationAnimation(
                            getCenterLocation(), userLocationData.getLocation(),
                            option, locationAnimationListener, null);
                    mapAnimationManager.cancelAnimations(NTAnimationType.MAP_LOCATION);
                    set.addAnimation(animation);
                }
                if (vaildUserDirection) {
                    NTAnimation animation = NTAnimationUtils.createShortestRotationAnimation(
                            getDirection(), userLocationData.getBearing(), option, directionAnimationListener, null);
                    mapAnimationManager.cancelAnimations(NTAnimationType.MAP_DIRECTION);
                    set.addAnimation(animation);
                }
                break;
        }
        // Typed NORMAL_USERLOCATION so the next call can cancel it at its start, and the user
        // location manager also keeps a reference for its stopAnimations.
        set.setType(NTAnimationType.NORMAL_USERLOCATION);

        userLocationManager.setPositionAnimation(set);
        animationManager.addAnimation(set);

        // Each marker property animates from the previously stored value only when both the old
        // and new values are valid. The first fix after an empty location therefore adds no
        // position animation.
        NTAnimationSet subSet = new NTAnimationSet();
        NTUserLocationData currentUserData = userLocationManager.getUserLocationData();
        if (!currentUserData.getLocation().equals(NTUserLocationData.EMPTY_LOCATION) && vaildLocation) {
            subSet.addAnimation(NTAnimationUtils.createLocationAnimation(
                    renderer.getMarkerLayer().getUserLocationPosition(), userLocationData.getLocation(), option, userLocationAnimationListener, null));
        }
        if (currentUserData.getBearing() != Float.MIN_VALUE && vaildUserDirection) {
            subSet.addAnimation(NTAnimationUtils.createShortestRotationAnimation(
                    currentUserData.getBearing(), userLocationData.getBearing(), option, userDirectionAnimationListener, null));
        }
        if (currentUserData.getAccuracy() != Float.MIN_VALUE && vaildAccuracy) {
            subSet.addAnimation(NTAnimationUtils.createSimpleAnimation(
                    currentUserData.getAccuracy(), userLocationData.getAccuracy(), option, userAccuracyAnimationListener, null));
        }
        subSet.setType(NTAnimationType.USER_USERLOCATION);

        userLocationManager.setDirectionAnimation(subSet);
        animationManager.addAnimation(subSet);

        // Stored only after the marker animations have read the previous data above; storing
        // earlier would animate from the new value to itself.
        userLocationManager.setUserLocationData(userLocationData);
        mapChanged = true;
    }

    public NTGeoLocation toWorldLocation(PointF clientPoint) {
        return statusManager.getCamera().clientToWorld(clientPoint);
    }

    /**
     * 位置追従のアニメーション時間を設定.
     *
     * @param duration アニメーション時間
     */
    public void setUserLocationAnimationDuration(int duration) {
        userLocationManager.setAnimationDuration(duration);
    }

    public NTGeoLocation getCenterLocation() {
        return statusManager.getLocation();
    }

    public void setMapSize(int width, int height) {
        statusManager.setClientSize(width, height);
    }

    public int getCenterPixelX() {
        return statusManager.getOffsetFixationX();
    }

    public void setZoom(float zoomLevel, final NTTouchCenterInfo centerInfo, boolean isAnimated,
                        NTMap.NTAnimationCallback callback) {
        if (isAnimated) {
            NTAnimationOption option;
            // 60 ms per zoom level of change, with a floor of 367 ms. A change of 3 levels gives
            // 180, raised to 367; a change of 10 gives 600.
            int animationTime = (int) (Math.abs(this.getCurrentZoom() - zoomLevel) * 60);
            if (animationTime < 367) {
                animationTime = 367;
            }
            option = new NTAnimationOption(animationTime, NTAnimationOption.NTAnimationInterpolatorType.IN_OUT);
            // This listener is created for each call so that each frame keeps the same touch
            // anchor, re-anchoring the zoom about that point.
            NTAnimation animation = NTAnimationUtils.createSimpleAnimation(statusManager.getZoomLevel(), zoomLevel, option, new NTSimpleAnimation.NTSimpleAnimationListener() {

                @Override
                public void onValueChanged(double value) {
                    lockMap();
                    setZoom((float) value, centerInfo, false, null);
                    unlockMap();
                }
            }, callback);
            animation.setType(NTAnimationType.MAP_ZOOM);
            mapAnimationManager.addAnimation(animation);
        } else {
            // Without a touch center, the zoom happens about the camera center. With one, the
            // touched location is kept under the same screen point.
            if (centerInfo == null) {
                statusManager.setZoomLevel(zoomLevel);
            } else {
                NTNvCamera camera = statusManager.getCamera();
                NTGeoLocation location = centerInfo.getLocation();
                // Ground position is taken before zooming. After zooming, the same ground point
                // maps to a new world point, and the camera center is shifted by the difference so
                // the touch location stays fixed on screen.
                PointF touchGroundPoint = camera.worldToGround(location);
                statusManager.setZoomLevel(zoomLevel);
                Point touchWorldPoint = camera.groundToWorld((int) touchGroundPoint.x, (int) touchGroundPoint.y);
                Point cameraWorldPoint = camera.getLocation();
                NTGeoLocation centerLocation = new NTGeoLocation(
                        cameraWorldPoint.y - touchWorldPoint.y + location.y,
                        cameraWorldPoint.x - touchWorldPoint.x + location.x);
                statusManager.setLocation(centerLocation);
            }
            mapChanged = true;
        }
    }

    public int getCenterPixelY() {
        return statusManager.getOffsetCenterRatioY();
    }

    public void setZoomLevel(float zoomLevel, boolean isAnimated, NTMap.NTAnimationCallback callback) {
        float value = statusManager.indexToZoom(zoomLevel);
        setZoom(value, null, isAnimated, callback);
    }

    public float getDirection() {
        return statusManager.getDirection();
    }

    public void stopAnimation(NTAnimationType type) {
        animationManager.cancelAnimations(type);
    }

    public Set<String> getPaletteNames() {
        // The zoom level is truncated to an int, so 12.9 asks the renderer for the names at level
        // 12.
        return renderer.getTileMeshNames((int) statusManager.getZoomLevel());
    }

    /**
     * Cancels only the map camera animations; offset, max-tilt and user-location animations in the
     * other manager keep running.
     */
    public void stopAllAnimations() {
        mapAnimationManager.cancelAll();
    }

    /**
     * Zoom is reported as an index and the polar angle in the scale field, matching what
     * animateToPosition expects back.
     */
    public NTMapPosition getMapPosition() {
        NTMapPosition.Builder builder = NTMapPosition.builder();
        builder.setLocation(statusManager.getLocation());
        builder.setZoom(statusManager.getCurrentZoomIndex());
        builder.setAngle(statusManager.getDirection());
        builder.setTilt(statusManager.getTilt());
        builder.setScale(statusManager.getPolar());
        return builder.build();
    }

    /**
     * 地図データ更新のロックを解除.
     */
    public void unlockMap() {
        lock.unlock();
    }

    public float getMinZoom() {
        return statusManager.getMaxZoomIndex();
    }

    /**
     * The order matters. Animations run first, so their listeners can set mapChanged before it is
     * read. The camera is pushed and the listener notified only when something changed.
     */
    public boolean onFrame(long delta) {
        viewSettings.setFrameInterval(delta);
        mapAnimationManager.updateAnimations(delta);
        animationManager.updateAnimations(delta);
        boolean changed = mapChanged;
        if (mapChanged) {
            renderer.setCamera(statusManager.getCamera());
            if (mapPositionListener != null) {
                // The position is captured on the frame's thread, so the listener receives the
                // state from this frame even if the camera moves before the post runs.
                final NTMapPosition position = getMapPosition();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mapPositionListener != null) {
                            mapPositionListener.onChangeMapPosition(position);
                        }
                    }
                });
            }
        }
        // Cleared after the camera push. A change made by another thread between the read above
        // and this line is lost until the next change sets the flag again.
        mapChanged = false;
        return changed;
    }

    public float getMaxZoom() {
        return statusManager.getMinZoomIndex();
    }

    public PointF toClientPoint(NTGeoLocation location) {
        return statusManager.getCamera().worldToClient(location);
    }
}
