/*
 * Hosts the map's drawing view and turns gestures into map controller calls such as scrolling,
 * zooming, rotating, tilting and animated re-centring. The drawing view is a surface-based or
 * texture-based child chosen from the options and replaceable later. Touches from the child go
 * through one shared event listener into the touch handler, which calls the gesture methods here,
 * and almost all of these wrap their controller work in lockMap/unlockMap. The same listener
 * passes GL surface and draw callbacks to the renderer and decides each frame whether to draw. A
 * long-press mode keeps re-centring the map on the pressed point through chained animations.
 */
package com.sysazo.components.map3.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.NTMapController;
import com.sysazo.components.map3.annimation.NTAnimationOption;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.internal.NTPeriodicUpdateTimer;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.internal.NTRendererOptions;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTTouchCenterInfo;
import com.sysazo.components.map3.util.NTMapUtils;
import com.sysazo.components.map3.view.interfanl.NTMapTouchHandler;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class NTMapFrameLayout extends FrameLayout implements NTGLHandler, INTViewSettings, NTMapTouchHandler.NTOnMapTouchEventListener {

    /**
     * One CLEAR event with no position, shared by every instance; clearTouchState sends it so the
     * renderer drops the touch state it holds.
     */
    private static final NTTouchEvent clearTouchEvent = new NTTouchEvent(null, NTTouchEvent.NTTouchType.CLEAR);

    /**
     * Set from options; when true, a long press that nothing else handles starts long-press scroll
     * mode.
     */
    private boolean longPressScrollEnabled = false;

    /**
     * True while long-press scroll mode runs. It is set in onLongPress and cleared by onTouchDown,
     * onTouchUp and resume. While it is true, each finished or cancelled animation leads to
     * another one toward lastTouchPoint.
     */
    private boolean longPressActive = false;

    /**
     * Target of long-press scrolling; animateToPoint compares new points with it in whole pixels
     * and then overwrites it.
     */
    private PointF lastTouchPoint = new PointF();

    /**
     * Used only to post and cancel delayedScrollRunnable.
     */
    private Handler handler = new Handler();

    /**
     * Retry posted after a cancelled animation; it starts a new one only if long-press mode is
     * still on, with forceScroll true so the unchanged point is not skipped.
     */
    private Runnable delayedScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (NTMapFrameLayout.this.longPressActive) {
                mapController.lockMap();
                animateToPoint(lastTouchPoint.x, lastTouchPoint.y, true);
                mapController.unlockMap();
            }
        }
    };

    /**
     * Set by the update timer and consumed by onFrame, so a frame is drawn at least once per timer
     * period even when the controller has nothing new to render.
     */
    private boolean updatePending;
    private Timer updateTimer;

    /**
     * Lets setMapViewType resume a newly created child view only while this layout is between
     * resume and pause.
     */
    private boolean resumed = false;

    /**
     * Holds the value from NTMapUtils.getTileSize and serves as the divisor in onDoubleTapDrag.
     */
    private int displayHeight = 0;

    private final NTMapController mapController;
    private final NTMapGLRenderer glRenderer;

    private NTMapDataType.NTDoubleTapCenterPoint doubleTapCenterPoint;
    private NTMapDataType.NTMultiTouchCenterPoint multiTouchCenterPoint;

    private INTMapView.NTOnMapViewEventListener viewEventListener;
    private NTMapDataType.NTMapViewType mapViewType;
    private boolean mediaOverlay;

    private NTMap.NTOnMapTouchListener touchListener;
    private NTMap.NTOnMapLayoutListener layoutListener;

    private final NTMapTouchHandler touchHandler;
    private FrameLayout touchOverlay;

    private INTMapView mapView;

    private NTPeriodicUpdateTimer periodicUpdateTimer;

    private NTAnimationOption animationOption;
    private NTMap.NTAnimationCallback animationCallback;

    public NTMapFrameLayout(Context context, NTMapOptions options, FrameLayout touchOverlay) {
        super(context);

        displayHeight = NTMapUtils.getTileSize(context);
        this.touchOverlay = touchOverlay;

        touchHandler = new NTMapTouchHandler(context);
        touchHandler.setListener(this);
        updatePending = false;
        longPressActive = false;
        // Every long-press scroll step uses a 300-unit linear animation.
        animationOption = new NTAnimationOption(300, NTAnimationOption.NTAnimationInterpolatorType.LINEAR);
        // Chains long-press scrolling. When an animation ends and the mode is still on, the next
        // one starts at once toward the same point. When one is cancelled, the retry waits 100 ms
        // through delayedScrollRunnable.
        animationCallback = new NTMap.NTAnimationCallback() {

            @Override
            public void onAnimationEnd() {
                if (NTMapFrameLayout.this.longPressActive) {
                    mapController.lockMap();
                    animateToPoint(lastTouchPoint.x, lastTouchPoint.y, true);
                    mapController.unlockMap();
                }
            }

            @Override
            public void onAnimationCancel() {
                handler.postDelayed(delayedScrollRunnable, 100);
            }

            @Override
            public void onAnimationStart() {
            }
        };

        // コントローラ・レンダラ・タッチ処理等の初期化
        final NTRendererOptions rendererOptions = NTRendererOptions.create(options);
        // The renderer is created first because the controller takes it as a constructor argument;
        // both also receive this layout.
        glRenderer = new NTMapGLRenderer(context, this, options.getAccess(), rendererOptions);
        mapController = new NTMapController(context, options, this, glRenderer);

        // タッチ系イベント
        setTouchEnabled(options.isTouchEnabled());
        setTouchDirectionEnabled(options.isTouchDirectionEnabled());
        setTouchTiltEnabled(options.isTouchTiltEnabled());
        setMultiTouchScrollEnabled(options.isMultiTouchScrollEnabled());
        setLongPressScrollEnabled(options.isLongPressScrollEnabled());
        setDoubleTapCenterPoint(options.getDoubleTapCenterPoint());
        setMultiTouchCenterPoint(options.getMultiTouchCenterPoint());

        // 描画ビューの設定
        viewEventListener = createViewEventListener();
        mapViewType = options.getMapViewType();
        mediaOverlay = options.isMediaOverlay();
        // SURFACE selects NTGLMapView and any other value selects NTTextureMapView; setMapViewType
        // repeats this choice.
        if (mapViewType == NTMapDataType.NTMapViewType.SURFACE) {
            mapView = new NTGLMapView(getContext(), viewEventListener);
        } else {
            mapView = new NTTextureMapView(getContext(), viewEventListener);
        }
        mapView.setZOrderMediaOverlay(mediaOverlay);
        addView((View) mapView);

        // Started in resume and stopped in pause.
        periodicUpdateTimer = new NTPeriodicUpdateTimer(context);
    }

    // 全タッチ情報をクリア.
    private void clearTouchState() {
        glRenderer.onTouchEvent(clearTouchEvent);
    }

    // イベントリスナの作成.
    private INTMapView.NTOnMapViewEventListener createViewEventListener() {
        return new INTMapView.NTOnMapViewEventListener() {

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // The touch handler was given this layout as its listener in the constructor, so
                // the gesture callbacks below are reached from here.
                return touchHandler.onTouchEvent(event);
            }

            // Advances the controller to the current wall-clock time under the map lock. It
            // returns true when the controller needs a render or the periodic flag is set, and
            // clears the flag when it returns true, so one flag set forces exactly one draw.
            @Override
            public boolean onFrame(long frameInterval) {
                mapController.lockMap();
                boolean render = mapController.onFrame(System.currentTimeMillis());
                mapController.unlockMap();
                if (!render && !updatePending) {
                    return false;
                } else {
                    updatePending = false;
                    return true;
                }
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                glRenderer.onDrawFrame(gl);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                glRenderer.onSurfaceChanged(gl, width, height);
            }

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                glRenderer.onSurfaceCreated(gl, config);
            }
        };
    }

    // タッチイベントの建築.
    private NTTouchEvent createTouchEvent(final float x, final float y, final NTTouchEvent.NTTouchType touchType) {
        return new NTTouchEvent(new NTVector2(x, y), touchType);
    }

    // 現在の選択座標に移動.
    private void animateToPoint(final float screenX, final float screenY, final boolean forceScroll) {
        // 前回と異なる座標のみ処理.
        if (forceScroll || ((int) screenX != (int) lastTouchPoint.x || (int) screenY != (int) lastTouchPoint.y)) {
            // ポイント保持.
            lastTouchPoint.set(screenX, screenY);
            // アニメーション停止.
            mapController.stopAllAnimations();
            // Reached only when forced or when the whole-pixel position changed. For example, a
            // move from x 10.2 to 10.9 is skipped, but a move to 11.0 is not. The pending retry is
            // removed so it cannot start a second animation on top of the one started below.
            handler.removeCallbacks(delayedScrollRunnable);
            // トラッキング解除.
            mapController.setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);
            // 画面範囲外の場合スルー
            if (mapController.isOutOfRange(screenX, screenY)) {
                // For points the controller reports as out of range, lastTouchPoint is already
                // updated and tracking already dropped, but no animation starts.
                return;
            }
            // 画面内の場合画面座標移動.
            if (!(0 > screenX) && (int) (screenX) < getWidth() && !(0 > screenY) && (int) (screenY) < getHeight()) {
                // Only points inside this view start an animation. With a width of 1080, x =
                // 1079.5 passes because its int value is 1079, but x = 1080 fails. lastTouchPoint,
                // just set to this point, is converted to the new centre location.
                NTGeoLocation location = mapController.toWorldLocation(lastTouchPoint);
                NTMapPosition.Builder builder = NTMapPosition.builder();
                builder.setLocation(location);
                final NTMapPosition centerPosition = builder.build();
                mapController.animateToPosition(centerPosition, animationOption, animationCallback);
            }
        }
    }

    // アップデートタイマーを開始.
    private void startUpdateTimer() {
        // Cancels any earlier timer first, so repeated resume calls leave a single timer running.
        stopUpdateTimer();
        updateTimer = new Timer();
        // The first run is immediate and later runs come every 5000 ms on the Timer's own thread;
        // each run only raises the flag.
        updateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updatePending = true;
            }
        }, 0, 5000);
    }

    // アップデートタイマーを停止.
    private void stopUpdateTimer() {
        if (updateTimer != null) {
            updateTimer.cancel();
            updateTimer = null;
        }
    }

    /**
     * リソースを開放.
     */
    public void destroy() {
        // Clears touches, shuts down the renderer, cancels the controller's outstanding work and
        // stops the update timer.
        clearTouchState();
        glRenderer.onDestroy();
        mapController.cancelAll();
        stopUpdateTimer();
    }

    /**
     * 停止.<br>
     * 再開可能.
     */
    public void pause() {
        // Undoes the steps of resume and clears resumed so setMapViewType no longer resumes a
        // replacement view.
        periodicUpdateTimer.stopUpdates();
        clearTouchState();
        glRenderer.onPause();
        stopUpdateTimer();
        mapView.onPause();
        resumed = false;
    }

    /**
     * 再開.
     */
    public void resume() {
        resumed = true;
        clearTouchState();
        glRenderer.onResume();
        // Clears long-press mode so an animation ending after the resume does not restart
        // scrolling.
        longPressActive = false;
        startUpdateTimer();
        mapView.onResume();
        periodicUpdateTimer.startUpdates();
    }

    /**
     * レンダラーを再開.
     */
    public void startRenderer() {
        glRenderer.onStart();
    }

    /**
     * レンダラーを停止.
     */
    public void stopRenderer() {
        glRenderer.onStop();
    }

    @Override
    public void runOnGLThread(Runnable runnable) {
        // The runnable is queued on the child view's GL event queue.
        mapView.postRunnable(runnable);
    }

    /**
     * Like the other moving gestures, this stops animations, clears renderer touches and sets
     * tracking to NONE so the map is no longer tied to a tracked position.
     */
    @Override
    public void onFling(float velocityX, float velocityY) {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        mapController.setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);
        mapController.unlockMap();
    }

    /**
     * Zooms in one step. Without tracking, the double-tap setting picks the focus. MAP_CENTER uses
     * the centre. TOUCH_FOCUS passes the tapped world location with its screen point.
     * TOUCH_FOCUS_CENTERFING passes the same focus to zoomInAnimated. Taps where isInSky is true
     * do nothing in the focus modes. While tracking, it always zooms about the centre.
     */
    @Override
    public void onDoubleTapUp(float x, float y) {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        if (mapController.getTrackingMode() == NTMapDataType.NTTrackingMode.NONE) {
            switch (doubleTapCenterPoint) {
                case MAP_CENTER:
                    mapController.zoomInAt(null, true, null);
                    break;
                case TOUCH_FOCUS:
                    if (!mapController.isInSky(x, y)) {
                        NTTouchCenterInfo centerInfo = new NTTouchCenterInfo(
                                mapController.toWorldLocation(x, y), new PointF(x, y));
                        mapController.zoomInAt(centerInfo, true, null);
                    }
                    break;
                case TOUCH_FOCUS_CENTERFING:
                    if (!mapController.isInSky(x, y)) {
                        NTTouchCenterInfo centerInfo = new NTTouchCenterInfo(
                                mapController.toWorldLocation(x, y), new PointF(x, y));
                        mapController.zoomInAnimated(centerInfo, true, null);
                    }
                    break;
                default:
                    break;
            }
        } else {
            mapController.zoomInAt(null, true, null);
        }
        mapController.unlockMap();
    }

    /**
     * Applies the pinch ratio. Without tracking, multiTouchCenterPoint picks either the centre or
     * the touch focus, with sky points ignored. While tracking, it always scales about the centre.
     */
    @Override
    public void onScale(float x, float y, float scaleRatio) {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        if (mapController.getTrackingMode() == NTMapDataType.NTTrackingMode.NONE) {
            switch (multiTouchCenterPoint) {
                case MAP_CENTER:
                    mapController.scaleBy(null, scaleRatio);
                    break;
                case TOUCH_FOCUS:
                    if (!mapController.isInSky(x, y)) {
                        NTTouchCenterInfo centerInfo = new NTTouchCenterInfo(
                                mapController.toWorldLocation(x, y), new PointF(x, y));
                        mapController.scaleBy(centerInfo, scaleRatio);
                    }
                    break;
                default:
                    break;
            }
        } else {
            mapController.scaleBy(null, scaleRatio);
        }
        mapController.unlockMap();
    }

    /**
     * The press goes first to the renderer as a long-press event and then to the listener's
     * onMapTouchMove. Long-press scrolling starts only if neither handles it, scrolling is enabled
     * and the listener does not claim it through onMapTouchStart.
     */
    @Override
    public void onLongPress(float x, float y) {
        mapController.lockMap();

        boolean handled = glRenderer.onTouchEvent(createTouchEvent(x, y,
                NTTouchEvent.NTTouchType.TOUCH_LONG_PRESS));
        if (!handled) {
            if (this.touchListener != null) {
                handled = this.touchListener.onMapTouchMove(x, y);
            }
        }
        if (!handled) {
            if (longPressScrollEnabled) {
                if (this.touchListener == null || !this.touchListener.onMapTouchStart()) {
                    longPressActive = true;
                    animateToPoint(x, y, true);
                }
            }
        }
        mapController.unlockMap();
    }

    /**
     * Passes x and y to setCenterPixels unchanged and without animation; onFlingScroll negates its
     * values instead.
     */
    @Override
    public void onScroll(float x, float y) {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        mapController.setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);
        mapController.setCenterPixels(x, y, false, null);
        mapController.unlockMap();
    }

    /**
     * In long-press mode the target follows the finger, with forceScroll false so moves within the
     * same pixel do not restart the animation. Otherwise the drag goes to the renderer.
     */
    @Override
    public void onLongPressDrag(float x, float y) {
        mapController.lockMap();

        if (longPressActive) {
            animateToPoint(x, y, false);
        } else {
            glRenderer.onTouchEvent(createTouchEvent(x, y, NTTouchEvent.NTTouchType.TOUCH_DRAG));
        }

        mapController.unlockMap();
    }

    @Override
    public GL11 getGL() {
        return mapView.getGL();
    }

    public NTMapController getMapController() {
        return mapController;
    }

    public NTMapDataType.NTMapViewType getMapViewType() {
        return mapViewType;
    }

    /**
     * The zoom change is 1.5 × y / displayHeight. With displayHeight 256 and y 128, zoomBy
     * receives 0.75, and a negative y gives a negative change.
     */
    @Override
    public void onDoubleTapDrag(float x, float y) {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        mapController.zoomBy((float) (1.5 * y / displayHeight));
        mapController.unlockMap();
    }

    /**
     * While any tracking mode is active, the mode is switched to FOLLOW and the map rotates about
     * its centre. Without tracking, the centre or the touch focus is chosen as in onScale.
     */
    @Override
    public void onRotate(float centerX, float centerY, float rotateDegree) {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        if (mapController.getTrackingMode() != NTMapDataType.NTTrackingMode.NONE) {
            mapController.setTrackingMode(NTMapDataType.NTTrackingMode.FOLLOW, false);
            mapController.rotateBy(null, rotateDegree);
        } else {
            switch (multiTouchCenterPoint) {
                case MAP_CENTER:
                    mapController.rotateBy(null, rotateDegree);
                    break;
                case TOUCH_FOCUS:
                    if (!mapController.isInSky(centerX, centerY)) {
                        NTTouchCenterInfo centerInfo = new NTTouchCenterInfo(
                                mapController.toWorldLocation(centerX, centerY), new PointF(centerX, centerY));
                        mapController.rotateBy(centerInfo, rotateDegree);
                    }
                    break;
                default:
                    break;
            }
        }
        mapController.unlockMap();
    }

    /**
     * A new touch cancels the pending retry and ends long-press mode before the renderer sees
     * TOUCH_DOWN.
     */
    @Override
    public void onTouchDown(float x, float y) {
        mapController.lockMap();
        handler.removeCallbacks(delayedScrollRunnable);
        if (longPressActive) {
            longPressActive = false;
        }
        mapController.stopAllAnimations();
        clearTouchState();
        glRenderer.onTouchEvent(createTouchEvent(x, y, NTTouchEvent.NTTouchType.TOUCH_DOWN));
        mapController.unlockMap();
    }

    @Override
    public void setFrameInterval(long frameInterval) {
        touchHandler.refreshFling();
    }

    /**
     * Animations are stopped only when long-press mode was active; other running animations
     * continue after the finger lifts.
     */
    @Override
    public void onTouchUp() {
        mapController.lockMap();
        clearTouchState();
        handler.removeCallbacks(delayedScrollRunnable);
        if (longPressActive) {
            longPressActive = false;
            mapController.stopAllAnimations();
        }
        mapController.unlockMap();
    }

    @Override
    public void requestRender() {
        touchHandler.stopFling();
    }

    @Override
    public void onTilt(float tiltDiff) {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        mapController.tiltBy(tiltDiff);
        mapController.unlockMap();
    }

    @Override
    public void onFlingEnd() {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        mapController.setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);
        mapController.unlockMap();
    }

    /**
     * 再描画.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Requests a redraw of the controller's map for the new configuration.
        mapController.invalidate();
    }

    /**
     * レイアウト更新された際の処理.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The controller gets the new size before the layout listener is told, and the redraw
        // comes last.
        int newWidth = right - left;
        int newHeight = bottom - top;
        mapController.setMapSize(newWidth, newHeight);
        if (layoutListener != null) {
            layoutListener.onMapLayoutChanged(newWidth, newHeight);
        }
        mapController.invalidate();
    }

    @Override
    public void onScaleEnd(float x, float y) {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        mapController.unlockMap();
    }

    /**
     * Touch state is not cleared here. The listener's onMapTouchEnd runs only when the renderer
     * did not handle the TOUCH_UP event.
     */
    @Override
    public void onSingleTap(float x, float y) {
        mapController.lockMap();
        mapController.stopAllAnimations();

        boolean handled = glRenderer.onTouchEvent(createTouchEvent(x, y, NTTouchEvent.NTTouchType.TOUCH_UP));
        if (!handled && this.touchListener != null) {
            this.touchListener.onMapTouchEnd(x, y);
        }

        mapController.unlockMap();
    }

    /**
     * A confirmed single tap zooms out one step about the map centre.
     */
    @Override
    public void onSingleTapConfirmed() {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        mapController.zoomOutAt(null, true, null);
        mapController.unlockMap();
    }

    /**
     * Acts only without tracking and when multiTouchCenterPoint is not MAP_CENTER; in every other
     * case the pan is ignored.
     */
    @Override
    public void onPan(float x, float y) {
        mapController.lockMap();

        if (mapController.getTrackingMode() == NTMapDataType.NTTrackingMode.NONE) {
            if (multiTouchCenterPoint != NTMapDataType.NTMultiTouchCenterPoint.MAP_CENTER) {
                mapController.stopAllAnimations();
                clearTouchState();
                mapController.setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);
                mapController.setCenterPixels(x, y, false, null);
            }
        }

        mapController.unlockMap();
    }

    public void setDoubleTapCenterPoint(NTMapDataType.NTDoubleTapCenterPoint doubleTapCenterPoint) {
        this.doubleTapCenterPoint = doubleTapCenterPoint;
    }

    public void setLongPressScrollEnabled(boolean enabled) {
        this.longPressScrollEnabled = enabled;
    }

    /**
     * Passing the current type returns early. Otherwise the old view is detached from the listener
     * before it is removed and paused. The new view gets the same listener, the overlay flag and
     * this layout's visibility, and it is resumed only when resumed is true.
     */
    public void setMapViewType(NTMapDataType.NTMapViewType mapViewType) {
        if (this.mapViewType == mapViewType) {
            return;
        }
        if (getChildCount() > 0) {
            mapView.detachListener();
            removeAllViews();
            mapView.onPause();
        }
        this.mapViewType = mapViewType;
        if (mapViewType == NTMapDataType.NTMapViewType.SURFACE) {
            mapView = new NTGLMapView(getContext(), viewEventListener);
        } else {
            mapView = new NTTextureMapView(getContext(), viewEventListener);
        }
        mapView.setZOrderMediaOverlay(mediaOverlay);
        mapView.setVisibility(getVisibility());
        addView((View) mapView);
        if (resumed) {
            mapView.onResume();
        }
    }

    /**
     * Also read by onRotate and onPan.
     */
    public void setMultiTouchCenterPoint(NTMapDataType.NTMultiTouchCenterPoint multiTouchCenterPoint) {
        this.multiTouchCenterPoint = multiTouchCenterPoint;
    }

    public void setMultiTouchScrollEnabled(boolean enabled) {
        touchHandler.setPanEnabled(enabled);
    }

    public void setOnMapLayoutListener(NTMap.NTOnMapLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void setOnMapTouchListener(NTMap.NTOnMapTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setTouchDirectionEnabled(boolean enabled) {
        touchHandler.setDirectionEnabled(enabled);
    }

    @Override
    public void setTouchEnabled(boolean enable) {
        touchOverlay.setVisibility(enable ? GONE : VISIBLE);
    }

    public void setTouchTiltEnabled(boolean enable) {
        touchHandler.setTiltEnabled(enable);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mapView != null) {
            mapView.setVisibility(visibility);
        }
    }

    /**
     * Returns false only when a listener exists and its onMapTouchCancel returns true.
     */
    @Override
    public boolean canScroll() {
        mapController.lockMap();
        boolean scroll = true;
        if (this.touchListener != null) {
            if (this.touchListener.onMapTouchCancel()) {
                scroll = false;
            }
        }
        mapController.unlockMap();
        return scroll;
    }

    /**
     * Mostly-downward flings, where fy is positive and larger than |fx|, are damped by (100 −
     * tilt) / 100. With tilt 40, (10, 50) becomes (6, 30). The values are then negated for
     * setCenterPixels.
     */
    @Override
    public void onFlingScroll(float fx, float fy) {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        mapController.setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);
        if (fy > 0 && fy > Math.abs(fx)) {
            float factor = (100f - mapController.getTilt()) / 100f;
            fx *= factor;
            fy *= factor;
        }
        mapController.setCenterPixels(-fx, -fy, false, null);
        mapController.unlockMap();
    }

    @Override
    public void onDirectionChanged() {
        mapController.lockMap();
        mapController.stopAllAnimations();
        clearTouchState();
        mapController.unlockMap();
    }

}
