/*
 * Draws one navigator on the map with OpenGL ES 1.1. Each frame, updateData copies a navigator
 * data object into fields and marks the texture dirty when the icon resource id or bitmap changes.
 * render then draws, for a location navigator, a colored band from the reference location to the
 * current location followed by a rotated icon; for a heading navigator it draws only the icon. The
 * icon texture is created lazily inside render and replaced when dirty, and alpha scales the band
 * colors.
 */
package com.sysazo.components.map3.render.layer.navigator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLMethod;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.marker.NTMapNavigatorData;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.type.NTUserLocationData;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * ロケーション・ヘディングのナビゲータを地図上に描画するオブジェクト
 */
public class NTMapNavigator {

    /** ロケーションとして使用できる原始ロケーション */
    public static final NTGeoLocation originLocation = new NTGeoLocation();

    /* 共通 */
    protected Context context;

    /**
     * Null until updateData receives data, and set back to null for null data; render draws
     * nothing while it is null.
     */
    private NTMapNavigatorType type;
    private boolean visible;

    /**
     * Taken from the data's floor scale; it multiplies the alpha of the band colors, and 0 makes
     * render skip the navigator.
     */
    private float alpha;
    private int fillColor;
    private int borderColor;
    private float fillLength;
    private float borderLength;

    private NTGeoLocation location;
    private float heading;

    /**
     * Start point of the location band and the point a location icon is turned toward; heading
     * navigators set it to the shared originLocation.
     */
    private NTGeoLocation referenceLocation;

    private NTGLMethod.NTGLRect rect;

    /* アイコン用 */
    private int resourceId;
    private Bitmap bitmap;
    /**
     * Set to the texture's center before each icon draw so that rotation happens around the icon's
     * middle.
     */
    private PointF pivot;
    /**
     * Applied as an x and y scale in drawTexture; it stays null until updateData assigns it.
     */
    private PointF anchor;
    private boolean textureDirty;
    private NTTexture texture;

    public NTMapNavigator(Context context) {
        this.context = context;

        this.rect = new NTGLMethod.NTGLRect();

        this.type = null;
        this.visible = false;

        this.alpha = 1.0f;

        this.fillColor = Color.WHITE;
        this.borderColor = Color.WHITE;
        this.fillLength = 0;
        this.borderLength = 0;

        // -1 means no resource icon; with no bitmap either, no icon is drawn.
        this.resourceId = -1;
        this.bitmap = null;
        this.textureDirty = false;

        this.pivot = new PointF(0, 0);

        // Starting from the empty location makes render return early until updateData supplies a
        // location that has a value.
        this.location = new NTGeoLocation(NTUserLocationData.EMPTY_LOCATION);
        this.referenceLocation = new NTGeoLocation(NTUserLocationData.EMPTY_LOCATION);
    }

    /**
     * Textureを生成する
     *
     * @param gl
     * @param mapEnvironment
     * @return
     */
    private NTTexture createTexture(GL11 gl, INTMapEnvironment mapEnvironment) {
        NTTexture texture = null;
        // A resource id takes priority over a bitmap; with neither, the result is null.
        if (this.resourceId != -1) {
            texture = new NTTexture(context, gl, this.resourceId, mapEnvironment.getTextureHandler());
        } else if (this.bitmap != null) {
            // NOTE：画面の密度に合わせてサイズを調整
            Bitmap bitmap = this.bitmap;
            Resources res = this.context.getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();
            if (metrics.densityDpi != bitmap.getDensity()) {
                // Scales the bitmap to the display density; for example, a 40 by 40 bitmap at
                // density 160 on a 480 dpi screen becomes 120 by 120.
                double scale = metrics.densityDpi / (double) bitmap.getDensity();
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
            }
            texture = new NTTexture(gl, bitmap);
        }

        return texture;
    }

