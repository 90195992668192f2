/*
 * Implements a touchable textured widget drawn with OpenGL ES 1.1. It holds up to four textures,
 * picks one from its touch, selection and interaction state, and draws it at a position with a
 * gravity pivot, an offset, two scale factors, a rotation and an alpha. draw recomputes the screen
 * bounds from the current texture before drawing, and handleTouchEvent hit-tests against those
 * bounds, so touch handling uses the rectangle from the latest draw. Touch events drive a small
 * state machine (normal, pressed, drag) that reports clicks, presses and drag start, move and end
 * to one optional listener, which also hears state changes.
 */
package com.sysazo.components.map3.render.layer.internal.widget;

import android.graphics.PointF;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTOverlapTester;
import com.sysazo.components.map3.render.layer.internal.math.NTRectangle;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;

import javax.microedition.khronos.opengles.GL11;

/**
 * draw and getPivot read the width and height of the texture chosen by getTextureType, which falls
 * back to the normal texture, so a normal texture has to be set before either is called.
 */
public class NTGLView {

    /**
     * Touch phases: a TOUCH_DOWN that hits moves NORMAL to PRESSED, a long press moves PRESSED to
     * DRAG when dragging is enabled, and touch up, cancel or disabling returns to NORMAL.
     */
    public enum NTTouchState {
        NORMAL,
        PRESSED,
        DRAG
    }

    /**
     * Slots for the four textures; getTextureType picks which slot is drawn.
     */
    public enum NTGLTextureType {
        NORMAL,
        PRESSED,
        SELECTED,
        DISABLED
    }

    /**
     * Callbacks run synchronously inside the touch handlers and setters. onStateChanged fires
     * after the state has changed, whereas onDragEnd fires while getTouchState still reports DRAG.
     */
    public interface NTOnGLViewListener {
        void onStateChanged(NTGLView viewer);

        void onClick(NTGLView viewer);

        void onPressed(NTGLView viewer);

        void onDragStart(NTGLView viewer, NTVector2 screenPos);

        void onDragEnd(NTGLView viewer);

        void onDragMove(NTGLView viewer, NTVector2 screenPos);
    }

    /**
     * Marks "no area": hitTest treats bounds equal to it as untouchable, and updateBounds replaces
     * it with a fresh rectangle rather than calling set on it, because this one instance is shared
     * by every view.
     */
    private static final NTRectangle EMPTY_RECT = new NTRectangle(0, 0, 0, 0);

    /**
     * Screen point where the texture's pivot is placed, before offset is added.
     */
    private final NTVector2 position;
    /**
     * Applied after baseScale and rotation but before scale, following the transform order in
     * drawTexture.
     */
    private final NTVector2 offset;

    /**
     * Multiplied with scale to give the drawn size; unlike scale, it also multiplies offset.
     */
    private final PointF baseScale;
    private final PointF scale;
    private float alpha;
    private float rotation = 0f;
    /**
     * Cached trigonometry of rotation, refreshed only by setRotation; the absolute values give the
     * size of the rotated box.
     */
    private float cosRotation = 1f;
    private float sinRotation = 0f;
    private float absCosRotation = 1f;
    private float absSinRotation = 0f;
    /**
     * When true, updateBounds computes the axis-aligned box around the rotated texture; when
     * false, bounds ignore rotation and cover the unrotated, scaled texture.
     */
    private boolean rotateBounds = false;
    private NTMapDataType.NTGravity gravity = NTMapDataType.NTGravity.CENTER;

    private NTTouchState touchState;
    /**
     * Starts as EMPTY_RECT, so hitTest rejects every touch until the first draw has run
     * updateBounds.
     */
    private NTRectangle bounds;
    private NTRectangle customBounds;
    /**
     * When true, getBounds returns customBounds instead of the computed bounds, and hit testing
     * follows it.
     */
    private boolean useCustomBounds;
    private boolean enabled = true;
    private boolean dragEnabled = false;
    private boolean touchEnabled = true;
    /**
     * When false, events that hit and are not CLEAR are consumed without changing touch state, and
     * getTextureType prefers the disabled texture.
     */
    private boolean interactive = true;
    private boolean selected = false;

    private NTTexture normalTexture;
    private NTTexture pressedTexture;
    private NTTexture selectedTexture;
    private NTTexture disabledTexture;

    private NTOnGLViewListener listener;

