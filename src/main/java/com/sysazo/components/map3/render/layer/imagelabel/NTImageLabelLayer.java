package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * A layer display image with arbitrary addition to an arbitrary location.
 *
 *     <span class="en">Layer to display the image of the label optional at any location.</span>
 */
public class NTImageLabelLayer extends NTMapLayer {

    // Default floor data.
    private static final NTFloorData DEFAULT_FLOOR = new NTFloorData();

    /**
     * Camera set from the map camera with a slightly enlarged client size.
     */
    private NTNvCamera camera;

    // Labels added to this layer.
    private List<NTAbstractImageLabel> labels;
    // Labels whose GL resources are released on the next draw.
    private List<NTAbstractImageLabel> removedLabels;

    // Labels drawn in the current frame.
    private List<NTAbstractImageLabel> visibleLabels;

    // Touch targets, front-most first.
    private List<NTAbstractImageLabel> touchableLabels;

    // Floor data.
    private NTFloorData floorData;

    // Orders labels by priority, floor and screen position.
    private Comparator<NTAbstractImageLabel> labelComparator = new Comparator<NTAbstractImageLabel>() {

        // Sorts in ascending order, so higher priority draws later and ends up on top. Ties put
        // on-floor labels after off-floor ones, then smaller y before larger y.
        @Override
        public int compare(NTAbstractImageLabel labelA, NTAbstractImageLabel labelB) {
            if (labelA.getPriority() > labelB.getPriority()) {
                return 1;
            } else if (labelA.getPriority() < labelB.getPriority()) {
                return -1;
            }
            // Reads the floorData field, which drawLabels refreshes before it sorts.
            if (labelA.isVisibleOnFloor(floorData) && !labelB.isVisibleOnFloor(floorData)) {
                return 1;
            } else if (!labelA.isVisibleOnFloor(floorData) && labelB.isVisibleOnFloor(floorData)) {
                return -1;
            }
            float yA = labelA.getPosition().y;
            float yB = labelB.getPosition().y;
            if (yA > yB) {
                return 1;
            } else if (yA == yB) {
                return 0;
            }
            return -1;
        }
    };

    /**
     * コンストラクタ
     * @param context
     *     コンテキスト
     * @param environment
     *     マップ環境
     * @param glHandler
     *     GL操作ハンドラ
     */
    public NTImageLabelLayer(Context context, INTMapEnvironment environment, NTGLHandler glHandler) {
        super(environment);
        environment.refresh();
        this.camera = new NTNvCamera();
        floorData = DEFAULT_FLOOR;
        // Add and remove may come from other threads. Iteration still locks the list explicitly.
        this.labels = Collections.synchronizedList(new LinkedList<NTAbstractImageLabel>());
        this.removedLabels = Collections.synchronizedList(new LinkedList<NTAbstractImageLabel>());
        this.visibleLabels = new LinkedList<NTAbstractImageLabel>();
        // touchableLabels is read by onTouch, so every access to it locks on the list itself.
        this.touchableLabels = new ArrayList<NTAbstractImageLabel>();
    }

