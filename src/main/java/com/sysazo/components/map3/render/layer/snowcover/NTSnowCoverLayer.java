/*
 * Draws the snow-cover icons for an NTSnowCoverData on the map, using one texture per coverage
 * level and fading each point in. setData and setIcons may be called from any thread; they only
 * store their argument and request a redraw. onDraw first builds textures from pending icon
 * resource ids, then for each level keeps only the points that are in view and do not overlap an
 * already accepted icon, and finally draws the levels in reversedLevels order with alpha blending.
 * Shared fields are guarded by the layer's monitor through synchronized methods.
 */
package com.sysazo.components.map3.render.layer.snowcover;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.config.NTMapDataType.NTSnowCoverLevel;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverData.NTAnimationLocation;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.layer.texture.NTTextureHandler;
import com.sysazo.components.map3.render.layer.tile.NTMapRectReductor;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

/**
 * 積雪情報レイヤ。
 */
public class NTSnowCoverLayer extends NTMapLayer {

    private NTSnowCoverData data;
    /**
     * icons holds the resource ids whose textures are loaded; pendingIcons holds ids waiting to be
     * uploaded at the next draw.
     */
    private Map<NTSnowCoverLevel, Integer> icons;
    private Map<NTSnowCoverLevel, Integer> pendingIcons;
    private final Context context;
    private final Map<NTSnowCoverLevel, NTTexture2D> textures = new EnumMap<NTSnowCoverLevel, NTTexture2D>(NTSnowCoverLevel.class);

    /**
     * Cleared each frame and shared by all levels, so a rect accepted for an earlier level in
     * values() order blocks overlapping icons of later levels.
     */
    private NTMapRectReductor reductor = new NTMapRectReductor(360);
    /**
     * Rebuilt each frame by collectVisible and read by drawLevel.
     */
    private final Map<NTSnowCoverLevel, List<NTAnimationLocation>> animationLocations = new EnumMap<NTSnowCoverLevel, List<NTAnimationLocation>>(NTSnowCoverLevel.class);

    public NTSnowCoverLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        // The layer starts hidden until a caller makes it visible.
        super.setVisible(false);

        this.context = context;
    }

    /**
     * 積雪情報を設定する。
     *
     * @param data 積雪情報
     */
    public synchronized void setData(NTSnowCoverData data) {
        this.data = data;
        requestRender();
    }

    /**
     * 積雪アイコンを設定する。
     *
     * @param icons 積雪アイコン
     */
    public synchronized void setIcons(Map<NTSnowCoverLevel, Integer> icons) {
        // Textures are built later in onDraw, where a GL11 instance is available.
        pendingIcons = icons;
        requestRender();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public synchronized void onUnload() {
        // The texture map is emptied without a GL release, and the loaded ids are queued again so
        // the textures are rebuilt at the next draw.
        textures.clear();
        if (icons != null) {
            pendingIcons = icons;
        }
    }

    @Override
    public void releaseGlResources(GL11 gl) {
    }

    private void updateTextures(GL11 gl, NTTextureHandler handler) {
        // With nothing pending, the existing textures are kept.
        if (pendingIcons == null) {
            return;
        }
        for (NTTexture2D texture : textures.values()) {
            texture.release(gl);
        }
        textures.clear();
        for (Map.Entry<NTSnowCoverLevel, Integer> e : pendingIcons.entrySet()) {
            // Nearest filtering is used for both minification and magnification.
            final NTTexture2D texture = new NTTexture2D(context, gl, e.getValue(), handler, GL11.GL_NEAREST, GL11.GL_NEAREST);
            textures.put(e.getKey(), texture);
        }
        icons = pendingIcons;
        pendingIcons = null;
    }

    @Override
    protected synchronized void onDraw(GL11 gl, INTMapEnvironment environment) {
        if (data == null) {
            return;
        }
        updateTextures(gl, environment.getTextureHandler());
        // No textures means no icons have been set, so nothing is culled or drawn.
        if (textures.isEmpty()) {
            return;
        }
        reductor.clear();
        final NTMapGLCamera camera = environment.getGLCamera();
        camera.setProjectionOrtho2D();

        //リデュースレクトで間引き、アニメーションするリスト生成
        for (NTSnowCoverLevel e : NTSnowCoverLevel.values()) {
            // Culling runs in values() order, which gives earlier levels first claim on space in
            // the reductor; drawing below uses reversedLevels.
            animationLocations.put(e, collectVisible(camera, e));
        }
        //ブレンド
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        for (NTSnowCoverLevel e : NTSnowCoverLevel.reversedLevels) {
            drawLevel(gl, camera, e);
        }
        //戻す
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
    }

    private void drawLevel(GL11 gl, NTMapGLCamera camera, NTSnowCoverLevel level) {
        final NTTexture2D texture = textures.get(level);
        for (NTAnimationLocation e : animationLocations.get(level)) {
            // Any point that is still fading schedules another frame, so redraws continue until
            // every visible point reaches full alpha.
            if (e.drawFrame(gl, camera, texture)) {
                requestRender();
            }
        }
    }

    private List<NTAnimationLocation> collectVisible(NTMapGLCamera camera, NTSnowCoverLevel level) {
        List<NTAnimationLocation> list = new LinkedList<NTAnimationLocation>();
        final NTTexture2D coverTex = textures.get(level);
        // A level with no texture yields an empty list, and its points' start times are left
        // unchanged.
        if (coverTex == null) {
            return list;
        }
        // The overlap box is half the icon size. For a 64×64 texture, w = h = 32, giving a 32×32
        // rect centred on the point.
        int w = coverTex.getWidth() / 2;
        int h = coverTex.getHeight() / 2;
        for (NTAnimationLocation n : data.get(level)) {
            PointF point = camera.worldToClient(n);
            RectF rect = new RectF(point.x - w / 2f, point.y - h / 2f, point.x + w / 2f, point.y + h / 2f);
            // Thanks to short-circuiting, points outside the view never claim space in the
            // reductor. Hidden or rejected points get a start time of 0, so they fade in again
            // when they reappear.
            if (!camera.isRectInView(rect) || !reductor.tryAddRect(rect)) {
                n.mStartTime = 0;
            } else {
                // The start time is set only on the first visible frame, so the fade carries on
                // across frames.
                if (0 == n.mStartTime) {
                    n.mStartTime = System.currentTimeMillis();
                }
                list.add(n);
            }
        }
        return list;
    }

    @Override
    protected boolean onTouch(NTTouchEvent event) {
        return false;
    }

    /**
     * Synchronized so the read sees the reference stored by setData.
     */
    public synchronized boolean hasData() {
        return data != null;
    }
}