    /**
     * Starts in the NORMAL touch state with unit scales, zero offset, full alpha and no bounds;
     * textures and the listener are set afterwards.
     */
    public NTGLView(float posX, float posY) {
        position = new NTVector2(posX, posY);
        offset = new NTVector2(0, 0);
        baseScale = new PointF(1f, 1f);
        scale = new PointF(1f, 1f);
        rotation = 0;
        alpha = 1;
        bounds = EMPTY_RECT;
        customBounds = bounds;
        useCustomBounds = false;
        touchEnabled = true;
        enabled = true;
        resetTouchState();
    }

    /**
     * タッチをキャンセルする.
     */
    private boolean cancelTouch() {
        // Already idle: there is nothing to end, so no state-change notification is sent.
        if (touchState == NTTouchState.NORMAL) {
            return true;
        }
        // A drag in progress gets onDragEnd while the state still reads DRAG, before the reset.
        if (touchState == NTTouchState.DRAG) {
            if (touchState == NTTouchState.DRAG && listener != null) {
                listener.onDragEnd(this);
            }
        }
        resetTouchState();
        notifyStateChanged();
        return true;
    }

    /**
     * タッチ押下イベント.
     *
     * @param touchEvent タッチイベント
     */
    private boolean onTouchDown(NTTouchEvent touchEvent) {
        // Only a fresh press from NORMAL is accepted, so a second TOUCH_DOWN while pressed or
        // dragging is ignored; a miss returns false, reporting the event as not consumed.
        if (!touchEnabled || touchState != NTTouchState.NORMAL || !hitTest(touchEvent.getPosition())) {
            return false;
        }
        // The state is set before notifying, so listeners and getTextureType already see PRESSED
        // and the pressed texture.
        touchState = NTTouchState.PRESSED;
        notifyStateChanged();
        if (listener != null) {
            listener.onPressed(this);
        }
        return true;
    }

    /**
     * タッチドラッグイベント.
     *
     * @param touchEvent タッチイベント
     */
    private boolean onTouchDrag(NTTouchEvent touchEvent) {
        // Moves are forwarded and consumed only in DRAG; in PRESSED a move does not start a drag,
        // only a long press does.
        if (touchState == NTTouchState.DRAG && listener != null) {
            listener.onDragMove(this, touchEvent.getPosition());
        }
        return touchState == NTTouchState.DRAG;
    }

    /**
     * 長押しイベント.
     *
     * @param touchEvent タッチイベント
     */
    private boolean onLongPress(NTTouchEvent touchEvent) {
        // A long press only matters after this view has accepted the TOUCH_DOWN.
        if (touchState != NTTouchState.PRESSED) {
            return false;
        }
        // Without drag support the press is cancelled, so the following TOUCH_UP finds NORMAL and
        // no onClick fires; the event is consumed either way.
        if (dragEnabled) {
            touchState = NTTouchState.DRAG;
            notifyStateChanged();
            if (listener != null) {
                listener.onDragStart(this, touchEvent.getPosition());
            }
        } else {
            cancelTouch();
            notifyStateChanged();
        }
        return true;
    }

    /**
     * タッチ解除イベント.
     *
     * @param touchEvent タッチイベント
     */
    private boolean onTouchUp(NTTouchEvent touchEvent) {
        // A release while PRESSED is a click: the state returns to NORMAL before onClick, and the
        // event is consumed.
        if (touchState == NTTouchState.PRESSED) {
            touchState = NTTouchState.NORMAL;
            notifyStateChanged();
            if (listener != null) {
                listener.onClick(this);
            }
            return true;
        } else if (touchState == NTTouchState.DRAG) {
            if (listener != null) listener.onDragEnd(this);
            touchState = NTTouchState.NORMAL;
            notifyStateChanged();
            return false;
        } else {
            return false;
        }
    }

    private void notifyStateChanged() {
        if (listener != null) listener.onStateChanged(this);
    }

