/*
 * Turns elapsed time into decelerating quadratic progress by calling the shared easing function
 * with start 0 and change 1.
 */
package com.sysazo.components.map3.annimation.interpolation;

import com.sysazo.components.map3.annimation.internal.NTEasingFunction;

public class NTEaseOutQuadInterpolator implements NTInterpolator {

    @Override
    public double interpolate(float elapsedTime, float duration) {
        return NTEasingFunction.easeOutQuad(elapsedTime, 0, 1, duration);
    }
}
