/*
 * Interprets Android touch events for a map view and reports pan, scroll, fling, tap, long press,
 * double-tap drag, scale, rotate and tilt to an NTOnMapTouchEventListener. onTouchEvent is the
 * single entry point. It first updates two-finger tracking, then routes one-finger events to the
 * double-tap or single-touch handler and two-finger events to handleMultiTouchMove, then feeds the
 * ScaleGestureDetector and, unless a two-finger gesture owns the touch, the GestureDetector whose
 * callbacks are implemented here. Every handler reads and writes touchMode, which records which
 * gesture has claimed the current touch and blocks the others. A fling runs on a Scroller that
 * advances only when the owner calls refreshFling, and a single tap is reported through a Handler
 * after a 300 ms delay.
 */
package com.sysazo.components.map3.view.interfanl;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * Turns raw MotionEvents into map gestures. Each event must be passed to onTouchEvent, and
 * touchMode tracks which gesture owns the current touch.
 */
public final class NTMapTouchHandler implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {

    private Context context;

    /**
     * Marker coordinates copied into tracked points to mean "not set"; resetState and the end of a
     * double-tap write these values back.
     */
    private static final PointF invalidPoint = new PointF(Float.MIN_VALUE, Float.MIN_VALUE);

    /**
     * MULTI_TAP and MULTI_TAP_RESET are both undecided two-finger states and are handled
     * identically when choosing a mode; AFTER_MULTI_EVENT_NONE and AFTER_MULTI_EVENT_DONE mark one
     * finger left after a two-finger phase that did not or did settle on a mode.
     */
    public enum NTMapTouchMode {
        NONE,
        AFTER_MULTI_EVENT_NONE,
        AFTER_MULTI_EVENT_DONE,
        AFTER_SCROLL,
        SINGLE_TAP_UP,
        SCROLL,
        SCROLL_BLOCK,
        FLING,
        LONG_PRESS,
        DOUBLE_TAP,
        DOUBLE_TAP_SLIDE,
        MULTI_TAP,
        MULTI_TAP_RESET,
        MULTI_TAP_SCALE,
        MULTI_TAP_DIRECTION,
        MULTI_TAP_DIRECTION_SCALE,
        MULTI_TAP_TILT,
    }

    /**
     * Callbacks receive screen pixels. onScroll and onPan distances are previous position minus
     * current position, onScale gets a factor relative to the previous call, and onRotate and
     * onTilt get per-step deltas.
     */
    public interface NTOnMapTouchEventListener {
        void onTouchDown(float x, float y);

        void onTouchUp();

        void onFlingScroll(float x, float y);

        void onFlingEnd();

        void onScroll(float distX, float distY);

        void onSingleTap(float x, float y);

        void onSingleTapConfirmed();

        void onLongPress(float x, float y);

        void onLongPressDrag(float x, float y);

        void onDoubleTapUp(float x, float y);

        void onDoubleTapDrag(float x, float y);

        void onFling(float x, float y);

        void onScale(float focusX, float focusY, float scale);

        void onScaleEnd(float focusX, float focusY);

        void onRotate(float focusX, float focusY, float deltaDegrees);

        void onDirectionChanged();

        void onTilt(float angle);

        void onPan(float x, float y);

        boolean canScroll();
    }

    /**
     * Simulates fling deceleration; computeFling reads its position and reports the change since
     * flingPoint.
     */
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private NTOnMapTouchEventListener listener;
    private ScaleGestureDetector scaleDetector;
    private boolean directionEnabled = true;
    private boolean tiltEnabled = true;
    private boolean panEnabled = true;

    private NTMapTouchMode touchMode;
    /**
     * Position of the finger that remains after a two-finger phase ends, used as the baseline for
     * the AFTER_* slop check and for AFTER_SCROLL deltas.
     */
    private PointF lastTouchPoint;
    private PointF flingPoint;
    /**
     * Last reported position during a double-tap drag; deltas sent to onDoubleTapDrag are measured
     * from here.
     */
    private PointF lastDragPoint;