    /**
     * ヘディングアイコンを描画する
     *
     * @param gl
     * @param mapEnvironment
     */
    private void drawHeadingIcon(GL11 gl, INTMapEnvironment mapEnvironment) {
        // 画像が変更されている場合はテクスチャを再生成
        if (this.textureDirty) {
            // The old texture is released in GL before its reference is dropped; the new one is
            // created below.
            if (this.texture != null) {
                this.texture.release(gl);
            }
            this.textureDirty = false;
            this.texture = null;
        }

        if (this.resourceId == -1 && this.bitmap == null) {
            return;
        }

        // NOTE：描画直前にテクスチャの生成
        if (this.texture == null) {
            // Created here, inside the draw call that holds the GL object, not in updateData.
            this.texture = createTexture(gl, mapEnvironment);
        }

        // アイコン用投影行列へ変更
        NTMapGLCamera camera = mapEnvironment.getGLCamera();
        camera.setProjectionPerspective();

        // 角度を計算
        float degree;
        // Heading icons turn by the heading relative to the camera's direction; heading 90 with
        // camera direction 30 gives 60.
        if (this.type == NTMapNavigatorType.HEADING) {
            degree = this.heading - camera.getDirection();
        } else {
            // 参照現在地とのX軸線から時計回りの方位をマップ表示角度に沿った角度に変換
            PointF s1 = camera.worldToGround(this.referenceLocation);
            PointF p1 = camera.worldToGround(this.location);

            float dx = s1.x - p1.x;
            float dy = s1.y - p1.y;
            // atan alone covers only -90 to 90, so the sign of dx picks 90 or 270 as the base; dx
            // 1 and dy 1 give 90 + 45 = 135.
            degree = (0f <= dx ? 90f : 270f) + (float) Math.toDegrees(Math.atan(dy / dx));
        }

        // 中心点を設定
        this.pivot.set(this.texture.getWidth() / 2f, this.texture.getHeight() / 2f);

        NTVector2 vector = new NTVector2();
        mapEnvironment.getGLCamera().worldToGround(this.location, vector);

        // テクスチャの描画
        drawTexture(gl, vector, degree);
    }

    /**
     * ロケーションアイコンを描画する
     *
     * @param gl
     * @param mapEnvironment
     */
    private void drawLocationSector(GL11 gl, INTMapEnvironment mapEnvironment) {
        if (!this.referenceLocation.existValue()) {
            return;
        }

        // アイコン用投影行列へ変更
        NTMapGLCamera camera = mapEnvironment.getGLCamera();
        camera.setProjectionPerspective();

        // Both ends are projected onto the ground plane; width is their distance and degree is the
        // angle from the reference point toward the current point.
        PointF s1 = camera.worldToGround(this.referenceLocation);
        PointF p1 = camera.worldToGround(this.location);
        float dx = p1.x - s1.x;
        float dy = p1.y - s1.y;
        float width = (float) Math.sqrt(dx * dx + dy * dy);
        float degree = (float) Math.toDegrees(Math.atan(dy / dx));
        // atan cannot tell left from right, so 180 is added when the current point lies left of
        // the reference; dx -3 and dy -4 give 53.13 + 180 = 233.13, with width 5.
        if (p1.x < s1.x) {
            degree += 180.0f;
        }

        // 塗りつぶし・境界の描画
        float count = this.fillLength;
        int top = 0;
        int bottom = 0;
        // Splits the fill thickness one unit at a time, alternately above and below the center
        // line; a fill length of 3 yields top 2 and bottom -1.
        while (0 < count) {
            if (1 <= count) {
                ++top;
                --count;
            } else {
                top -= count;
                count = 0;
            }

            if (1 <= count) {
                --bottom;
                --count;
            } else {
                bottom -= count;
                count = 0;
            }
        }

        // Translating to the reference point and then rotating lays the rectangle's x range, 0 to
        // width, along the line toward the current point.
        gl.glPushMatrix();
        gl.glTranslatef(s1.x, s1.y, 0);
        gl.glRotatef(degree, 0, 0, 1);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        if (0 < this.borderLength) {
            // NOTE：枠線は塗りつぶしの外側に描画する
            drawRect(gl, new RectF(0, top + this.borderLength, width, bottom - this.borderLength), this.borderColor);
        }
        if (0 < this.fillLength) {
            drawRect(gl, new RectF(0, top, width, bottom), this.fillColor);
        }
        // Blending returns to the GL_ONE source factor after the band, and the matrix pop restores
        // the transform.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glPopMatrix();
    }

    /**
     * 長方形の描画
     *
     * @param gl
     */
    private void drawRect(GL11 gl, RectF rectF, int color) {
        // Channels are scaled to 0..1 and the alpha is also multiplied by the navigator alpha;
        // 0x80FF0000 with alpha 0.5 gives red at about 0.25 alpha.
        this.rect.draw(gl, rectF.left, rectF.top, rectF.right, rectF.bottom,
                Color.red(color) / 255.f, Color.green(color) / 255.f,
                Color.blue(color) / 255.f, (Color.alpha(color) / 255.f) * this.alpha);
    }

