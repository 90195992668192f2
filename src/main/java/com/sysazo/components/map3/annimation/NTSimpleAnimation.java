/*
 * Interpolates one double from a start value to an end value and passes each value to the
 * listener. The step that reports done always passes exactly the end value.
 */
package com.sysazo.components.map3.annimation;

public class NTSimpleAnimation extends NTAnimation {

    public interface NTSimpleAnimationListener {
        void onValueChanged(double value);
    }

    private double startValue;
    private double endValue;

    private NTSimpleAnimationListener listener;

    public NTSimpleAnimation(double start, double end) {
        startValue = start;
        endValue = end;
    }

    @Override
    public boolean step(long elapsed) {
        boolean ret = false;

        double currentValue = 0.0;

        // A duration of 0 gives the end value on the first step.
        if (elapsed >= duration) {
            currentValue = endValue;
            ret = true;
        } else {
            if (interpolator != null) {
                double ratio = interpolator.interpolate(elapsed, this.duration);

                // For example, start 10, end 20 and ratio 0.5 give 10 + 0.5 × 10 = 15.
                currentValue = startValue + (ratio * (endValue - startValue));

            } else {
                currentValue = startValue + ((double) elapsed * (double) (endValue - startValue) / (double) duration);
            }
        }

        if (listener != null) {
            listener.onValueChanged(currentValue);
        }

        return ret;
    }

    public void setListener(NTSimpleAnimationListener listener) {
        this.listener = listener;
    }
}
