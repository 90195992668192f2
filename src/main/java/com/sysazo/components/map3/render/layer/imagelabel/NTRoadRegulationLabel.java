package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationData;

import javax.microedition.khronos.opengles.GL11;

/**
 * A label for the {@link NTRoadRegulationData}.<br>
 *
 *     <span class="en">A class of the label to display the {@link NTRoadRegulationData}.</span>
 */
public class NTRoadRegulationLabel extends NTAbstractImageLabel {

    /**
     * Click listener for {@link NTRoadRegulationData}
     *
     *     <span class="en">Callback listener for the touch of the {@link NTRoadRegulationData}.</span>
     */
    public interface NTOnRoadRegulationLabelClickListener {

        /**
         * Click processing
         * @param roadReglationLabel
         *
         *     <span class="en">The label of the tapped regulation information</span>
         */
        void onRoadRegulationLabelClick(NTRoadRegulationLabel roadReglationLabel);
    }

    // Information on restrictions on roads.
    private final NTRoadRegulationData regulationData;

    /**
     * Click listener for the {@link NTRoadRegulationData}
     *
     *     <span class="en">Listener when the label of {@link NTRoadRegulationData} have been tapped.</span>
     */
    private NTOnRoadRegulationLabelClickListener clickListener;

    /**
     * コンストラクタ
     * @param context
     *     コンテキスト
     * @param key
     *
     *     <span class="en">A unique key</span>
     * @param regulationData
     *
     *     <span class="en">Data of Regulation information</span>
     */
    public NTRoadRegulationLabel(Context context, String key, NTRoadRegulationData regulationData) {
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
     * Get the {@link NTRoadRegulationData}.
     *
     *     <span class="en">Get the {@link NTRoadRegulationData}.</span>
     * @return
     *
     *     <span class="en">Returns the data of Regulation information.</span>
     */
    public NTRoadRegulationData getRegulationData() {
        return regulationData;
    }

    /**
     * Click listening for {@link NTRoadRegulationData}
     *
     *     <span class="en">Set the listener to touch the {@link NTRoadRegulationData}</span>
     */
    public void setClickListener(NTOnRoadRegulationLabelClickListener listener) {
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
            clickListener.onRoadRegulationLabelClick(this);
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
