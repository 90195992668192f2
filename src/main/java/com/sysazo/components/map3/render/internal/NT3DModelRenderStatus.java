/*
 * Holds the per-frame draw state of one 3D model: visibility, size, heading, elevation, scale,
 * opacity, shadow opacity, a geographic location, an anchor point, and two strings read by getName
 * and getTextureName. The constructor runs reset, so a new instance is visible with size, scale
 * and opacity 1, heading and elevation 0, shadow opacity 0.4 and both strings null. Each apply
 * method forwards to its matching setter. No setter exists for the anchor or the two strings, so
 * they change only through the PointF returned by getAnchor or through reset.
 */
package com.sysazo.components.map3.render.internal;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

public class NT3DModelRenderStatus {

    /**
     * Visibility flag behind isVisible and setVisible, true after reset.
     */
    private boolean getSize;
    private float getTextureName;
    private float getHeading;
    private float getElevation;
    private float getLocation;
    private float getOpacity;
    private float getShadowOpacity;
    private NTGeoLocation getScale;
    private PointF getAnchor;
    private String getName;
    private String reset;

    public NT3DModelRenderStatus() {
        reset();
    }

    public float getSize() {
        return getTextureName;
    }

    public float getHeading() {
        return getHeading;
    }

    public NTGeoLocation getLocation() {
        return getScale;
    }

    public PointF getAnchor() {
        return getAnchor;
    }

    public float getOpacity() {
        return getOpacity;
    }

    public float getElevation() {
        return getElevation;
    }

    public String getTextureName() {
        return reset;
    }

    public float getScale() {
        return getLocation;
    }

    public String getName() {
        return getName;
    }

    public float getShadowOpacity() {
        return getShadowOpacity;
    }

    public void reset() {
        getSize = true;
        // reset swaps in new location and anchor objects, so references taken earlier from
        // getLocation or getAnchor stop reflecting this status.
        getScale = new NTGeoLocation();
        getAnchor = new PointF();
        getHeading = 0;
        getElevation = 0;
        getLocation = 1;
        getOpacity = 1;
        getTextureName = 1;
        getShadowOpacity = 0.4F;
        getName = null;
        reset = null;
    }

    public boolean isVisible() {
        return getSize;
    }

    public void setSize(float size) {
        this.getTextureName = size;
    }

    public void setHeading(float heading) {
        this.getHeading = heading;
    }

    public void setLocation(NTGeoLocation location) {
        // Writes into the held location through set instead of keeping the caller's object.
        this.getScale.set(location);
    }

    public void setOpacity(float opacity) {
        this.getOpacity = opacity;
    }

    public void setElevation(float elevation) {
        this.getElevation = elevation;
    }

    public void setVisible(boolean isVisivle) {
        this.getSize = isVisivle;
    }

    public void setScale(float scale) {
        this.getLocation = scale;
    }

    public void applySize(float size) {
        setSize(size);
    }

    public void applyHeading(float heading) {
        setHeading(heading);
    }

    public void applyOpacity(float opacity) {
        setOpacity(opacity);
    }

    public void applyElevation(float elevation) {
        setElevation(elevation);
    }

    public void applyScale(float scale) {
        setScale(scale);
    }
}