    /**
     * 表示領域を更新する.
     */
    private void updateBounds() {
        // The drawn size is texture size times scale times baseScale; offset is multiplied by
        // baseScale only, matching the transform order in drawTexture.
        PointF scaleSize = new PointF(scale.x * baseScale.x, scale.y * baseScale.y);
        NTTexture activeTexture = getCurrentTexture();
        float width = activeTexture.getWidth() * scaleSize.x;
        float height = activeTexture.getHeight() * scaleSize.y;
        PointF scaledOffset = new PointF(offset.x * baseScale.x, offset.y * baseScale.y);
        PointF begin;
        // Example: a 100 by 50 texture at 90 degrees has absCos 0 and absSin 1, giving a 50 by 100
        // box; at 45 degrees both are about 0.707 and the box is about 106 by 106.
        if (rotateBounds) {
            float rotateWidth = width * absCosRotation + height * absSinRotation;
            float rotateHeight = width * absSinRotation + height * absCosRotation;
            begin = computeAnchoredOrigin(width, height, rotateWidth, rotateHeight, scaledOffset);
            width = rotateWidth;
            height = rotateHeight;
        } else {
            // Unrotated case: begin is position plus offset minus the scaled pivot. Example: a 100
            // by 50 texture, scale 2, baseScale 1, CENTER gravity, position (300, 200) and zero
            // offset give pivot (50, 25), begin (200, 150) and a 200 by 100 box.
            PointF pivot = getPivot();
            float beginX = position.x + scaledOffset.x - pivot.x * scaleSize.x;
            float beginY = position.y + scaledOffset.y - pivot.y * scaleSize.y;
            begin = new PointF(beginX, beginY);
        }

        // The first call swaps the shared EMPTY_RECT for a rectangle owned by this view; later
        // calls update that rectangle in place.
        if (bounds.equals(EMPTY_RECT)) {
            bounds = new NTRectangle(begin.x, begin.y, width, height);
        } else {
            bounds.set(begin.x, begin.y, width, height);
        }
    }

