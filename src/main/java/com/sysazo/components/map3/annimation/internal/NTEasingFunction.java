/*
 * Quadratic and linear easing curves taking time, start, end and duration: time is divided by
 * duration, and start plus end scaled by the curve is returned, so end acts as the total change,
 * reached when time equals duration. A zero duration makes the double division yield infinity or
 * NaN.
 */
package com.sysazo.components.map3.annimation.internal;

public class NTEasingFunction {

    /**
     * easing: easeInQuad
     */
    public static double easeInQuad(double time, double start, double end, double duration) {
        double normalizedTime = time / duration;
        return end * normalizedTime * normalizedTime + start;
    }

    /**
     * easing: easeOutQuad
     */
    public static double easeOutQuad(double time, double start, double end, double duration) {
        double normalizedTime = time / duration;
        return -end * normalizedTime * (normalizedTime - 2) + start;
    }

    /**
     * easing: easeInOutQuad
     */
    public static double easeInOutQuad(double time, double start, double end, double duration) {
        double scale;
        // Time is counted in half-durations: below 1 is the accelerating half, and the decrement
        // rebases the decelerating half to start at 0.
        double halfTime = time / (duration / 2);
        if (halfTime < 1) {
            scale = end / 2 * halfTime * halfTime + start;
        } else {
            halfTime--;
            scale = -end / 2 * (halfTime * (halfTime - 2) - 1) + start;
        }
        return scale;
    }

    /**
     * easing: linear
     */
    public static double linear(double time, double start, double end, double duration) {
        return end * time / duration + start;
    }

}