    /**
     * After each two-finger event, onTouchEvent overwrites both points with the current positions,
     * so here they hold the positions from the previous event and pan distances are per event, not
     * since landing.
     */
    private PointF pointer1StartPoint;
    private PointF pointer2StartPoint;
    /**
     * Updated only when the pointers are re-baselined and at each tilt step, so tilt detection
     * compares against where the fingers landed and tilt deltas are measured from the last tilt
     * step.
     */
    private PointF prevPointer1;
    private PointF prevPointer2;
    /**
     * Ids of the pointers at indices 0 and 1; Integer.MIN_VALUE makes updatePointers re-baseline
     * on the next two-finger event.
     */
    private int pointerId1;
    private int pointerId2;
    private boolean multiTouch = false;
    /**
     * Angle from pointer 1 to pointer 2 in whole degrees, 0 to 359, taken at landing and moved
     * forward after each rotation step. startSpan holds the finger distance; Integer.MIN_VALUE
     * tells onScale to take a fresh baseline.
     */
    private int startAngle = Integer.MIN_VALUE;
    private float startSpan = Integer.MIN_VALUE;

    /**
     * Slops are in dp and converted to pixels in the constructor; at density 2 that gives 24 px
     * scroll slop, 60 px scale slop and 20 px tap slop.
     */
    private int scrollSlopDp = 12;
    private float scrollSlopPx;

    private int scaleSlopDp = 30;
    private float scaleSlopPx;

    private int angleSlopDeg = 8;

    private int tapSlopDp = 10;
    private float tapSlopPx;

    /**
     * Tilt is considered only when the finger-to-finger angle modulo 180 lies in this range, i.e.
     * the fingers sit roughly side by side horizontally: (100,500) and (300,500) give 90.
     */
    private int tiltMinAngle = 60;
    private int tiltMaxAngle = 120;

    /**
     * Pixels of midpoint movement per unit of tilt; at density 2 tiltScalePx is 8, so moving both
     * fingers up 16 px reports onTilt(2).
     */
    private int tiltDivisor = 4;
    private float tiltScalePx;

