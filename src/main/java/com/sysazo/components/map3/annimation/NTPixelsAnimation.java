/*
 * Produces a pixel offset toward a target and reports it as per-step deltas, not absolute
 * positions. movedX and movedY keep the running sum of reported deltas.
 */
package com.sysazo.components.map3.annimation;

public class NTPixelsAnimation extends NTAnimation {

    public interface NTPixelsAnimationListener {
        void onPixelsChanged(float deltaX, float deltaY);
    }

    private NTPixelsAnimationListener listener;

    private float targetX = 0.F;
    private float targetY = 0.F;

    private float movedX = 0.F;
    private float movedY = 0.F;

    public NTPixelsAnimation(float targetX, float targetY) {
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public boolean step(long elapsed) {
        boolean ret = false;

        float deltaX;
        float deltaY;

        // The last step reports the remainder target minus moved, so the deltas sum exactly to the
        // target whatever the rounding. With target 100 and ratios 0.3 then 0.7, the deltas are
        // 30, 40, then 30.
        if (elapsed >= duration) {
            deltaX = targetX - movedX;
            deltaY = targetY - movedY;
            ret = true;
        } else {
            double ratio;

            if (interpolator != null) {
                ratio = interpolator.interpolate(elapsed, this.duration);
                deltaX = (float) (((double) targetX * ratio) - movedX);
                deltaY = (float) (((double) targetY * ratio) - movedY);
            } else {
                ratio = elapsed / duration;
                deltaX = (float) (((double) targetX * ratio) - movedX);
                deltaY = (float) (((double) targetY * ratio) - movedY);
            }
        }

        if (listener != null) {
            listener.onPixelsChanged(deltaX, deltaY);
        }

        // Updated after the listener call, so each delta is measured from what was reported before
        // this step.
        movedX += deltaX;
        movedY += deltaY;

        return ret;
    }

    public void setListener(NTPixelsAnimationListener listener) {
        this.listener = listener;
    }
}
