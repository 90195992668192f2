/*
 * Holds a duration in milliseconds and an easing choice, and turns the choice into an interpolator
 * object for an animation. Nothing here applies the values; a caller reads getDuration and
 * createInterpolator and passes them on. NTAnimation.setDuration turns a negative duration into 0,
 * while this class keeps whatever it was given.
 */
package com.sysazo.components.map3.annimation;

import com.sysazo.components.map3.annimation.interpolation.NTEaseInOutQuadInterpolator;
import com.sysazo.components.map3.annimation.interpolation.NTEaseInQuadInterpolator;
import com.sysazo.components.map3.annimation.interpolation.NTEaseOutQuadInterpolator;
import com.sysazo.components.map3.annimation.interpolation.NTInterpolator;
import com.sysazo.components.map3.annimation.interpolation.NTLinearInterpolator;

/**
 * アニメーションの種類を定義したクラス
 */
public class NTAnimationOption {
    /**
     * アニメーションの補間タイプを表現.<br>
     */
    public enum NTAnimationInterpolatorType {

        /**
         * 均等
         */
        LINEAR,

        /**
         * 徐々に速くなる
         */
        EASE_IN,

        /**
         * 徐々に遅くなる
         */
        EASE_OUT,

        /**
         * 始めは遅く途中から徐々に速く最後は徐々に遅くなる.<br>
         */
        IN_OUT
    }

    /**
     * Initial values are always replaced, since the only constructor assigns both fields.
     */
    private long duration = 0;

    private NTAnimationInterpolatorType interpolatorType = NTAnimationInterpolatorType.LINEAR;

    public NTAnimationOption(long duration, NTAnimationInterpolatorType interpolatorType) {
        this.duration = duration;
        this.interpolatorType = interpolatorType;
    }

    /**
     * アニメーション時間の取得.
     *
     * @return 時間(ms).
     */
    public long getDuration() {
        return duration;
    }

    /**
     * Builds a new interpolator on every call, so animations never share one instance.
     */
    public NTInterpolator createInterpolator() {
        // A null interpolatorType makes this switch throw NullPointerException; the default branch
        // only matters if constants are added to the enum.
        switch (interpolatorType) {
            case EASE_IN:
                return new NTEaseInQuadInterpolator();
            case EASE_OUT:
                return new NTEaseOutQuadInterpolator();
            case LINEAR:
                return new NTLinearInterpolator();
            case IN_OUT:
                return new NTEaseInOutQuadInterpolator();
            default:
                return new NTLinearInterpolator();
        }
    }
}
