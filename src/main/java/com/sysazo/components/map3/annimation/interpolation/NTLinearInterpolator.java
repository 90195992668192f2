/*
 * Turns elapsed time into constant-rate progress, elapsedTime divided by duration, through the
 * shared linear easing function.
 */
package com.sysazo.components.map3.annimation.interpolation;

import com.sysazo.components.map3.annimation.internal.NTEasingFunction;

public class NTLinearInterpolator implements NTInterpolator {

    @Override
    public double interpolate(float elapsedTime, float duration) {
        return NTEasingFunction.linear(elapsedTime, 0, 1, duration);
    }
}
