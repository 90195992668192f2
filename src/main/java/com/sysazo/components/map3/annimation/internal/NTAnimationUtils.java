/*
 * Builds map animations from a begin value, an end value and an option object, for plain floats,
 * screen points, geographic locations, pixel amounts and rotation angles. Each factory creates the
 * typed animation over the two endpoints. It then copies the option's duration and the
 * interpolator the option creates, and attaches the listener and callback before returning it. The
 * rotation factory first brings both angles into 0 to 360 and moves the end angle so the sweep
 * never exceeds half a turn. It then delegates to the plain numeric factory.
 */
package com.sysazo.components.map3.annimation.internal;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.annimation.NTAnimationOption;
import com.sysazo.components.map3.annimation.NTLocationAnimation;
import com.sysazo.components.map3.annimation.NTPixelsAnimation;
import com.sysazo.components.map3.annimation.NTPointAnimation;
import com.sysazo.components.map3.annimation.NTSimpleAnimation;

/**
 * アニメーションに関するユーティリティクラス
 */
public class NTAnimationUtils {

    /**
     * 単純な数値を対象にするアニメーションを生成します。
     *
     * @param beginPoint        開始点
     * @param endPoint          終点
     * @param animationOption   アニメーションオプション
     * @param animationListener アニメーションのリスナ
     * @param animationCallback アニメーションのコールバック
     */
    public static NTSimpleAnimation createSimpleAnimation(float beginPoint,
                                                          float endPoint,
                                                          NTAnimationOption animationOption,
                                                          NTSimpleAnimation.NTSimpleAnimationListener animationListener,
                                                          NTMap.NTAnimationCallback animationCallback) {
        // The simple, point, location and pixels factories all follow this sequence: construct
        // over the endpoints, then set duration, interpolator, listener and callback.
        NTSimpleAnimation animation = new NTSimpleAnimation(beginPoint, endPoint);
        // animationOption is dereferenced with no null check, so a null option throws
        // NullPointerException before any setter runs.
        animation.setDuration(animationOption.getDuration());
        animation.setInterpolator(animationOption.createInterpolator());
        animation.setListener(animationListener);
        animation.setCallback(animationCallback);
        return animation;
    }

    /**
     * 点を対象にするアニメーションを生成します。
     *
     * @param beginPoint        開始点
     * @param endPoint          終点
     * @param animationOption   アニメーションオプション
     * @param animationListener アニメーションのリスナ
     * @param animationCallback アニメーションのコールバック
     */
    public static NTPointAnimation createPointAnimation(PointF beginPoint,
                                                        PointF endPoint,
                                                        NTAnimationOption animationOption,
                                                        NTPointAnimation.NTPointAnimationListener animationListener,
                                                        NTMap.NTAnimationCallback animationCallback) {
        NTPointAnimation animation = new NTPointAnimation(beginPoint, endPoint);
        animation.setDuration(animationOption.getDuration());
        animation.setInterpolator(animationOption.createInterpolator());
        animation.setListener(animationListener);
        animation.setCallback(animationCallback);
        return animation;
    }

    /**
     * 地理座標を対象にするアニメーションを生成します。
     *
     * @param beginLocation     開始点
     * @param endLocation       終点
     * @param animationOption   アニメーションオプション
     * @param animationListener アニメーションのリスナ
     * @param animationCallback アニメーションのコールバック
     */
    public static NTLocationAnimation createLocationAnimation(NTGeoLocation beginLocation,
                                                              NTGeoLocation endLocation,
                                                              NTAnimationOption animationOption,
                                                              NTLocationAnimation.NTLocationAnimationListener animationListener,
                                                              NTMap.NTAnimationCallback animationCallback) {
        NTLocationAnimation animation = new NTLocationAnimation(beginLocation, endLocation);
        animation.setDuration(animationOption.getDuration());
        animation.setInterpolator(animationOption.createInterpolator());
        animation.setListener(animationListener);
        animation.setCallback(animationCallback);
        return animation;
    }

    /**
     * 角度を不自然にならないように180度を超えないアニメーションを生成します。
     *
     * @param beginAngle        開始点
     * @param endAngle          終点
     * @param animationOption   アニメーションオプション
     * @param animationListener アニメーションのリスナ
     * @param animationCallback アニメーションのコールバック
     */
    public static NTSimpleAnimation createShortestRotationAnimation(float beginAngle,
                                                                    float endAngle,
                                                                    NTAnimationOption animationOption,
                                                                    final NTSimpleAnimation.NTSimpleAnimationListener animationListener,
                                                                    final NTMap.NTAnimationCallback animationCallback) {
        // Java's % keeps the sign of the dividend, so -30 % 360 is -30, and adding 360 gives 330;
        // 725 becomes 5.
        float beginAngleTmp = beginAngle % 360.0f;
        if (beginAngleTmp < 0.0f) {
            beginAngleTmp += 360.0f;
        }
        // The end angle is normalized the same way, so both angles sit on one 0 to 360 scale
        // before they are compared.
        float endAngleTmp = endAngle % 360.0f;
        if (endAngleTmp < 0.0f) {
            endAngleTmp += 360.0f;
        }
        // Half a turn, 180 degrees, is the gap at which going the other way round is no longer
        // longer.
        final float middle = 360.0f / 2;
        // When the normalized gap is 180 or more, the direct sweep is the long way, so the end is
        // moved one full turn toward the start; the new gap is 360 minus the old one, at most 180.
        if (middle <= Math.abs(beginAngleTmp - endAngleTmp)) {
            // Start above end, e.g. 350 to 10, makes end 370, a 20-degree forward sweep;
            // otherwise, e.g. 10 to 350, end becomes -10, a 20-degree backward sweep; an exact 180
            // gap also shifts, so 0 to 180 runs to -180.
            if (beginAngleTmp > endAngleTmp) {
                endAngleTmp += 360.0f;
            } else {
                endAngleTmp -= 360.0f;
            }
        }
        // The begin angle passed on is the normalized one, while the end may lie below 0 or above
        // 360, so listeners can receive such values.
        return createSimpleAnimation(beginAngleTmp, endAngleTmp, animationOption, animationListener, animationCallback);
    }

    /**
     * ピクセル値を対象にするアニメーションを生成します。
     *
     * @param beginPixels       開始点
     * @param endPixels         終点
     * @param animationOption   アニメーションオプション
     * @param animationListener アニメーションのリスナ
     * @param animationCallback アニメーションのコールバック
     */
    public static NTPixelsAnimation createPixelsAnimation(float beginPixels,
                                                          float endPixels,
                                                          NTAnimationOption animationOption,
                                                          NTPixelsAnimation.NTPixelsAnimationListener animationListener,
                                                          NTMap.NTAnimationCallback animationCallback) {
        NTPixelsAnimation animation = new NTPixelsAnimation(beginPixels, endPixels);
        animation.setDuration(animationOption.getDuration());
        animation.setInterpolator(animationOption.createInterpolator());
        animation.setListener(animationListener);
        animation.setCallback(animationCallback);
        return animation;
    }
}
