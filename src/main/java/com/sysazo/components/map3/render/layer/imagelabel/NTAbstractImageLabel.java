package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType.NTFloorDisplayType;
import com.sysazo.components.map3.config.NTMapDataType.NTGravity;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView.NTGLTextureType;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.type.NTZoomRange;

import javax.microedition.khronos.opengles.GL11;

/**
 * ラベルに表示する要素のベースです。<br>
 *
 *     <span class="en">An base class for elements to be displayed with label.</span>
 */
public abstract class NTAbstractImageLabel {

    /**
     * An invalid geo-location.<br>
     *
     *     <span class="en">無効なジオロケーション</span>
     */
    public static final NTGeoLocation INVALID_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * An position which does not to be displayed.<br>
     *
     *     <span class="en">表示しない位置</span>
     */
    public static final NTVector2 INVALID_VECTOR = new NTVector2(Float.MIN_VALUE, Float.MIN_VALUE);

    /**
     * ステータス変更リスナー
     *
     *     <span class="en">Status change listener</span>
     */
    interface NTOnImageLabelStatusListener {
        /**
         * Process of changing status.<br>
         *
         *     <span class="en">ステータス変更時の処理</span>
         */
        void onStatusChanged();
    }

    /**
     * GL view that draws the label.
     */
    private final NTGLView glView;

    // Context.
    protected Context context;

    // Label location.
    private NTGeoLocation location = new NTGeoLocation(
            INVALID_LOCATION.getLatitude(), INVALID_LOCATION.getLongitude());

    // Zoom range in which the label is displayed.
    private NTZoomRange zoomRange;

    /**
     * 表示優先度。<br>
     * 優先度が高い（値が大きい）ほど表示が優位になります。
     *
     *     <span class="en">The display priority.<br>
     * The higher (the larger) the priority, the more the display is superior.</span>
     */
    private int priority = 0;

    // Display offset.
    private PointF offset = new PointF();

    // Floor.
    private NTFloorData floorData;

    // Floor display type.
    private NTFloorDisplayType floorDisplayType = NTFloorDisplayType.VISIBLE;

    // Status change listener.
    NTOnImageLabelStatusListener statusListener;

    /**
     * Drawable resource ID of the label.
     */
    private int resourceId = -1;

    // The label of the bitmap.
    private Bitmap bitmap = null;

    // Whether the texture is changed.
    private boolean textureDirty = false;

    /**
     * コンストラクタ
     *
     *     <span class="en">Constructor.</span>
     * @param context
     *
     *     <span class="en">Context</span>
     */
    public NTAbstractImageLabel(Context context) {
        // Keeps the application context rather than the one passed in, so a label held by the
        // layer does not keep an Activity alive.
        this.context = context.getApplicationContext();
        // The view starts at INVALID_VECTOR, so draw loads the texture but paints nothing until
        // the layer sets a real position.
        this.glView = createGLView();
        // Only touch is turned off here. isReady reads glView.isEnabled, which setVisible controls
        // and this call does not.
        setEnabled(false);
    }

    // Clears the bitmap.
    private void clearBitmap() {
        bitmap = null;
    }

