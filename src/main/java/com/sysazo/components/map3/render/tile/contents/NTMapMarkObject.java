/*
 * Wraps one native mark for GL drawing. The constructor uploads the mark's bitmap into a 2D
 * texture and keeps the mark's icon position, geographic location, width and height, which the
 * getters return unchanged.
 */
package com.sysazo.components.map3.render.tile.contents;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.ndk.canvas.NTNvMarkObject;

import javax.microedition.khronos.opengles.GL11;

public class NTMapMarkObject {

    private final NTTexture2D texture;
    private final Point iconPos;
    private final NTGeoLocation location;
    private final float width;
    private final float height;

    /**
     * Must be called with a usable GL11 because the texture is created here; the native mark is
     * only read and is not destroyed here.
     */
    public NTMapMarkObject(GL11 gl, NTNvMarkObject markObject) {
        this.texture = new NTTexture2D(gl, markObject.getBitmap());
        this.iconPos = markObject.getIconPos();
        this.location = markObject.getLocation();
        this.width = markObject.getWidth();
        this.height = markObject.getHeight();
    }

    public void release(GL11 gl) {
        texture.release(gl);
    }

    public float getHeight() {
        return this.height;
    }

    public Point getIconPos() {
        return this.iconPos;
    }

    public NTGeoLocation getLocation() {
        return this.location;
    }

    public NTTexture2D getTexture() {
        return this.texture;
    }

    public float getWidth() {
        return this.width;
    }

}
