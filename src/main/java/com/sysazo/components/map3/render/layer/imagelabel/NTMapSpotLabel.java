package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.marker.NTAbstractMarker;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.mapIcon.NTMapSpot;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * A label class for displaying the {@link NTMapSpot}.<br>
 *
 *     <span class="en">A class of the label to display the Map Spot.</span>
 */
public class NTMapSpotLabel extends NTAbstractImageLabel {

    /**
     * Add interface.<br>
     *
     *     <span class="en">Interface of addition.</span>
     */
    public interface INTMapSpotAddition {

        /**
         * Action for additional
         *
         *     <span class="en">Behavior of addition.</span>
         * @param gl
         *
         *     <span class="en">The context of GL.</span>
         * @param env
         *
         *     <span class="en">Map environment.</span>
         * @return
         *
         *     <span class="en">Drawing process result.</span>
         */
        boolean onDraw(GL11 gl, INTMapEnvironment env);
    }

    /**
     * Click listener for {@link NTMapSpot}
     *
     *     <span class="en">Callback listener for touch of NTMapSpot.</span>
     */
    public interface NTOnMapSpotLabelClickListener {

        /**
         * Click processing
         * @param mapSpotLabel
         *
         *     <span class="en">Labels of clicked Map Spot</span>
         */
        void onMapSpotLabelClick(NTMapSpotLabel mapSpotLabel);
    }

    /** Map spot of the label */
    private NTMapSpot mapSpot;

    /** Unique key */
    private final String key;

    /**
     * Not synchronized. Additions are drawn before the label on every frame while the label is
     * ready.
     */
    private final List<INTMapSpotAddition> additions = new LinkedList<INTMapSpotAddition>();

    /**
     * A text of label.<br>
     *
     *     <span class="en">Text of the label.</span>
     */
    private String text;

    /**
     * Label of text view
     *
     *     <span class="en">Label to view the text.</span>
     */
    private NTGLView textView;

    private Paint paint = new Paint();

    /** ID of the second drawable */
    private int resourceId2 = Integer.MIN_VALUE;

    /** Whether to replace the texture2D */
    private boolean textureDirty2 = false;

    /** Texture2D class */
    private NTTexture2D texture = null;

    /**
     * Click listener for the label of {@link NTMapSpot}
     *
     *     <span class="en">Listener when the Map Spot label was tapped.</span>
     */
    private NTOnMapSpotLabelClickListener clickListener;

    /**
     * コンストラクタ
     * @param context
     *     コンテキスト
     * @param key
     *     一意なキー
     * @param text
     *
     *     <span class="en">Text displayed</span>
     */
    public NTMapSpotLabel(Context context, String key, String indexValue, String text, NTMapSpot mapSpot) {
        super(context);
        this.key = key;
        this.text = text;
        this.mapSpot = mapSpot;
        // The text view exists only when text is non-null, and createTextTexture relies on this.
        if (text != null) {
            textView = new NTGLView(NTAbstractMarker.NO_POSITION.x, NTAbstractMarker.NO_POSITION.y);
            textView.setGravity(NTMapDataType.NTGravity.CENTER);
            textView.setDragEnabled(false);
            textView.setEnabled(true);
            // The text does not take touches, so taps reach the label's own view.
            textView.setTouchEnabled(false);
        }
        // Hidden on other floors by default. No listener is attached yet, so this requests no
        // render.
        setFloorDisplayType(NTMapDataType.NTFloorDisplayType.INVISIBLE);
    }

    /**
     * Create a label of the text.
     * Text size position is set in the center of the label is adjusted to the size of the label.
     * Texture to confirm generating is null.
     *
     *     <span class="en">Create a label of the text.
     * Depending on the size of the label size of the text, to adjust the position to be centered on the label.
     * Check whether the texture is generated.</span>
     * @return
     *
     *     <span class="en">Textures of label a text</span>
     */
    private final NTTexture createTextTexture(GL11 gl) {
        // Text size is two-thirds of getWidth, using integer division. For example, 48 gives 32
        // and 50 gives 16*2 = 32. The result is 0 if the label texture has not loaded yet.
        paint.setTextSize((int)getWidth() / 3 * 2);
        paint.setAntiAlias(true);
        // Half the measured text width. For example, text 60 px wide gives a centerX of 30.
        int centerX = (int) ((paint.measureText(text, 0, text.length()) / 2));
        int centerY = (int) (paint.getFontMetrics().ascent - paint.getFontMetrics().top);

        if (textView != null) {
            textView.setOffset(centerX, centerY);
        }

        NTTexture textTexture = null;
        Bitmap bitmap = NTTexBitmapHandler.createTextBitmap(text, paint,
                null);
        // If no bitmap is created, the text texture stays null and is retried on the next draw.
        if (bitmap != null) {
            textTexture = new NTTexture(gl, bitmap);
            bitmap.recycle();
        }
        return textTexture;
    }