    /**
     * Returns the minimum corner of the box around the rotated texture. The anchor is position
     * plus scaledOffset rotated by the view's angle, which is where drawTexture places the pivot.
     * Each gravity then subtracts the distance from that pivot to the box's minimum x and y, and
     * the distance depends on which quarter the rotation falls in. setRotation keeps rotation
     * within 0 to 360, so the four ranges cover every angle, and 90, 180 and 270 belong to the
     * lower range.
     */
    private PointF computeAnchoredOrigin(float unrotatedWidth, float unrotatedHeight, float rotatedWidth, float rotatedHeight, PointF scaledOffset) {
        float anchorX = position.x + scaledOffset.x * cosRotation - scaledOffset.y * sinRotation;
        float anchorY = position.y + scaledOffset.x * sinRotation + scaledOffset.y * cosRotation;
        switch (gravity) {
            case TOP_LEFT:
                // Example for TOP_LEFT at 30 degrees with a 100 by 50 texture: absSin is 0.5, so
                // the corner lies 25 below the anchor in x and level with it in y.
                if (rotation <= 90f) {
                    anchorX -= absSinRotation * unrotatedHeight;
                } else if (rotation <= 180f) {
                    anchorX -= rotatedWidth;
                    anchorY -= absCosRotation * unrotatedHeight;
                } else if (rotation <= 270f) {
                    anchorX -= absCosRotation * unrotatedWidth;
                    anchorY -= rotatedHeight;
                } else if (rotation <= 360f) {
                    anchorY -= absSinRotation * unrotatedWidth;
                }
                break;
            case TOP:
                if (rotation <= 90f) {
                    anchorX -= absCosRotation * unrotatedWidth / 2f + absSinRotation * unrotatedHeight;
                    anchorY -= absSinRotation * unrotatedWidth / 2f;
                } else if (rotation <= 180f) {
                    anchorX -= absCosRotation * unrotatedWidth / 2f + absSinRotation * unrotatedHeight;
                    anchorY -= absSinRotation * unrotatedWidth / 2f + absCosRotation * unrotatedHeight;
                } else if (rotation <= 270f) {
                    anchorX -= absCosRotation * unrotatedWidth / 2f;
                    anchorY -= absSinRotation * unrotatedWidth / 2f + absCosRotation * unrotatedHeight;
                } else if (rotation <= 360f) {
                    anchorX -= absCosRotation * unrotatedWidth / 2f;
                    anchorY -= absSinRotation * unrotatedWidth / 2f;
                }
                break;
            case TOP_RIGHT:
                if (rotation <= 90f) {
                    anchorX -= rotatedWidth;
                    anchorY -= absSinRotation * unrotatedWidth;
                } else if (rotation <= 180f) {
                    anchorX -= absSinRotation * unrotatedHeight;
                    anchorY -= rotatedHeight;
                } else if (rotation <= 270f) {
                    anchorY -= absCosRotation * unrotatedHeight;
                } else if (rotation <= 360f) {
                    anchorX -= absCosRotation * unrotatedWidth;
                }
                break;
            case LEFT:
                if (rotation <= 90f) {
                    anchorX -= absSinRotation * unrotatedHeight / 2f;
                    anchorY -= absCosRotation * unrotatedHeight / 2f;
                } else if (rotation <= 180f) {
                    anchorX -= absSinRotation * unrotatedHeight / 2f + absCosRotation * unrotatedWidth;
                    anchorY -= absCosRotation * unrotatedHeight / 2f;
                } else if (rotation <= 270f) {
                    anchorX -= absSinRotation * unrotatedHeight / 2f + absCosRotation * unrotatedWidth;
                    anchorY -= absCosRotation * unrotatedHeight / 2f + absSinRotation * unrotatedWidth;
                } else if (rotation <= 360f) {
                    anchorX -= absSinRotation * unrotatedHeight / 2f;
                    anchorY -= absCosRotation * unrotatedHeight / 2f + absSinRotation * unrotatedWidth;
                }
                break;
            // CENTER needs no quarter test because the pivot is the box centre at any angle.
            // Example: a 100 by 50 texture at 90 degrees gives a 50 by 100 box and an origin 25
            // and 50 less than the anchor in x and y.
            case CENTER:
                anchorX -= rotatedWidth / 2f;
                anchorY -= rotatedHeight / 2f;
                break;
            case RIGHT:
                if (rotation <= 90f) {
                    anchorX -= absSinRotation * unrotatedHeight / 2f + absCosRotation * unrotatedWidth;
                    anchorY -= absCosRotation * unrotatedHeight / 2f + absSinRotation * unrotatedWidth;
                } else if (rotation <= 180f) {
                    anchorX -= absSinRotation * unrotatedHeight / 2f;
                    anchorY -= absCosRotation * unrotatedHeight / 2f + absSinRotation * unrotatedWidth;
                } else if (rotation <= 270f) {
                    anchorX -= absSinRotation * unrotatedHeight / 2f;
                    anchorY -= absCosRotation * unrotatedHeight / 2f;
                } else if (rotation <= 360f) {
                    anchorX -= absSinRotation * unrotatedHeight / 2f + absCosRotation * unrotatedWidth;
                    anchorY -= absCosRotation * unrotatedHeight / 2f;
                }
                break;
            case BOTTOM_LEFT:
                if (rotation <= 90f) {
                    anchorY -= absCosRotation * unrotatedHeight;
                } else if (rotation <= 180f) {
                    anchorX -= absCosRotation * unrotatedWidth;
                } else if (rotation <= 270f) {
                    anchorX -= rotatedWidth;
                    anchorY -= absSinRotation * unrotatedWidth;
                } else if (rotation <= 360f) {
                    anchorX -= absSinRotation * unrotatedHeight;
                    anchorY -= rotatedHeight;
                }
                break;
            case BOTTOM:
                if (rotation <= 90f) {
                    anchorX -= absCosRotation * unrotatedWidth / 2f;
                    anchorY -= absSinRotation * unrotatedWidth / 2f + absCosRotation * unrotatedHeight;
                } else if (rotation <= 180f) {
                    anchorX -= absCosRotation * unrotatedWidth / 2f;
                    anchorY -= absSinRotation * unrotatedWidth / 2f;
                } else if (rotation <= 270f) {
                    anchorX -= absCosRotation * unrotatedWidth / 2f + absSinRotation * unrotatedHeight;
                    anchorY -= absSinRotation * unrotatedWidth / 2f;
                } else if (rotation <= 360f) {
                    anchorX -= absCosRotation * unrotatedWidth / 2f + absSinRotation * unrotatedHeight;
                    anchorY -= absSinRotation * unrotatedWidth / 2f + absCosRotation * unrotatedHeight;
                }
                break;
            case BOTTOM_RIGHT:
                if (rotation <= 90f) {
                    anchorX -= absCosRotation * unrotatedWidth;
                    anchorY -= rotatedHeight;
                } else if (rotation <= 180f) {
                    anchorY -= absSinRotation * unrotatedWidth;
                } else if (rotation <= 270f) {
                    anchorX -= absSinRotation * unrotatedHeight;
                } else if (rotation <= 360f) {
                    anchorX -= rotatedWidth;
                    anchorY -= absCosRotation * unrotatedHeight;
                }
                break;
            // Any other gravity leaves the origin at the anchor itself.
            default:
                break;
        }
        return new PointF(anchorX, anchorY);
    }


