/*
 * Holds one weather label's texture, geographic location and rank, and draws it at a cached screen
 * position. The owning layer sets the position each frame before calling draw. Draw converts the
 * location through the camera only when no position has been set. Rank picks the zoom range at
 * construction. When rotation is enabled, it is added to the camera direction so the label turns
 * with the map.
 */
package com.sysazo.components.map3.render.layer.weather;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;
import com.sysazo.components.map3.type.NTZoomRange;

import javax.microedition.khronos.opengles.GL11;

/**
 * 悪天候ラベル
 */
public class NTLocationWeatherLabel {
    //! ラベル表示画像
    private NTTexture texture;
    //! ラベル表示座標
    private NTVector2 position;
    //! ラベル表示ランク
    private int rank;
    //! ラベル表示位置
    private NTGeoLocation location;
    //! ラベル表示角度
    private float rotation;
    //! ラベル回転有効フラグ
    private boolean rotationEnabled;
    //! ラベル表示を立体するかフラグ
    private boolean drawAlternate;
    //! ラベル表示ズームレベル
    private NTZoomRange zoomRange;


    public NTLocationWeatherLabel(NTGeoLocation location, NTTexture texture, int rank) {
        this.location = location;
        this.rotation = 0.0f;
        this.texture = texture;
        this.position = null;
        this.rank = rank;

        rotationEnabled = false;
        drawAlternate = false;
        // Ranks at or above the ORDINARY priority show from zoom 8 and lower ranks from zoom 5,
        // both up to 24. For example, a lower rank is drawn at zoom 6, where a higher rank is not.
        if (rank >= NTLocationWeatherForecastData.NTWeatherObservationPointRank.ORDINARY.getPriority()) {
            zoomRange = new NTZoomRange(8.0f, 24.0f);
        } else {
            zoomRange = new NTZoomRange(5.0f, 24.0f);
        }
    }

    public void draw(GL11 gl, NTMapGLCamera camera) {
        // Without a texture or a location there is nothing to place, so drawing is skipped without
        // any error.
        if (texture == null || location == null) {
            return;
        }

        // ラベル座標を更新
        if (this.position == null) {
            final NTVector2 position = new NTVector2();
            camera.worldToClient(location, position);
            this.position = position;
        }

        final float direction;
        // With rotation disabled, the label is always drawn at angle 0 whatever the camera
        // heading.
        if (rotationEnabled) {
            direction = rotation + camera.getDirection();
        } else {
            direction = 0.0f;
        }

        final PointF point = this.position;
        // The flag only chooses between the two texture calls; both receive the same client point
        // and angle.
        if (drawAlternate) {
            texture.drawAtClientPoint(gl, camera, point.x, point.y, direction);
        } else {
            texture.drawOrtho(gl, camera, point.x, point.y, direction);
        }
    }

    public int getRank() {
        return rank;
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    /**
     * Returns the texture's height, or 0 when no texture is set; the layer uses this value for the
     * vertical extent of its overlap box.
     */
    public int getWidth() {
        final NTTexture2D texture = this.texture;
        return texture != null ? texture.getHeight() : 0;
    }

    public int getHeight() {
        final NTTexture2D texture = this.texture;
        return texture != null ? texture.getWidth() : 0;
    }

    final boolean isInZoomRange(final float zoomLevel) {
        // A label with no zoom range is treated as visible at every zoom level.
        if (zoomRange == null) {
            return true;
        }
        if (zoomRange.contains(zoomLevel)) {
            return true;
        }
        return false;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setPosition(NTVector2 position) {
        this.position = position;
    }

    public void setDrawAlternate(boolean drawAlternate) {
        this.drawAlternate = drawAlternate;
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

}
