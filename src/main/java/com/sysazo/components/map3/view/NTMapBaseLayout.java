/*
 * Root view of the map: initLayout stacks the map frame and three full-size overlay layers, and
 * lifecycle calls are forwarded to the map frame once it exists. The started and resumed flags
 * record onStart and onResume, so a map frame created later by initLayout starts and resumes at
 * once. Before initLayout, getMap returns null and hasMapView is false.
 */
package com.sysazo.components.map3.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.NTMapOptions;

public final class NTMapBaseLayout extends FrameLayout implements INTMapLayout {

    private boolean started = false;

    private boolean resumed = false;

    /**
     * Instance field initializers run after the FrameLayout constructor returns, so getContext()
     * is already available here.
     */
    private FrameLayout frontLayer = new FrameLayout(getContext());

    private FrameLayout maskLayer = new FrameLayout(getContext());

    private FrameLayout inputLayer = new FrameLayout(getContext());

    private NTMapFrameLayout mapFrame;

    public NTMapBaseLayout(Context context) {
        this(context, null);
    }

    public NTMapBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean hasMapView() {
        return mapFrame != null;
    }

    @Override
    public void initLayout(NTMapOptions mapOptions) {
        int layoutId = mapOptions.getMapLayoutId();
        // -1 leaves the view's id unchanged.
        if (layoutId != -1) {
            setId(layoutId);
        }

        maskLayer.setBackgroundColor(0x01000000);
        inputLayer.setClickable(true);

        mapFrame = new NTMapFrameLayout(getContext(), mapOptions, inputLayer);
        // Children added later draw on top, so the stack runs from the map frame at the bottom
        // through the input and mask layers to the front layer.
        addView(mapFrame);
        addView(inputLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(maskLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(frontLayer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Catches up with onStart and onResume calls made before this method ran.
        if (started) {
            mapFrame.startRenderer();
        }
        if (resumed) {
            mapFrame.resume();
        }
    }

    public void reset() {
    }

    @Override
    public NTMap getMap() {
        if (mapFrame != null) {
            // Each call wraps the controller in a new NTMap, so two calls return distinct objects
            // over the same controller.
            return new NTMap(mapFrame.getMapController());
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns this view itself; inflater, container and saved state are not used.
        return this;
    }

    @Override
    public void onDestroy() {
        if (mapFrame != null) {
            // mapFrame stays set after destroy, so hasMapView remains true.
            mapFrame.destroy();
        }
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onPause() {
        resumed = false;
        if (mapFrame != null) {
            mapFrame.pause();
        }
    }

    @Override
    public void onResume() {
        if (mapFrame != null) {
            mapFrame.resume();
        }
        resumed = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        if (mapFrame != null) {
            mapFrame.startRenderer();
        }
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
        if (mapFrame != null) {
            mapFrame.stopRenderer();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mapFrame != null) {
            mapFrame.setVisibility(visibility);
        }
    }
}