    /**
     * Only one listener is kept; setting another replaces it, and null silences all callbacks.
     */
    public void setListener(NTOnGLViewListener listener) {
        this.listener = listener;
    }

    /**
     * 座標を設定する.
     */
    public final void setPosition(float x, float y) {
        // Position changes do not notify the listener; the bounds follow on the next draw.
        position.set(x, y);
    }

    public final void setPosition(NTVector2 pos) {
        position.set(pos);
    }

    /**
     * Takes effect at the next draw, when updateBounds runs.
     */
    public final void setRotateBounds(boolean rotateBounds) {
        this.rotateBounds = rotateBounds;
    }

    /**
     * スケールを設定する.
     */
    public final void setScale(float x, float y) {
        // Notifies only when the value actually changes.
        if (!scale.equals(x, y)) {
            scale.set(x, y);
            notifyStateChanged();
        }
    }

    public final void setSelected(boolean selected) {
        if (this.selected != selected) {
            this.selected = selected;
            notifyStateChanged();
        }
    }

    /**
     * Bounds are not recomputed here; the new texture's size is used from the next draw on.
     */
    public void setTexture(NTTexture texture, NTGLTextureType type) {
        switch (type) {
            case DISABLED:
                this.disabledTexture = texture;
                break;
            case NORMAL:
                this.normalTexture = texture;
                break;
            case PRESSED:
                this.pressedTexture = texture;
                break;
            case SELECTED:
                this.selectedTexture = texture;
                break;
            default:
                break;
        }
    }

    /**
     * 有効無効を設定する.
     */
    public final void setEnabled(boolean enabled) {
        // Disabling cancels any press or drag, ending a drag through onDragEnd; re-enabling resets
        // the touch state to NORMAL. The listener is notified even when the value does not change.
        if (!enabled) {
            cancelTouch();
        } else if (enabled != this.enabled) {
            resetTouchState();
        }
        this.enabled = enabled;
        notifyStateChanged();
    }

    public final void setBaseScale(float x, float y) {
        if (!baseScale.equals(x, y)) {
            baseScale.set(x, y);
            notifyStateChanged();
        }
    }

    /**
     * タッチイベントを処理する.
     */
    public boolean handleTouchEvent(NTTouchEvent touchEvent) {
        // A disabled or non-touchable view consumes nothing, whatever the event.
        if (!enabled || !touchEnabled) {
            return false;
        }

        // A non-interactive view consumes any hit but keeps its touch state; CLEAR is excluded so
        // that an active touch can still be cancelled.
        if (!interactive && touchEvent.getType() != NTTouchEvent.NTTouchType.CLEAR && hitTest(touchEvent.getPosition())) {
            return true;
        }

        if (touchEvent.getType() == NTTouchEvent.NTTouchType.TOUCH_DOWN) {
            return onTouchDown(touchEvent);
        } else if (touchEvent.getType() == NTTouchEvent.NTTouchType.TOUCH_LONG_PRESS) {
            return onLongPress(touchEvent);
        } else if (touchEvent.getType() == NTTouchEvent.NTTouchType.TOUCH_DRAG) {
            return onTouchDrag(touchEvent);
        } else if (touchEvent.getType() == NTTouchEvent.NTTouchType.TOUCH_UP) {
            return onTouchUp(touchEvent);
        } else if (touchEvent.getType() == NTTouchEvent.NTTouchType.CLEAR) {
            cancelTouch();
        }
        return false;
    }

    /**
     * Drops the references without freeing GL resources, unlike releaseTextures.
     */
    public void clearTextures() {
        normalTexture = null;
        pressedTexture = null;
        selectedTexture = null;
        disabledTexture = null;
    }

    /**
     * Each texture is released through the given GL context and its slot cleared, so getTexture
     * returns null afterwards.
     */
    public void releaseTextures(GL11 gl) {
        if (normalTexture != null) {
            normalTexture.release(gl);
            normalTexture = null;
        }
        if (pressedTexture != null) {
            pressedTexture.release(gl);
            pressedTexture = null;
        }
        if (selectedTexture != null) {
            selectedTexture.release(gl);
            selectedTexture = null;
        }
        if (disabledTexture != null) {
            disabledTexture.release(gl);
            disabledTexture = null;
        }
    }