    /**
     * Generate textures for GL.
     * The bitmap is scaled to the display density when its density differs.
     */
    private NTTexture createTexture(GL11 gl, INTMapEnvironment env, int resourceID, Bitmap bitmap) {
        // A resource ID other than -1 takes precedence over a bitmap. setResourceId also clears
        // the bitmap.
        if (resourceID != -1) {
            return new NTTexture(context, gl, resourceID, env.getTextureHandler());
        }
        if (bitmap != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Rescales when the bitmap density differs from the screen density. For example, a
            // 40x40 bitmap at 160 dpi on a 480 dpi screen gives a rate of 3.0 and becomes 120x120.
            if (metrics.densityDpi != bitmap.getDensity()) {
                double rate = (double)metrics.densityDpi / (double)bitmap.getDensity();
                // Only the local variable is replaced; the field keeps the unscaled bitmap, so
                // every reload scales it again.
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * rate),
                        (int) (bitmap.getHeight() * rate),
                        true);
            }
            return new NTTexture(gl, bitmap);
        }
        // Not reached for NORMAL when hasTexture is true, because then either the resource ID or
        // the bitmap is set.
        return null;
    }

    /**
     * GL view creation process.
     */
    private NTGLView createGLView() {
        NTGLView view = new NTGLView(INVALID_VECTOR.x, INVALID_VECTOR.y);
        view.setListener(new NTGLView.NTOnGLViewListener() {

            @Override
            public void onClick(NTGLView glView) {
                // Clicks go to the subclass, and state changes go to the status listener so the
                // layer renders again.
                NTAbstractImageLabel.this.onClick();
            }

            @Override
            public void onDragStart(NTGLView glView, NTVector2 pos) {
            }

            @Override
            public void onStateChanged(NTGLView glView) {
                NTAbstractImageLabel.this.notifyStatusChanged();
            }

            @Override
            public void onDragEnd(NTGLView glView) {
            }

            @Override
            public void onDragMove(NTGLView glView, NTVector2 pos) {
            }

            @Override
            public void onPressed(NTGLView glView) {
            }

        });
        return view;
    }

    /**
     * Load the texture.
     * Falls back to the default bitmap when no image is set for the type.
     * @param type texture type to load
     */
    private final NTTexture loadTexture(GL11 gl, INTMapEnvironment env, NTGLTextureType type) {
        // Falls back to the subclass pin. That bitmap is recycled as soon as the texture is built,
        // so createBitmap must return a new bitmap on every call.
        if (!hasTexture(type)) {
            Bitmap bitmap = createBitmap();
            final NTTexture texture = new NTTexture(gl, bitmap);
            bitmap.recycle();
            return texture;
        }
        // Every texture type goes through the NORMAL branch.
        switch (type) {
            case NORMAL:
                default:
                    return createTexture(gl, env, resourceId, bitmap);
        }
    }

    private boolean hasTexture(NTGLTextureType type) {
        switch (type) {
        case NORMAL:
            // Only NORMAL can use a custom image; every other type always falls back to
            // createBitmap.
            return resourceId != -1 || bitmap != null;
        default:
            return false;
        }
    }

    // Sets the location of the label.
    final synchronized void setLocation(NTGeoLocation location) {
        // Synchronized with draw, and triggers a re-render once a listener is attached.
        this.location.set(location);
        notifyStatusChanged();
    }

    // For changes of the status listener.
    final void setStatusListener(NTOnImageLabelStatusListener listener) {
        statusListener = listener;
    }

    // Sets the display position.
    final void setPosition(NTVector2 vector) {
        // The layer calls this each frame with the client position it computed for the label.
        glView.setPosition(vector);
    }

    /**
     *
     *     <span class="en">Make the label visible or not.</span>
     * @param visible
     *
     *     <span class="en">true, if visible.</span>
     */
    public final synchronized void setVisible(boolean visible) {
        glView.setEnabled(visible);
    }

    /**
     * Set the range of zoom levels in which the label is displayed.
     * @param range null to display at all zoom levels.
     */
    public final void setZoomRange(NTZoomRange range) {
        // A null range makes isVisibleAtZoom return true at every zoom.
        this.zoomRange = range;
        notifyStatusChanged();
    }

    // Passes a touch event to the view.
    final boolean handleTouch(NTTouchEvent touchEvent) {
        boolean result = false;
        if (glView.handleTouchEvent(touchEvent)) {
            result = true;
        }
        return result;
    }

    // For status change notification.
    protected final void notifyStatusChanged() {
        // The listener stays null until the label is added to a layer, so earlier changes request
        // no render.
        if (statusListener != null) {
            statusListener.onStatusChanged();
        }
    }

    /**
     * Generate a bitmap of labels.
     */
    abstract Bitmap createBitmap();

    // For releasing the texture of GL.
    synchronized void releaseGl(GL11 gl) {
        // Releases only the GL view's textures. Subclasses release their own extras before calling
        // this.
        glView.releaseTextures(gl);
    }

    /**
     * Returns the display type of the floor.
     *
     *     <span class="en">Get the type of visible floor.</span>
     */
    public final NTFloorDisplayType getFloorDisplayType() {
        return this.floorDisplayType;
    }

    /**
     * Get the width of label.
     *
     *     <span class="en">Get the width of the label.</span>
     */
    public final float getWidth() {
        try {
            // Returns 0 while no NORMAL texture is loaded, because the failing call is caught.
            return glView.getTexture(NTGLTextureType.NORMAL).getWidth();
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Get the latitude of the labels in milliseconds.<br>
     *
     *     <span class="en">Get the latitude of the label in milliseconds.</span>
     * @return
     *
     *     <span class="en">latitude</span>
     */
    final int getLatitudeMillSec() {
        return location.getLatitudeMillSec();
    }

    /**
     * Get the latitude and longitude of the label.
     * @return
     *
     *     <span class="en">Latitude and longitude of the label</span>
     */
    public final NTGeoLocation getLocation() {
        return new NTGeoLocation(location);
    }

    /**
     * Get the longitude of the label in milliseconds.
     * @return
     *
     *     <span class="en">longitude</span>
     */
    final int getLongitudeMillSec() {
        return location.getLongitudeMillSec();
    }

    /**
     * Get the texture type.
     */
    public NTGLTextureType getTextureType() {
        return NTGLTextureType.NORMAL;
    }

    /**
     * Get the GL coordinates of spots.<br>
     * The display coordinates of the label are calculated based on this.<br>
     *
     *     <span class="en">Get the GL coordinates of the spot.<br>
     * The display coordinates of the label are calculated based on this.</span>
     */
    final NTVector2 getPosition() {
        return new NTVector2(glView.getPosition());
    }

    /**
     * Get the display priority.<br>
     * Display priority is prioritized high (value is large) display in the.
     *
     *     <span class="en">Get the display priority.<br>
     * Display priority, the high (i.e. value is large), is prioritized more over display.</span>
     * @return
     *
     *     <span class="en">The displayed priority.</span>
     */
    public final int getPriority() {
        return priority;
    }

    /**
     * Get the height of the label.
     *
     *     <span class="en">Get the height of the label.</span>
     */
    public final float getHeight() {
        try {
            // Returns 0 while no NORMAL texture is loaded, because the failing call is caught.
            return glView.getTexture(NTGLTextureType.NORMAL).getHeight();
        } catch (Exception e) {
            return 0f;
        }
    }

    /**
     * Determine the display floor.
     *
     *     <span class="en">Visible on the floor.</span>
     * @return
     *
     *     <span class="en">true, if visible.</span>
     */
    final boolean isVisibleOnFloor(NTFloorData floorData) {
        // With no current floor, the label shows only if it has no floor or an outdoor one. With
        // no label floor, it shows only when the current floor is outdoor. Otherwise the floor IDs
        // must match.
        if (floorData == null) {
            return this.floorData == null || !this.floorData.isIndoor();
        }
        if (this.floorData == null) {
            return !floorData.isIndoor();
        }
        return floorData.getFloorID() == this.floorData.getFloorID();
    }

    /**
     * Determine the zoom level is visible or not.
     *
     *     <span class="en">Visible at this zoom level or not.</span>
     * @return
     *
     *     <span class="en">true, if it is visible.</span>
     */
    final boolean isVisibleAtZoom(float zoom) {
        if (zoomRange == null) {
            return true;
        }
        return zoomRange.contains(zoom);
    }

    /**
     * Whether the preparation of the label is completed or not.
     *
     *     <span class="en">Whether preparation of the label is completed or not.</span>
     */
    public final boolean isReady() {
        // Readiness comes from setVisible, not from setEnabled.
        return glView.isEnabled();
    }

    /**
     * Click processing.
     */
    abstract void onClick();

    // Unloading texture data.
    void unload() {
        // Runs without a GL context. It drops the textures and resets the dirty flag so the next
        // draw loads from scratch.
        glView.clearTextures();
        textureDirty = false;
    }

    // Draws the label; returns false when the label is not ready.
    boolean draw(GL11 gl, INTMapEnvironment env) {
        // A label that is not ready returns before taking the lock and loads no texture.
        if (!isReady()) {
            return false;
        }
        synchronized (this) {
            // Setters only mark the texture dirty. The actual GL release happens here, where a GL
            // context is available.
            if (textureDirty) {
                glView.releaseTextures(gl);
                textureDirty = false;
            }
            final NTGLTextureType type = getTextureType();
            // The texture is loaded lazily on the first draw, and again after a release or unload.
            if (glView.getTexture(type) == null) {
                glView.setTexture(loadTexture(gl, env, type), type);
            }

            float alpha = 1.0f;
            // A label off the current floor is drawn at 40% opacity when its type is TRANCELUCENT.
            // INVISIBLE labels never reach here because the layer filters them out.
            if (!isVisibleOnFloor(env.getFloorData())
                    && floorDisplayType == NTFloorDisplayType.TRANCELUCENT) {
                alpha = 0.4f;
            }

            // Still returns true when the position is invalid, even though nothing is drawn.
            if (!glView.getPosition().equals(INVALID_VECTOR)) {
                glView.setOffset(offset.x, offset.y);
                glView.setAlpha(alpha);
                glView.draw(gl);
            }
            return true;
        }
    }

    /**
     *
     *     <span class="en">Enable or disable touch on the label.</span>
     */
    public final synchronized void setEnabled(boolean enabled) {
        glView.setTouchEnabled(enabled);
    }

    /**
     * Set the display type of the floor.
     */
    public final synchronized void setFloorDisplayType(NTFloorDisplayType type) {
        floorDisplayType = type;
        notifyStatusChanged();
    }

    /**
     * Set the gravity of the label.
     *
     *     <span class="en">Set gravity of the label.</span>
     */
    public final synchronized void setGravity(NTGravity gravity) {
        glView.setGravity(gravity);
    }

    /**
     * Set the resource ID of the image.
     *
     *     <span class="en">Set the resource ID of the image.</span>
     */
    public final synchronized void setResourceId(int resourceId) {
        // Clears the bitmap so that the resource ID becomes the only image source.
        clearBitmap();
        this.resourceId = resourceId;
        // The old texture is released on the next draw.
        textureDirty = true;
        notifyStatusChanged();
    }

}