    /**
     * Add an addition that is drawn before the label.
     */
    public void addAddition(INTMapSpotAddition addition) {
        additions.add(addition);
    }

    /**
     * Get the {@link NTMapSpot}.
     *
     *     <span class="en">Get the Map Spot.</span>
     * @return
     *
     *     <span class="en">Information about the Map Spot</span>
     */
    public NTMapSpot getMapSpot() {
        return mapSpot;
    }

    /**
     * Get the unique key.
     *
     *     <span class="en">Get the unique key.</span>
     * @return
     *
     *     <span class="en">A unique key</span>
     */
    public String getKey() {
        return key;
    }

    /**
     * Set the coordinates by providing the latitude and longitude.
     *
     *     <span class="en">Set the coordinates by providing the latitude and longitude.</span>
     * @param location
     *
     *     <span class="en">Location to set</span>
     */
    public final synchronized void setSpotLocation(NTGeoLocation location) {
        super.setLocation(location);
    }

    /**
     * Set the ID of the second drawable.
     * You can overlay any of the drawable on the label.
     *
     *     <span class="en">Set the ID of second of the drawable.
     * Any of the drawable you can superimpose on the label are.</span>
     */
    public synchronized void setOverlayResourceId(int resId) {
        // The second texture is replaced on the next draw, where the GL context is available.
        this.resourceId2 = resId;
        this.textureDirty2 = true;
        super.notifyStatusChanged();
    }

    /**
     * Set the click listener for {@link NTMapSpot}
     *
     *     <span class="en">Set the Map Spot label click listener.</span>
     */
    public void setClickListener(NTOnMapSpotLabelClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    Bitmap createBitmap() {
        final float density = context.getResources().getDisplayMetrics().density;
        return NTMarkerResource.createPinBitmap(density);
    }

    @Override
    synchronized void releaseGl(GL11 gl) {
        // The extra textures are released before the base view's textures.
        if (textView != null) {
            textView.releaseTextures(gl);
        }
        if (texture != null) {
            texture.release(gl);
            texture = null;
        }
        super.releaseGl(gl);
    }

    @Override
    void onClick() {
        if (clickListener != null) {
            clickListener.onMapSpotLabelClick(this);
        }
    }

    @Override
    void unload() {
        super.unload();
        if (textView != null) {
            textView.clearTextures();
        }
        // Drops the second texture without GL calls, so the next draw builds a new one.
        texture = null;
        textureDirty2 = false;
    }

    @Override
    boolean draw(GL11 gl, INTMapEnvironment env) {
        // Additions are drawn beneath the label, and only while it is ready.
        if (super.isReady()) {
            for (INTMapSpotAddition addition : additions) {
                addition.onDraw(gl, env);
            }
        }

        // The base draw must run first. It loads the label texture, and createTextTexture sizes
        // the text from that texture.
        if (!super.draw(gl, env)) {
            return false;
        }

        final NTNvCamera camera = env.getGLCamera();

        // Text
        if (textView != null) {
            if (textView.getCurrentTexture() == null) {
                textView.setTexture(createTextTexture(gl), NTGLView.NTGLTextureType.NORMAL);
            }
            NTVector2 vector = new NTVector2();
            // The text is placed from the geographic location, not from the label view's stored
            // position.
            camera.worldToClient(getLocation(), vector);
            textView.setPosition(vector);
            textView.draw(gl);
        }

        // Second drawable
        if (resourceId2 != Integer.MIN_VALUE) {
            if (textureDirty2) {
                if (texture != null) {
                    texture.release(gl);
                    texture = null;
                }
                textureDirty2 = false;
            }
            // Created on the first draw and again after unload.
            if (texture == null) {
                texture = new NTTexture2D(context, gl,
                        resourceId2, env.getTextureHandler());
            }

            PointF point = new NTVector2(super.getPosition());
            // Moves to a corner of the label. For example, a position of (200,300) with a 40x40
            // label gives (180,320). A 16x16 second image then draws at (172,312).
            point.x -= super.getWidth() / 2;
            point.y += super.getHeight() / 2;

            // Center the second image on that corner of the label.
            point.x -= texture.getWidth() / 2.0f;
            point.y -= texture.getHeight() / 2.0f;
            texture.drawAt(gl, camera, point.x, point.y);

        }

        return true;
    }
}