    /**
     * 選択判定.
     *
     * @param screenPos スクリーン座標
     */
    private boolean hitTest(NTVector2 screenPos) {
        // Uses the custom bounds when they are enabled, otherwise the rectangle from the last
        // draw.
        NTRectangle bounds = getBounds();
        // An empty rectangle means there is no area yet (before the first draw, or with custom
        // bounds set to null), so nothing can be hit.
        if (EMPTY_RECT.equals(bounds)) {
            return false;
        }
        return NTOverlapTester.containsPoint(bounds, screenPos);
    }

    /**
     * 表示領域を取得する.
     */
    public NTRectangle getBounds() {
        return useCustomBounds ? customBounds : bounds;
    }

    /**
     * Returns the pivot in unscaled texture pixels, chosen by gravity between 0 and the texture's
     * width and height; callers multiply it by scale. Example: a 100 by 50 texture with BOTTOM
     * gravity gives (50, 50).
     */
    public PointF getPivot() {
        float scaleX = getCurrentTexture().getWidth();
        float scaleY = getCurrentTexture().getHeight();
        switch (gravity) {
            case TOP_LEFT:
                scaleX = 0f;
                scaleY = 0f;
                break;
            case TOP:
                scaleX /= 2f;
                scaleY = 0f;
                break;
            case TOP_RIGHT:
                scaleX = scaleX;
                scaleY = 0f;
                break;
            case RIGHT:
                scaleX = scaleX;
                scaleY /= 2f;
                break;
            case BOTTOM_RIGHT:
                scaleX = scaleX;
                scaleY = scaleY;
                break;
            case BOTTOM:
                scaleX /= 2f;
                scaleY = scaleY;
                break;
            case BOTTOM_LEFT:
                scaleX = 0f;
                scaleY = scaleY;
                break;
            case LEFT:
                scaleX = 0f;
                scaleY /= 2f;
                break;
            case CENTER:
                scaleX /= 2f;
                scaleY /= 2f;
                break;
            default:
                break;
        }
        return new PointF(scaleX, scaleY);
    }

    /**
     * Priority: the disabled texture when not interactive, then the pressed texture while PRESSED,
     * then the selected texture when selected, else the normal one. A state whose texture is
     * missing falls through to the next, and DRAG shows the selected or normal texture.
     */
    public NTGLTextureType getTextureType() {
        if (!interactive && disabledTexture != null) {
            return NTGLTextureType.DISABLED;
        }
        switch (touchState) {
            case NORMAL:
                break;
            case PRESSED:
                if (pressedTexture != null) {
                    return NTGLTextureType.PRESSED;
                }
                break;
            case DRAG:
                break;
            default:
                break;
        }

        if (selected && selectedTexture != null) {
            return NTGLTextureType.SELECTED;
        }
        return NTGLTextureType.NORMAL;
    }

    /**
     * 座標を取得する.
     */
    public final NTVector2 getPosition() {
        return position;
    }

    public NTTexture getCurrentTexture() {
        return getTexture(getTextureType());
    }

    /**
     * Returns null for an empty slot or an unknown type.
     */
    public NTTexture getTexture(NTGLTextureType type) {
        switch (type) {
            case DISABLED:
                return disabledTexture;
            case NORMAL:
                return normalTexture;
            case PRESSED:
                return pressedTexture;
            case SELECTED:
                return selectedTexture;
            default:
                break;
        }
        return null;
    }

    /**
     * タッチ状態を取得する.
     */
    public final NTTouchState getTouchState() {
        return touchState;
    }

    /**
     * タッチ状態をリセットする.
     */
    private void resetTouchState() {
        touchState = NTTouchState.NORMAL;
    }

    /**
     * タッチ可能か取得する.
     */
    public final boolean isTouchEnabled() {
        return touchEnabled;
    }

    public final boolean isInteractive() {
        return interactive;
    }

    public final boolean isSelected() {
        return selected;
    }

