/*
 * Interpolates a screen point from start to end and hands the listener a new PointF on every step.
 * Start and end are rebuilt from their x and y, so changing the caller's PointF objects afterwards
 * does not move the animation.
 */
package com.sysazo.components.map3.annimation;

import android.graphics.PointF;

public class NTPointAnimation extends NTAnimation {

    public interface NTPointAnimationListener {
        void onPointChanged(PointF point);
    }

    private PointF startPoint;
    private PointF endPoint;

    private NTPointAnimationListener listener;

    public NTPointAnimation(PointF start, PointF end) {
        startPoint = new PointF(start.x, start.y);
        endPoint = new PointF(end.x, end.y);
    }

    @Override
    public boolean step(long elapsed) {
        boolean ret = false;

        PointF currentPoint = new PointF();

        // A duration of 0 makes the first step report the end point and finish.
        if (elapsed >= duration) {
            currentPoint.set(endPoint);
            ret = true;
        } else {
            if (interpolator != null) {
                double ratio = interpolator.interpolate(elapsed, this.duration);
                currentPoint.x = (endPoint.x - startPoint.x) * (float) ratio + startPoint.x;
                currentPoint.y = (endPoint.y - startPoint.y) * (float) ratio + startPoint.y;
            } else {
                // The same interpolation done in float arithmetic: start (0,0), end (200,100),
                // elapsed 250 of 1000 ms give (50, 25).
                currentPoint.x = startPoint.x + (elapsed * (endPoint.x - startPoint.x) / duration);
                currentPoint.y = startPoint.y + (elapsed * (endPoint.y - startPoint.y) / duration);
            }
        }

        if (listener != null) {
            listener.onPointChanged(currentPoint);
        }

        return ret;
    }

    public void setListener(NTPointAnimationListener listener) {
        this.listener = listener;
    }
}