    /**
     * テクスチャの描画
     *
     * @param gl
     */
    private void drawTexture(GL11 gl, NTVector2 position, float degree) {
        // Read in reverse, each vertex is first shifted by the pivot so the texture center sits at
        // the origin, then scaled by the anchor, rotated by degree and moved to position.
        gl.glPushMatrix();
        gl.glTranslatef(position.x, position.y, 0);
        gl.glRotatef(degree, 0, 0, 1);
        gl.glScalef(this.anchor.x, this.anchor.y, 1);
        gl.glTranslatef(-this.pivot.x, -this.pivot.y, 0);

        this.texture.draw(gl);

        gl.glPopMatrix();
    }

    /**
     * 各マーカーが保持するテクスチャにGL空間上でのリソース解放命令を可能にする為のメソッド
     *
     * @param gl
     */
    void releaseTexture(GL11 gl) {
        if (this.texture != null) {
            this.texture.release(gl);
        }
    }

    /**
     * データのリセット
     */
    void reset() {
        // Drops the texture without any GL call, so the next icon draw creates a new one.
        this.texture = null;
        this.textureDirty = false;
    }

    /**
     * ナビゲータオブジェのレンダリング
     *
     * @param gl
     * @param mapEnvironment
     */
    protected synchronized void render(GL11 gl, INTMapEnvironment mapEnvironment) {
        // Nothing is drawn while the navigator is invisible, fully transparent or without a
        // current location.
        if (!this.visible || this.alpha == 0) {
            return;
        }

        if (!this.location.existValue()) {
            return;
        }

        // A location navigator draws its band and then falls through to the icon, and a heading
        // navigator draws only the icon; any other type, including null, draws nothing.
        if (this.type == NTMapNavigatorType.LOCATION) {
            drawLocationSector(gl, mapEnvironment);
        } else if (this.type != NTMapNavigatorType.HEADING) {
            return;
        }

        drawHeadingIcon(gl, mapEnvironment);
    }

    /**
     * Navigatorデータを設定する.
     *
     * @param mapEnvironment {@link INTMapEnvironment}
     * @param data {@link NTMapNavigatorData}
     */
    final void updateData(INTMapEnvironment mapEnvironment, NTMapNavigatorData data) {
        // Null data clears the type, so render draws nothing for this navigator.
        if (data == null) {
            this.type = null;
            return;
        }

        mapEnvironment.getGLCamera();
        NTFloorData currentFloorData = mapEnvironment.getFloorData();

        // The navigator is visible only when the data is both enabled and active.
        boolean isActive = data.isEnabled();

        if (data instanceof NTLocationMapNavigatorData) {
            this.type = NTMapNavigatorType.LOCATION;

            NTLocationMapNavigatorData locationData = (NTLocationMapNavigatorData) data;

            if (isActive && locationData.isVisible()) {
                this.visible = true;
            } else {
                this.visible = false;
            }

            this.anchor = locationData.getAnchor();
            this.alpha = locationData.getFloorScale(currentFloorData);

            this.location = locationData.getPosition();
            this.referenceLocation = locationData.getReferenceLocation();

            this.heading = locationData.getHeading();

            this.fillColor = locationData.getFillColor();
            this.fillLength = locationData.getFillLength();

            this.borderColor = locationData.getBorderColor();
            this.borderLength = locationData.getBorderLength();

            // A change of resource id or bitmap marks the texture dirty. The bitmap is compared by
            // reference, so a new Bitmap object triggers a rebuild but pixels changed inside the
            // same object do not.
            if (this.resourceId != locationData.getResourceId()) {
                this.textureDirty = true;
                this.resourceId = locationData.getResourceId();
            }

            if (this.bitmap != locationData.getBitmap()) {
                this.textureDirty = true;
                this.bitmap = locationData.getBitmap();
            }
        } else if (data instanceof NTHeadingMapNavigatorData) {
            this.type = NTMapNavigatorType.HEADING;

            NTHeadingMapNavigatorData headingData = (NTHeadingMapNavigatorData) data;

            if (isActive && headingData.isVisible()) {
                this.visible = true;
            } else {
                this.visible = false;
            }

            this.anchor = headingData.getAnchor();
            this.alpha = headingData.getFloorScale(currentFloorData);

            this.location = headingData.getPosition();
            // Heading navigators use the shared originLocation as their reference; heading drawing
            // never reads it.
            this.referenceLocation = originLocation;

            this.heading = headingData.getHeading();

            if (this.resourceId != headingData.getResourceId()) {
                this.textureDirty = true;
                this.resourceId = headingData.getResourceId();
            }

            if (this.bitmap != headingData.getBitmap()) {
                this.textureDirty = true;
                this.bitmap = headingData.getBitmap();
            }
        }
    }

    private enum NTMapNavigatorType {
        LOCATION, HEADING
    }
}
