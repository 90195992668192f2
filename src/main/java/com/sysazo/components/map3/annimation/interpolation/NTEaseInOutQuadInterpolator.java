/*
 * Turns elapsed time into ease-in-out quadratic progress by calling the shared easing function
 * with start 0 and change 1.
 */
package com.sysazo.components.map3.annimation.interpolation;

import com.sysazo.components.map3.annimation.internal.NTEasingFunction;

public class NTEaseInOutQuadInterpolator implements NTInterpolator {

    @Override
    public double interpolate(float elapsedTime, float duration) {
        return NTEasingFunction.easeInOutQuad(elapsedTime, 0, 1, duration);
    }
}