    /**
     * Density is read once here, so the pixel slops do not follow later display changes;
     * resetState allocates every tracked PointF before any event can arrive.
     */
    public NTMapTouchHandler(Context context) {
        this.context = context;
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, this);
        scaleDetector = new ScaleGestureDetector(context, this);
        float density = context.getResources().getDisplayMetrics().density;
        scrollSlopPx = scrollSlopDp * density;
        scaleSlopPx = scaleSlopDp * density;
        tapSlopPx = tapSlopDp * density;
        tiltScalePx = tiltDivisor * density;
        resetState();
    }

    /**
     * Sets multiTouch for the current event. On the first one-pointer event after a two-finger
     * phase it ends that gesture; when the pair of pointer ids changes it re-baselines span, angle
     * and start points. Only indices 0 and 1 are tracked, so a third finger does not take part.
     */
    private void updatePointers(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        if (pointerCount <= 1) {
            if(multiTouch && pointerCount == 1) {
                if (listener != null) {
                    listener.onTouchUp();
                }

                // event.getX() reads pointer index 0, the finger that stays down.
                lastTouchPoint.set(event.getX(), event.getY());
                // MULTI_TAP here means no two-finger mode was ever chosen. Only in that case will
                // a later single-tap confirmation fire onSingleTapConfirmed.
                touchMode = touchMode == NTMapTouchMode.MULTI_TAP ? NTMapTouchMode.AFTER_MULTI_EVENT_NONE : NTMapTouchMode.AFTER_MULTI_EVENT_DONE;
            }
            multiTouch = false;
            return;
        }

        multiTouch = true;

        // 2本目以降の指が追加、なくなった時に一回resetするように設定
        if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN || (event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP)
                && pointerCount == 2) {
            // Clearing the ids makes the comparison below differ, so baselines are rebuilt
            // whenever a finger joins or leaves while exactly two pointers are reported.
            pointerId1 = Integer.MIN_VALUE;
            pointerId2 = Integer.MIN_VALUE;
        }

        if (pointerId1 != event.getPointerId(0) || pointerId2 != event.getPointerId(1)) { // 追加してきた場合はリセット
            if (listener != null) {
                listener.onTouchUp();
            }

            // A touch that had no gesture, or one still undecided, stays MULTI_TAP; any other mode
            // becomes MULTI_TAP_RESET. Both go through mode selection again in
            // handleMultiTouchMove.
            touchMode = (touchMode == NTMapTouchMode.NONE || touchMode == NTMapTouchMode.MULTI_TAP) ? NTMapTouchMode.MULTI_TAP : NTMapTouchMode.MULTI_TAP_RESET;
            pointer1StartPoint.set(event.getX(0), event.getY(0));
            pointer2StartPoint.set(event.getX(1), event.getY(1));
            prevPointer1.set(event.getX(0), event.getY(0));
            prevPointer2.set(event.getX(1), event.getY(1));
            // Euclidean finger distance, e.g. (0,0) and (30,40) give 50; mode selection compares
            // later spans against it.
            startSpan = (float) Math.sqrt(
                    (pointer2StartPoint.x - pointer1StartPoint.x) * (pointer2StartPoint.x - pointer1StartPoint.x) +
                            (pointer2StartPoint.y - pointer1StartPoint.y) * (pointer2StartPoint.y - pointer1StartPoint.y)
            );
            // pointer1StartPoint and prevPointer2 both hold current positions at this point, so
            // this is the angle at landing.
            startAngle = calculateAngle(pointer1StartPoint.x, pointer1StartPoint.y, prevPointer2.x, prevPointer2.y);

            pointerId1 = event.getPointerId(0);
            pointerId2 = event.getPointerId(1);
        }
    }

    /**
     * Runs only while touchMode is DOUBLE_TAP or DOUBLE_TAP_SLIDE, set by onDoubleTapEvent on the
     * second tap's down. Moves are ignored until one leaves tapSlopPx on either axis, then each
     * move reports its delta. At 20 px slop a 25 px move switches to slide and reports the full 25
     * px. An up without a slide reports onDoubleTapUp, and every up or cancel ends in NONE.
     */
    private void handleDoubleTapEvent(MotionEvent e) {
        float doubleTapX = e.getX();
        float doubleTapY = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = doubleTapX - lastDragPoint.x;
                float dy = doubleTapY - lastDragPoint.y;

                if (touchMode == NTMapTouchMode.DOUBLE_TAP) {
                    if (Math.abs(dx) < tapSlopPx && Math.abs(dy) < tapSlopPx) {
                        return;
                    }
                    touchMode = NTMapTouchMode.DOUBLE_TAP_SLIDE;
                }

                if (listener != null) {
                    listener.onDoubleTapDrag(dx, dy);
                }
                lastDragPoint.set(doubleTapX, doubleTapY);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (touchMode == NTMapTouchMode.DOUBLE_TAP) {
                    if (listener != null) {
                        listener.onDoubleTapUp(e.getX(), e.getY());
                    }
                }
                lastDragPoint.set(invalidPoint.x, invalidPoint.y);
                touchMode = NTMapTouchMode.NONE;
                break;
        }
    }

    /**
     * Allocates fresh points rather than resetting the existing ones; in this class it is called
     * only from the constructor.
     */
    private void resetState() {
        touchMode = NTMapTouchMode.NONE;
        multiTouch = false;
        lastTouchPoint = new PointF(invalidPoint.x, invalidPoint.y);
        flingPoint = new PointF(invalidPoint.x, invalidPoint.y);
        lastDragPoint = new PointF(invalidPoint.x, invalidPoint.y);

        pointer1StartPoint = new PointF(invalidPoint.x, invalidPoint.y);
        pointer2StartPoint = new PointF(invalidPoint.x, invalidPoint.y);
        prevPointer1 = new PointF(invalidPoint.x, invalidPoint.y);
        prevPointer2 = new PointF(invalidPoint.x, invalidPoint.y);

        pointerId1 = Integer.MIN_VALUE;
        pointerId2 = Integer.MIN_VALUE;
        startAngle = Integer.MIN_VALUE;
        startSpan = Integer.MIN_VALUE;
    }

    private boolean isDoubleTap() {
        switch (touchMode) {
            case DOUBLE_TAP:
            case DOUBLE_TAP_SLIDE:
                return true;
        }
        return false;
    }

    /**
     * Measures the shorter way round the circle: 355 against 3 gives 352, then min(352, 8) = 8,
     * which meets the 8-degree slop. It never reports a change while disabled or once scaling has
     * been chosen.
     */
    private boolean isAngleChanged(int currentAngle, int lastAngle) {
        if (!directionEnabled) return false;

        if (touchMode == NTMapTouchMode.MULTI_TAP_SCALE) {
            return false;
        }
        int diff = Math.abs(currentAngle - lastAngle) % 360;
        return Math.min(diff, 360 - diff) >= angleSlopDeg;
    }

    /**
     * onTouchEvent uses this to detect the first event of a two-finger phase, when any one-finger
     * mode must be abandoned.
     */
    private boolean isMultiTap() {
        switch (touchMode) {
            case MULTI_TAP:
            case MULTI_TAP_RESET:
            case MULTI_TAP_SCALE:
            case MULTI_TAP_DIRECTION:
            case MULTI_TAP_DIRECTION_SCALE:
            case MULTI_TAP_TILT:
                return true;
        }
        return false;
    }

    /**
     * Strictly greater than the slop: with 60 px slop a span going from 200 to 260 is not a
     * change, but 261 is.
     */
    private boolean isSpanChanged(float currentSpan, float lastSpan) {
        return Math.abs(currentSpan - lastSpan) > scaleSlopPx;
    }

    /**
     * Both fingers must have moved vertically the same way by at least tapSlopPx since landing. At
     * 20 px, y changes of -25 and -22 qualify, while -25 and +5 do not.
     */
    private boolean isTiltGesture(float y1Diff, float y2Diff) {
        if (!tiltEnabled) {
            return false;
        }
        if (y1Diff >= tapSlopPx && y2Diff >= tapSlopPx || y1Diff <= -tapSlopPx && y2Diff <= -tapSlopPx) {
            return true;
        }
        return false;
    }

    /**
     * In the undecided modes it picks a gesture in priority order (tilt, then scale, then
     * rotation), and until one is chosen it only pans. The rotation modes pan and rotate, tilt
     * mode tilts, and scale mode only pans here because scaling comes from the
     * ScaleGestureDetector.
     */
    private void handleMultiTouchMove(MotionEvent event) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);

        if (touchMode == NTMapTouchMode.MULTI_TAP || touchMode == NTMapTouchMode.MULTI_TAP_RESET ||
                touchMode == NTMapTouchMode.MULTI_TAP_DIRECTION || touchMode == NTMapTouchMode.MULTI_TAP_TILT || touchMode == NTMapTouchMode.MULTI_TAP_DIRECTION_SCALE) {

            boolean modeSet = false;
            // 角度を計算した上でズーム・回転方向・チルトモードに切り替え
            if (touchMode == NTMapTouchMode.MULTI_TAP || touchMode == NTMapTouchMode.MULTI_TAP_RESET) {
                int currentAngle = calculateAngle(x1, y1, x2, y2);
                // Taking the angle modulo 180 makes finger order irrelevant: 270 becomes 90, the
                // same horizontal pairing.
                if (tiltMinAngle <= (currentAngle % 180) && (currentAngle % 180) <= tiltMaxAngle) {
                    float y1Diff = y1 - prevPointer1.y;
                    float y2Diff = y2 - prevPointer2.y;
                    if (isTiltGesture(y1Diff, y2Diff)) {
                        touchMode = NTMapTouchMode.MULTI_TAP_TILT;
                        prevPointer1.set(x1, y1);
                        prevPointer2.set(x2, y2);
                        modeSet = true;
                    }
                }

                // ズームか回転方向かを決める
                float curSpan = (float) Math.sqrt(
                        (x2 - x1) * (x2 - x1) +
                                (y2 - y1) * (y2 - y1)
                );
                // Scale wins over rotation when both thresholds pass. Clearing startSpan makes
                // onScale take its baseline from the detector on its next call, so the span change
                // built up while undecided is not applied as one jump.
                if (!modeSet && isSpanChanged(curSpan, startSpan)) {
                    startSpan = Integer.MIN_VALUE;
                    touchMode = NTMapTouchMode.MULTI_TAP_SCALE;
                    modeSet = true;
                }
                // startAngle moves to the current angle so the first onRotate reports only
                // movement past this point, not the slop itself.
                if (!modeSet && isAngleChanged(currentAngle, startAngle)) {
                    touchMode = NTMapTouchMode.MULTI_TAP_DIRECTION;
                    startAngle = currentAngle;
                    modeSet = true;
                }

                // Pan distance is the midpoint displacement since the previous event: if the
                // fingers move from (100,300),(200,300) to (90,310),(190,310), the sums give distX
                // 10 and distY -10. Returning skips the mode-specific steps below.
                if (!modeSet) {
                    // モードが決まらない間はパンのみ行う
                    float distX = ((pointer1StartPoint.x + pointer2StartPoint.x) - (x1 + x2)) / 2;
                    float distY = ((pointer1StartPoint.y + pointer2StartPoint.y) - (y1 + y2)) / 2;
                    dispatchPan(distX, distY);
                    return;
                }
            }

            // それぞれのモードに応じた処理
            if (touchMode == NTMapTouchMode.MULTI_TAP_TILT) {
                // Mean vertical movement since the last tilt step, negated and scaled so that an
                // upward move gives a positive angle. A zero step leaves prevPointer untouched.
                float diff = ((y1 + y2) - (prevPointer1.y + prevPointer2.y)) / 2;
                float diffInch = diff / tiltScalePx * -1;
                if (diffInch == 0) {
                    return;
                }

                if (listener != null) {
                    listener.onTilt(diffInch);
                }

                prevPointer1.set(x1, y1);
                prevPointer2.set(x2, y2);
            } else if (touchMode == NTMapTouchMode.MULTI_TAP_DIRECTION || touchMode == NTMapTouchMode.MULTI_TAP_DIRECTION_SCALE) {
                // 回転中に2本指の間隔が閾値以上変化したらズームも併用するモードに切り替え
                if (touchMode == NTMapTouchMode.MULTI_TAP_DIRECTION) {
                    float curSpan = (float) Math.sqrt(
                            (x2 - x1) * (x2 - x1) +
                                    (y2 - y1) * (y2 - y1)
                    );
                    boolean isSpanChanged = isSpanChanged(curSpan, startSpan);

                    // While rotating, a span change past the slop adds scaling. startSpan here is
                    // still the landing span, and clearing it lets onScale start from the
                    // detector's next span.
                    if (isSpanChanged) {
                        if (listener != null) {
                            listener.onDirectionChanged();
                        }
                        startSpan = Integer.MIN_VALUE;
                        touchMode = NTMapTouchMode.MULTI_TAP_DIRECTION_SCALE;
                    }
                }

                // パンする
                float distX = ((pointer1StartPoint.x + pointer2StartPoint.x) - (x1 + x2)) / 2;
                float distY = ((pointer1StartPoint.y + pointer2StartPoint.y) - (y1 + y2)) / 2;
                // Rotation also pans with the midpoint, so both fingers can drag and turn the map
                // at once.
                dispatchPan(distX, distY);

                // マップを回転させる
                int currentAngle = calculateAngle(x1, y1, x2, y2);
                // Signed whole-degree change since the last reported step, e.g. 40 then 43 gives
                // 3; updating startAngle afterwards keeps each onRotate incremental.
                int angle = currentAngle - startAngle;
                if (angle == 0) {
                    return;
                }

                float centerX = (x1 + x2) / 2;
                float centerY = (y1 + y2) / 2;
                if (listener != null) {
                    listener.onRotate(centerX, centerY, angle);
                }

                startAngle = currentAngle;
            }
        } else {
            // Only MULTI_TAP_SCALE reaches this branch, because onTouchEvent moves any non-multi
            // mode to MULTI_TAP first; the midpoint pans while the scale detector reports zoom.
            float distX = ((pointer1StartPoint.x + pointer2StartPoint.x) - (x1 + x2)) / 2;
            float distY = ((pointer1StartPoint.y + pointer2StartPoint.y) - (y1 + y2)) / 2;
            dispatchPan(distX, distY);
        }
    }

    /**
     * panEnabled gates only two-finger panning; one-finger scrolling goes through onScroll and is
     * not affected.
     */
    private void dispatchPan(float distX, float distY) {
        if (!panEnabled) return;
        if (listener != null) {
            listener.onPan(distX, distY);
        }
    }

    /**
     * Down cancels a pending delayed tap, stops a running fling and resets touchMode to NONE
     * before the GestureDetector sees the event, so its callbacks for this touch start from NONE.
     */
    private void handleSingleTouch(MotionEvent event) {
        float point1x = event.getX();
        float point1y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(singleTapUpRunnable);
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    if (listener != null) {
                        listener.onFlingEnd();
                    }
                }
                if (listener != null) {
                    listener.onTouchDown(point1x, point1y);
                }
                touchMode = NTMapTouchMode.NONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onTouchUp is sent only when some gesture claimed the touch; a plain tap leaves
                // the mode at NONE.
                if (listener != null && touchMode != NTMapTouchMode.NONE) {
                    listener.onTouchUp();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == NTMapTouchMode.LONG_PRESS) {
                    if (listener != null) {
                        listener.onLongPressDrag(event.getX(), event.getY());
                    }
                } else if (touchMode == NTMapTouchMode.AFTER_MULTI_EVENT_NONE || touchMode == NTMapTouchMode.AFTER_MULTI_EVENT_DONE) {
                    // multi touch後に単独タッチを始めたのにこの上でシングルタップと判定されるのを防ぐ
                    float distX = lastTouchPoint.x - event.getX();
                    float distY = lastTouchPoint.y - event.getY();
                    // At 24 px slop, a move of (15,20) gives 25 and starts AFTER_SCROLL.
                    // lastTouchPoint is not advanced before this, so the first scroll step
                    // includes the slop distance.
                    if (Math.sqrt(distX * distX + distY * distY) >= scrollSlopPx) {
                        touchMode = NTMapTouchMode.AFTER_SCROLL;
                    }
                } else if (touchMode == NTMapTouchMode.AFTER_SCROLL) {
                    // Scrolling after a two-finger phase is reported here because onScroll ignores
                    // every mode except NONE and SCROLL.
                    float distX = lastTouchPoint.x - event.getX();
                    float distY = lastTouchPoint.y - event.getY();
                    listener.onScroll(distX, distY);
                    lastTouchPoint.set(event.getX(), event.getY());
                }
                break;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the delayed tap runs on that thread.
     */
    private final Handler handler = new Handler();
    private PointF tapUpPoint = new PointF();

    /**
     * Reached both from the delayed runnable and from onSingleTapConfirmed. The SINGLE_TAP_UP
     * guard makes the later path a no-op, so onSingleTap fires once per tap until the next down
     * resets the mode.
     */
    private synchronized void dispatchSingleTapUp(float x, float y) {
        if (touchMode != NTMapTouchMode.SINGLE_TAP_UP) {
            touchMode = NTMapTouchMode.SINGLE_TAP_UP;
            if (listener != null) {
                listener.onSingleTap(x, y);
            }
        }
    }

    private final Runnable singleTapUpRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchSingleTapUp(tapUpPoint.x, tapUpPoint.y);
        }
    };

    /**
     * Advances the scroller to the current time, reports the movement since the last call, and on
     * finish sends onFlingEnd and returns to NONE. This class never calls it except through
     * refreshFling, so the owner must call that repeatedly while a fling runs.
     */
    private void computeFling() {
        if (touchMode != NTMapTouchMode.FLING) return;
        float x;
        float y;
        synchronized (scroller) {
            scroller.computeScrollOffset();
            float currentX = scroller.getCurrX();
            float currentY = scroller.getCurrY();
            x = currentX - flingPoint.x;
            y = currentY - flingPoint.y;
            flingPoint.set(currentX, currentY);
        }

        if (listener != null) {
            listener.onFlingScroll(x, y);
        }

        if (scroller.isFinished()) {
            if (listener != null) {
                listener.onFlingEnd();
            }
            touchMode = NTMapTouchMode.NONE;
        }
    }

    /**
     * fling(慣性スクロール)の中止
     */
    public void stopFling() {
        // Nothing happens, and no onFlingEnd is sent, when no fling is running.
        if (!scroller.isFinished()) {
            scroller.forceFinished(true);
            if (listener != null) {
                listener.onFlingEnd();
            }
            touchMode = NTMapTouchMode.NONE;
        }
    }

    /**
     * atan2 takes (dx, dy), so 0 points along +y and 90 along +x: (0,0) to (10,0) gives 90, and to
     * (-10,0) gives -90, shifted to 270. The cast truncates toward zero before the shift.
     */
    public int calculateAngle(float x1, float y1, float x2, float y2) {
        int angle = (int) (Math.atan2(x2 - x1, y2 - y1) * 180.0 / Math.PI);
        if (angle < 0) {
            angle += 360;
        }
        return angle;
    }

    /**
     * Steps run in a fixed order: pointer tracking first, because it sets multiTouch and the
     * baselines the handlers read; then the one- or two-finger handler; then the scale detector;
     * then the GestureDetector unless a two-finger gesture owns the touch. Returning true consumes
     * the event.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        updatePointers(motionEvent);
        if (!multiTouch) {
            if (isDoubleTap()) {
                handler.removeCallbacks(singleTapUpRunnable);
                handleDoubleTapEvent(motionEvent);
            } else {
                handleSingleTouch(motionEvent);
            }
        } else {
            // The first two-finger event abandons any one-finger gesture with onTouchUp and enters
            // undecided MULTI_TAP.
            if (!isMultiTap()) {
                touchMode = NTMapTouchMode.MULTI_TAP;
                if (listener != null) {
                    listener.onTouchUp();
                }
            }
            handleMultiTouchMove(motionEvent);
            // Stored after handling so the next event's pan distance is measured from this event.
            pointer1StartPoint.set(motionEvent.getX(0), motionEvent.getY(0));
            pointer2StartPoint.set(motionEvent.getX(1), motionEvent.getY(1));
        }
        if (scaleDetector != null) {
            // Progress before this event counts too, so the event that ends a scale is also kept
            // from the GestureDetector.
            boolean preProgress = scaleDetector.isInProgress();
            scaleDetector.onTouchEvent(motionEvent);
            if (!multiTouch && scaleDetector.isInProgress()) {
                // A fresh detector drops any scale it began while only one finger is down.
                scaleDetector = new ScaleGestureDetector(context, this);
                scaleDetector.onTouchEvent(motionEvent); // 1つ目の指で誤ってScaleしてしまう場合を防ぐ
            }
            if (touchMode == NTMapTouchMode.MULTI_TAP_SCALE || preProgress || scaleDetector.isInProgress()) {
                return true;
            }
        }

        if (multiTouch || touchMode == NTMapTouchMode.MULTI_TAP_DIRECTION || touchMode == NTMapTouchMode.MULTI_TAP_DIRECTION_SCALE ||
                touchMode == NTMapTouchMode.MULTI_TAP_TILT) { // 2本指で回転しているときにGestureのイベントを流さない
            return true;
        }
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(motionEvent);
        }
        return true;
    }

    public void setDirectionEnabled(boolean directionEnabled) {
        this.directionEnabled = directionEnabled;
    }

    public void setPanEnabled(boolean panEnabled) {
        this.panEnabled = panEnabled;
    }

    public void setListener(NTOnMapTouchEventListener listener) {
        this.listener = listener;
    }

    /**
     * Returning true lets onDoubleTapEvent receive the second tap's events.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return true;
    }

    /**
     * Only the second tap's down matters here; it switches the mode to DOUBLE_TAP, and
     * onTouchEvent then sends later moves and the up to handleDoubleTapEvent.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float doubleTapStartX = e.getX();
                float doubleTapStartY = e.getY();
                touchMode = NTMapTouchMode.DOUBLE_TAP;
                lastDragPoint.set(doubleTapStartX, doubleTapStartY);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /**
     * Only a touch that scrolled through onScroll can fling; SCROLL_BLOCK and AFTER_SCROLL cannot.
     * The scroller starts at the release point with unbounded limits, and computeFling then
     * reports movement from flingPoint.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (touchMode != NTMapTouchMode.SCROLL) {
            return false;
        }
        touchMode = NTMapTouchMode.FLING;
        synchronized (scroller) {
            flingPoint.set(e2.getX(), e2.getY());
            scroller.fling((int) flingPoint.x, (int) flingPoint.y, (int) velocityX, (int) velocityY,
                    Integer.MIN_VALUE, Integer.MAX_VALUE,
                    Integer.MIN_VALUE, Integer.MAX_VALUE);
        }
        if (listener != null) {
            listener.onFling(flingPoint.x, flingPoint.y);
        }
        return true;
    }

    /**
     * Ignored during double-tap or two-finger handling; afterwards single-finger moves are
     * reported as onLongPressDrag with absolute coordinates.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        if (isDoubleTap() || isMultiTap()) {
            return;
        }
        touchMode = NTMapTouchMode.LONG_PRESS;
        if (listener != null) {
            listener.onLongPress(e.getX(), e.getY());
        }
    }

    /**
     * Acts only in the scale modes. The first call after startSpan is cleared records a baseline
     * and reports nothing. Each later factor is relative to the previous call, e.g. 200 then 220
     * gives 1.1.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (touchMode != NTMapTouchMode.MULTI_TAP_SCALE && touchMode != NTMapTouchMode.MULTI_TAP_DIRECTION_SCALE) {
            return false;
        }

        if (startSpan == Integer.MIN_VALUE) {
            startSpan = detector.getCurrentSpan();
            return false;
        }

        float currentSpan = detector.getCurrentSpan();
        float preSpanRatioInv = currentSpan / startSpan;
        if (listener != null) {
            listener.onScale(detector.getFocusX(), detector.getFocusY(), preSpanRatioInv);
        }

        startSpan = currentSpan;
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Clearing startSpan makes the next scale phase take a fresh baseline.
        if (touchMode != NTMapTouchMode.MULTI_TAP_SCALE && touchMode != NTMapTouchMode.MULTI_TAP_DIRECTION_SCALE) {
            return;
        }
        if (listener != null) {
            listener.onScaleEnd(detector.getFocusX(), detector.getFocusY());
        }
        startSpan = Integer.MIN_VALUE;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Any other mode already owns the touch, so the event is consumed without scrolling.
        if (touchMode != NTMapTouchMode.NONE && touchMode != NTMapTouchMode.SCROLL) {
            return true;
        }
        // The first scroll callback only claims the gesture, blocked when the listener cannot
        // scroll; its distance is not reported, and later callbacks report theirs.
        if (touchMode == NTMapTouchMode.NONE) {
            touchMode = NTMapTouchMode.SCROLL;
            boolean isFixed = !listener.canScroll();
            if (isFixed) {
                touchMode = NTMapTouchMode.SCROLL_BLOCK;
            }
        } else {
            if (listener != null) {
                listener.onScroll(distanceX, distanceY);
            }
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A tap after a two-finger phase that chose no mode is confirmed through
        // onSingleTapConfirmed. A plain tap reports onSingleTap at once unless the delayed
        // runnable already did.
        if (touchMode == NTMapTouchMode.AFTER_MULTI_EVENT_NONE) {
            if (listener != null) {
                listener.onSingleTapConfirmed();
            }
        } else if (touchMode == NTMapTouchMode.NONE) {
            dispatchSingleTapUp(e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The 300 ms delay lets a tap be reported without waiting for GestureDetector's
        // confirmation; a new down within that time cancels it.
        if (touchMode == NTMapTouchMode.NONE) {
            tapUpPoint.set(e.getX(), e.getY());
            handler.postDelayed(singleTapUpRunnable, 300L);
        }
        return true;
    }

    /**
     * Public hook for the owner to advance a running fling; outside FLING mode it does nothing.
     */
    public void refreshFling() {
        computeFling();
    }

    /**
     * Like setDirectionEnabled, this affects only mode selection, so a tilt already in progress
     * continues.
     */
    public void setTiltEnabled(boolean tiltEnabled) {
        this.tiltEnabled = tiltEnabled;
    }
}