    // For drawing of the label.
    private void drawLabels(GL11 gl, INTMapEnvironment env) {
        NTMapGLCamera camera = env.getGLCamera();

        final float zoomLevel = camera.getTileZoomLevel();
        // A null floor is replaced with DEFAULT_FLOOR so the comparator always has a floor to use.
        floorData = env.getFloorData();
        if (floorData == null) {
            floorData = DEFAULT_FLOOR;
        }
        visibleLabels.clear();

        NTVector2 vector = new NTVector2();
        RectF screen = camera.getDrawArea();
        synchronized (labels) {

            for (NTAbstractImageLabel label : labels) {

                // Skip labels outside their zoom range.
                if (!label.isVisibleAtZoom(zoomLevel)) {
                    continue;
                }
                int lat = label.getLatitudeMillSec();
                int lon = label.getLongitudeMillSec();
                // Skips labels whose location is still INVALID_LOCATION, which uses
                // Integer.MIN_VALUE.
                if (lat == Integer.MIN_VALUE || lon == Integer.MIN_VALUE) {
                    continue;
                }

                // Converts the location to client coordinates.
                camera.worldToClient(lat, lon, vector);
                // Skip positions outside the draw area.
                if (!screen.contains(vector.x, vector.y)) {
                    continue;
                }
                // Skip labels hidden on other floors.
                if (!label.isVisibleOnFloor(env.getFloorData()) && label.getFloorDisplayType() == NTMapDataType.NTFloorDisplayType.INVISIBLE)  {
                    continue;
                }

                label.setPosition(vector);
                visibleLabels.add(label);
            }
        }

        // Sort
        try {
            // If the sort throws IllegalArgumentException, the labels keep their collection order
            // and drawing still goes ahead.
            Collections.sort(visibleLabels, labelComparator);
        } catch (IllegalArgumentException dontCare) {
        }

        // Reversed so the label drawn last, which is on top, gets the first chance at a touch.
        synchronized (touchableLabels) {
            touchableLabels.clear();
            touchableLabels.addAll(visibleLabels);
            Collections.reverse(touchableLabels);
        }

        // Enable transparent.
        gl.glBlendFunc(GL11.GL_SRC_ALPHA,
                GL11.GL_ONE_MINUS_SRC_ALPHA);

        // Drawn in sorted order, so later labels cover earlier ones.
        for (NTAbstractImageLabel label : visibleLabels) {
            label.draw(gl, env);
        }

        // Back to premultiplied alpha blending.
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    @Override
    public void onDestroy() {
        camera.destroy();
    }

    @Override
    protected synchronized void onDraw(GL11 gl, INTMapEnvironment env) {
        NTMapGLCamera glCamera = env.getGLCamera();

        // GL resources of removed labels can only be released here, where the GL context exists.
        // The labels lock matches the one removeLabel uses.
        synchronized (labels) {
            // Release GL resources of removed labels.
            for (NTAbstractImageLabel label : removedLabels) {
                label.releaseGl(gl);
            }
            removedLabels.clear();
        }

        // With no labels, the lists are cleared so touches cannot reach stale labels. The
        // projection is not changed in this case.
        if (labels.size() == 0) {
            visibleLabels.clear();
            synchronized (touchableLabels) {
                touchableLabels.clear();
            }
            return;
        } else {
            // Labels are drawn in 2D, and the perspective projection is restored after drawLabels.
            glCamera.setProjectionOrtho2D();
        }

        // 表示位置を求めるカメラを設定する。
        float clientW = glCamera.getClientWidth();
        float clientH = glCamera.getClientHeight();
        camera.set(glCamera);
        // Enlarges the client size by 5%. For example, 1080x1920 becomes 1134x2016.
        camera.setClientSize(clientW * 1.05f, clientH * 1.05f);

        drawLabels(gl, env);
        glCamera.setProjectionPerspective();
    }

    @Override
    protected boolean onTouch(NTTouchEvent touchEvent) {
        synchronized (touchableLabels) {
            for (NTAbstractImageLabel label : touchableLabels) {
                // The first label that handles the touch consumes it, and the search stops there.
                if (label.handleTouch(touchEvent)) {
                    return true;
                }
            }
        }
        return false;
    }

    // For unloading of GL resources.
    @Override
    public void releaseGlResources(GL11 gl) {
    }

    // Texture data are discarded in the release process.
    @Override
    public void onUnload() {
        synchronized (labels) {
            for (NTAbstractImageLabel label : labels) {
                label.unload();
            }
            for (NTAbstractImageLabel label : removedLabels) {
                label.unload();
            }
        }
    }

    /**
     * You will be displayed this layer by adding to label layer.
     *
     *     <span class="en">Add label to this layer to display it.</span>
     * @param label
     */
    public void  addLabel(NTAbstractImageLabel label) {
        // Replaces any previous listener, so a label added to two layers notifies only the last
        // one.
        label.setStatusListener(new NTAbstractImageLabel.NTOnImageLabelStatusListener() {

            @Override
            public void onStatusChanged() {
                // Re-display.
                NTImageLabelLayer.this.requestRender();
            }
        });
        synchronized (labels) {
            labels.add(label);
        }

        super.requestRender();
    }

    /**
     * Delete the specified label.
     *
     *     <span class="en">Delete the specified label.</span>
     * @param label
     */
    public void removeLabel(NTAbstractImageLabel label) {
        synchronized (labels) {
            // A label that is not in the layer is ignored, so its GL resources are never queued
            // for release twice.
            if (!labels.remove(label)) {
                return;
            }
            removedLabels.add(label);
        }
        requestRender();
    }
}