    /**
     * 有効がどうか取得する.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * 描画処理.
     *
     * @param gl GL
     */
    public final void draw(GL11 gl) {
        // Bounds are refreshed before the enabled check, so hit testing stays current even while
        // disabled. A disabled view draws nothing and cancels any touch each frame; cancelTouch
        // returns at once when already NORMAL, so later frames send no extra notifications.
        updateBounds();

        if (!enabled) {
            cancelTouch();
            return;
        }
        drawTexture(gl);
    }

    /**
     * テクスチャを描画する.
     *
     * @param gl GL
     */
    private void drawTexture(GL11 gl) {
        // Push and pop keep the transform local to this view.
        gl.glPushMatrix();

        PointF pivot = getPivot();
        // The transforms act on the texture in reverse order: shift by -pivot, apply scale, add
        // offset, apply baseScale, rotate about the origin, then move to position. The pivot thus
        // ends up at position plus the rotated, baseScaled offset, the same anchor
        // computeAnchoredOrigin uses.
        gl.glTranslatef(position.x, position.y, 0);
        gl.glRotatef(rotation, 0, 0, 1);
        gl.glScalef(baseScale.x, baseScale.y, 1);
        gl.glTranslatef(offset.x, offset.y, 0);
        gl.glScalef(scale.x, scale.y, 1);
        gl.glTranslatef(-pivot.x, -pivot.y, 0);

        NTTexture activeTexture = getCurrentTexture();
        // Alpha is set on the texture object at each draw, so a setAlpha call shows from the next
        // frame on.
        activeTexture.setAlpha(alpha);
        activeTexture.draw(gl);
        gl.glPopMatrix();
    }

    /**
     * 透過設定.
     */
    public final void setAlpha(float alpha) {
        // No range check is made; the value reaches the texture at the next draw.
        this.alpha = alpha;
    }

    /**
     * タッチを有効にするかを設定する.
     */
    public final void setTouchEnabled(boolean touchEnabled) {
        // Turning touch off cancels any press or drag first; the listener is notified in every
        // case.
        if (!touchEnabled) {
            cancelTouch();
        }
        this.touchEnabled = touchEnabled;
        notifyStateChanged();
    }

    /**
     * 回転設定.
     */
    public final void setRotation(float rotation) {
        // Normalises into 0 to 360 inclusive: -90 becomes 270, 450 becomes 90, and 360 stays 360.
        // The range matters to the quarter tests in computeAnchoredOrigin.
        while (rotation < 0) {
            rotation += 360f;
        }
        while (rotation > 360) {
            rotation -= 360f;
        }
        // The trigonometry is recomputed only when the angle changes, and no listener notification
        // is sent.
        if (this.rotation != rotation) {
            this.rotation = rotation;
            double rad = Math.toRadians(rotation);
            this.cosRotation = (float) Math.cos(rad);
            this.sinRotation = (float) Math.sin(rad);
            this.absCosRotation = Math.abs(cosRotation);
            this.absSinRotation = Math.abs(sinRotation);
        }
    }

    /**
     * ドラッグが有効かを設定する.
     */
    public final void setDragEnabled(boolean dragEnabled) {
        // Turning drag off mid-drag ends it through cancelTouch, which calls onDragEnd.
        if (!dragEnabled && touchState == NTTouchState.DRAG) {
            cancelTouch();
        }
        if (this.dragEnabled != dragEnabled) {
            this.dragEnabled = dragEnabled;
            notifyStateChanged();
        }
    }

    /**
     * Null is stored as EMPTY_RECT, so hitTest rejects every touch while custom bounds are in use.
     * The rectangle is kept by reference, so later changes the caller makes to it affect hit
     * testing.
     */
    public void setCustomBounds(NTRectangle bounds) {
        if (bounds == null) {
            bounds = EMPTY_RECT;
        }
        this.customBounds = bounds;
    }

    /**
     * Gravity changes both the pivot and the origin of the rotated bounds.
     */
    public void setGravity(NTMapDataType.NTGravity gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            notifyStateChanged();
        }
    }

    /**
     * Offset is given in units before baseScale, which scales it in both drawing and bounds.
     */
    public final void setOffset(float x, float y) {
        if (!offset.equals(x, y)) {
            offset.set(x, y);
            notifyStateChanged();
        }
    }

    /**
     * Notifies only when the vector differs from the current offset.
     */
    public final void setOffset(NTVector2 offset) {
        if (!this.offset.equals(offset)) {
            this.offset.set(offset);
            notifyStateChanged();
        }
    }
}
