package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;

import javax.microedition.khronos.opengles.GL11;

/**
 * A label for the {@link NTTrafficRegulationData}.<br>
 *
 *     <span class="en">A class of the label to display the {@link NTTrafficRegulationData}.</span>
 */
public class NTTrafficRegulationLabel extends NTAbstractImageLabel {

    /**
     * Click listener for label of {@link NTTrafficRegulationData}
     *
     *     <span class="en">Listener when the label of the {@link NTTrafficRegulationData} have been tapped.</span>
     */
    public interface NTOnTrafficRegulationLabelClickListener {

        /**
         *
         * @param label
         *
         *     <span class="en">Label of traffic regulation that tapped.</span>
         */
        void onTrafficRegulationLabelClick(NTTrafficRegulationLabel label);
    }

    private final NTTrafficRegulationData regulationData;

    private NTOnTrafficRegulationLabelClickListener clickListener;

    /**
     * コンストラクタ
     * @param context
     *     コンテキスト
     * @param key
     *
     *     <span class="en">Unique key</span>
     * @param regulationData
     *
     *     <span class="en">Data of traffic information</span>
     */
    public NTTrafficRegulationLabel(Context context, String key, NTTrafficRegulationData regulationData) {
        // The label starts hidden until setVisible(true) is called, and touch stays off until
        // setEnabled(true).
        super(context);
        this.regulationData = regulationData;
        // regulationData must be non-null. Its location is read only here, at construction.
        setLocation(regulationData.getLocation());
        // Hidden on floors it does not belong to. No listener is attached yet, so no render is
        // requested.
        setFloorDisplayType(NTMapDataType.NTFloorDisplayType.INVISIBLE);
    }

    /**
     * Get the {@link NTTrafficRegulationData}.
     *
     *     <span class="en">Get the {@link NTTrafficRegulationData}.</span>
     * @return
     *
     *     <span class="en">Traffic regulation data.</span>
     */
    public NTTrafficRegulationData getRegulationData() {
        return regulationData;
    }

    /**
     * Click listener of the label for the {@link NTTrafficRegulationData}
     *
     *     <span class="en">Set the traffic regulation label click listener.</span>
     */
    public void setClickListener(NTOnTrafficRegulationLabelClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    Bitmap createBitmap() {
        // Creates a new pin bitmap on every call, because loadTexture recycles the bitmap right
        // after use.
        float scale = context.getResources().getDisplayMetrics().density;
        return NTMarkerResource.createPinBitmap(scale);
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
            clickListener.onTrafficRegulationLabelClick(this);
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
