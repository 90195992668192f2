/*
 * Groups snow-cover observation points by coverage level, built from parsed JSON. Each
 * observation's coverage in centimetres selects a level, and its location is converted from the
 * Tokyo datum to WGS before it is stored. Each stored point carries a fade-in start time:
 * NTSnowCoverLayer sets and resets it while culling, and drawFrame turns it into an alpha value.
 */
package com.sysazo.components.map3.render.layer.snowcover;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.config.NTMapDataType.NTSnowCoverLevel;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.manager.snowcover.type.NTSnowCoverJson;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * アニメーションを含むSnowCoverデータクラス
 */
public class NTSnowCoverData extends EnumMap<NTSnowCoverLevel, List<NTSnowCoverData.NTAnimationLocation>> {

    private String mObservedTime;

    public NTSnowCoverData(NTSnowCoverJson json) {
        // The EnumMap is keyed by the level enum class.
        super(NTSnowCoverLevel.class);
        //null check
        for (NTSnowCoverLevel e : NTSnowCoverLevel.values()) {
            // Every level gets an empty list first, so get(level) returns a list even for levels
            // with no observations.
            super.put(e, new LinkedList<NTAnimationLocation>());
        }
        //データ無し0はnull
        if (json.getObservationList() == null) {
            // With a null observation list, all lists stay empty and the observed time stays null.
            return;
        }
        mObservedTime = json.getObservedTime();
        for (NTSnowCoverJson.Observation e : json.getObservationList()) {
            NTSnowCoverLevel level = NTSnowCoverLevel.fromCoverageCm(e.getCover());
            // Points whose coverage maps to COVER_NONE are not stored.
            if (level == NTSnowCoverLevel.COVER_NONE) {
                continue;
            }
            NTGeoLocation wgs = NTLocationUtil.convertTokyoToWgs(e.getLocation());
            super.get(level).add(new NTAnimationLocation(wgs));
        }
    }

    public String getObservedTime() {
        return mObservedTime;
    }

    /**
     * 積雪アイコンをフェードインで描画する位置クラス
     */
    public class NTAnimationLocation extends NTGeoLocation {

        /**
         * 0 means not fading; the layer sets it to the current time when the point first becomes
         * visible and resets it to 0 when the point is hidden or culled.
         */
        public long mStartTime = 0; //描き始め

        public NTAnimationLocation(NTGeoLocation location) {
            super(location);
        }

        /**
         * アニメーション中ならtrueを返す。
         */
        public boolean drawFrame(GL11 gl, NTMapGLCamera camera, NTTexture2D texture) {
            PointF location = camera.worldToClient(this);
            final int ANIM_TIME = 500;
            // The +1 keeps the ratio above zero on the first frame. For example, 250 ms after the
            // start the ratio is (250 + 1) / 500 ≈ 0.50; from 499 ms on it reaches 1.0 and
            // animationFlag becomes false.
            float ratio = (System.currentTimeMillis() - mStartTime + 1.0f) / ANIM_TIME;
            boolean animationFlag = ratio < 1.0f;
            // Alpha is clamped at 1 once the 500 ms fade is over.
            texture.setAlpha(Math.min(ratio, 1.0f));
            texture.drawCentered(gl, camera, location.x, location.y, true);
            return animationFlag;
        }
    }
}
