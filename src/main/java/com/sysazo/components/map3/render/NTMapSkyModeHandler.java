/*
 * Derives a GL clear color from the day/night mode and the sky condition, then applies it both as
 * the background and as the fog color. Either setter stores its value and recomputes the color.
 * Nothing changes, and the listener is not called, until both values are set; until then
 * clearColor stays all zeros, so the background is black.
 */
package com.sysazo.components.map3.render;

import android.graphics.Color;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.layer.sky.NTSkyCondition;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLFog;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSkyModeHandler {

    public interface NTMapSkyModeHandlerListener {
        /**
         * 空の変化通知.
         *
         * @param skyInfo 空状態
         */
        void onSkyInfoChanged(NTSkyCondition.NTSkyInfo skyInfo);
    }

    /**
     * 現在の昼夜.
     */
    private NTMapDataType.NTDayNightMode dayNightMode = null;

    /**
     * 空の状態.
     */
    private NTSkyCondition skyCondition;

    /**
     * 背景色.
     */
    private float[] clearColor = new float[3];

    /**
     * リスナ.
     */
    private NTMapSkyModeHandlerListener listener;

    public NTMapSkyModeHandler(NTMapSkyModeHandlerListener listener) {
        this.listener = listener;
    }

    /**
     * 空の状態を取得.
     *
     * @return 空の状態（デイ/ナイト）
     */
    private NTSkyCondition.NTSkyInfo getSkyInfo() {

        // A default sky info is used when the mode is neither DAY nor NIGHT.
        NTSkyCondition.NTSkyInfo skyInfo = new NTSkyCondition.NTSkyInfo();

        if (dayNightMode == NTMapDataType.NTDayNightMode.DAY) {
            skyInfo = skyCondition.getDaySky();
        } else if (dayNightMode == NTMapDataType.NTDayNightMode.NIGHT) {
            skyInfo = skyCondition.getNightSky();
        }

        return skyInfo;
    }

    /**
     * 空の色を更新.
     */
    private void updateSkyColor() {
        // Until a sky condition is set, the color stays as it was and the listener is not told.
        if (skyCondition == null) {
            return;
        }

        if (dayNightMode == null) {
            return;
        }

        // 空のパレット適用
        NTSkyCondition.NTSkyInfo skyInfo = getSkyInfo();

        // getSecond is a packed ARGB int, and each channel is scaled to 0..1; for example,
        // 0xFF336699 gives red 0x33 = 51, which becomes 0.2.
        clearColor[0] = Color.red(skyInfo.getSecond()) / 255f;
        clearColor[1] = Color.green(skyInfo.getSecond()) / 255f;
        clearColor[2] = Color.blue(skyInfo.getSecond()) / 255f;

        // Called on every recompute, even if the color is unchanged; the listener from the
        // constructor must not be null.
        listener.onSkyInfoChanged(skyInfo);
    }

    /**
     * 背景色を適用.
     *
     * @param gl GL
     */
    public void applyClearColor(GL11 gl) {
        // Alpha is always 1, so the cleared background is opaque.
        gl.glClearColor(clearColor[0], clearColor[1], clearColor[2], 1f);
    }

    /**
     * フォグ設定.
     *
     * @param camera カメラ
     */
    public void applyFog(NTNvGLCamera camera) {
        // Fog uses the same color as the background, so fogged geometry blends toward it.
        NTNvGLFog.SetColor(clearColor[0], clearColor[1], clearColor[2]);
        // The fog is enabled and then updated with the same camera.
        NTNvGLFog.Enable(camera);
        NTNvGLFog.Update(camera);
    }

    /**
     * 昼夜モード設定.
     *
     * @param dayNightMode 昼夜モード
     */
    public void setDayNightMode(NTMapDataType.NTDayNightMode dayNightMode) {
        this.dayNightMode = dayNightMode;
        updateSkyColor();
    }

    /**
     * 空状態設定.
     *
     * @param skyCondition 空状態
     */
    public void setSkyCondition(NTSkyCondition skyCondition) {
        this.skyCondition = skyCondition;
        updateSkyColor();
    }
}
