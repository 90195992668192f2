package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.mapIcon.NTTrafficSpot;

import javax.microedition.khronos.opengles.GL11;

/**
 * A label for {@link NTTrafficSpot}.<br>
 *
 *     <span class="en">A class of the {@link NTTrafficSpot}.</span>
 */
public class NTTrafficSpotLabel extends NTAbstractImageLabel {

    /**
     * Click listener for {@link NTTrafficSpotLabel}
     *
     *     <span class="en">Listener when the {@link NTTrafficSpotLabel} are tapped.</span>
     */
    public interface NTOnTrafficSpotLabelClickListener {

        /**
         * Click processing
         * @param trafficSpotLabel
         *
         *     <span class="en">The traffic Spotted label</span>
         */
        void onTrafficSpotLabelClick(NTTrafficSpotLabel trafficSpotLabel);
    }

    // Unique key.
    private final String key;

    // Traffic Spot.
    private NTTrafficSpot trafficSpot;

    /**
     * {@link NTTrafficSpotLabel} Click the listener.
     *
     *     <span class="en">Listener when the {@link NTTrafficSpotLabel} have been tapped.</span>
     */
    private NTOnTrafficSpotLabelClickListener clickListener;

    /**
     * コンストラクタ
     * @param context
     *     コンテキスト
     * @param key
     *     一意なキー
     * @param trafficSpot
     *     渋滞スポット
     *
     *     <span class="en">TrafficSpot of traffic information</span>
     */
    public NTTrafficSpotLabel(Context context, String key, NTTrafficSpot trafficSpot) {
        // No location is set here, so the layer skips this label until setSpotLocation is called.
        super(context);
        this.key = key;
        this.trafficSpot = trafficSpot;
        // trafficSpot may be null. The zoom range stays null, which means shown at every zoom,
        // unless the spot provides one.
        if ((trafficSpot != null) && (trafficSpot.getZoomRange() != null)) {
            super.setZoomRange(trafficSpot.getZoomRange());
        }
        // Hidden on floors it does not belong to. No listener is attached yet, so nothing is
        // re-rendered.
        setFloorDisplayType(NTMapDataType.NTFloorDisplayType.INVISIBLE);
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
     * Get the {@link NTTrafficSpot}.
     *
     *     <span class="en">NTTrafficSpot of label.</span>
     * @return
     *
     *     <span class="en">Information about the {@link NTTrafficSpot}.</span>
     */
    public NTTrafficSpot getTrafficSpot() {
        return trafficSpot;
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
        // Triggers a re-render once the label has been added to a layer.
        super.setLocation(location);
    }

    /**
     *
     *     <span class="en">Set the click listener for the {@link NTTrafficSpotLabel} click.</span>
     */
    public void setClickListener(NTOnTrafficSpotLabelClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    Bitmap createBitmap() {
        // Creates a new pin bitmap on every call, because loadTexture recycles the bitmap right
        // after use.
        final float density = context.getResources().getDisplayMetrics().density;
        return NTMarkerResource.createPinBitmap(density);
    }

    @Override
    synchronized void releaseGl(GL11 gl) {
        // This label holds no GL resources beyond the base view.
        super.releaseGl(gl);
    }

    @Override
    void onClick() {
        // Without a listener, the click is ignored.
        if (clickListener != null) {
            clickListener.onTrafficSpotLabelClick(this);
        }
    }

    @Override
    void unload() {
        super.unload();
    }

    @Override
    boolean draw(GL11 gl, INTMapEnvironment environment) {
        // The default pin is drawn unless setResourceId has been called.
        return super.draw(gl, environment);
    }
}
