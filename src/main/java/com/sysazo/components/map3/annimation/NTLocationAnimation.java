/*
 * Moves a geographic position from a start to an end location over the animation's duration. The
 * listener receives a new NTGeoLocation on each step, so it may keep the object it is given.
 */
package com.sysazo.components.map3.annimation;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTLocationAnimation extends NTAnimation {

    public interface NTLocationAnimationListener {
        void onLocationChanged(NTGeoLocation location);
    }

    private NTGeoLocation startLocation;
    private NTGeoLocation endLocation;

    private NTLocationAnimationListener listener;

    public NTLocationAnimation(NTGeoLocation start, NTGeoLocation end) {
        // Stored as new NTGeoLocation objects built from the arguments, not the caller's
        // references.
        startLocation = new NTGeoLocation(start);
        endLocation = new NTGeoLocation(end);
    }

    @Override
    public boolean step(long elapsed) {
        boolean ret = true;

        NTGeoLocation currentLocation = new NTGeoLocation();
        // With the default duration of 0, the first step with elapsed of at least 0 jumps straight
        // to the end location and reports done.
        if (elapsed >= duration) {
            currentLocation.set(endLocation);
        } else {
            ret = false;
            if (interpolator != null) {
                // Latitude and longitude are blended on their own by one ratio; for example, start
                // latitude 35.0, end latitude 36.0 and ratio 0.25 give 35.0 + 1.0 × 0.25 = 35.25.
                double ratio = interpolator.interpolate(elapsed, this.duration);
                double lat = (endLocation.getLatitude() - startLocation.getLatitude()) * ratio + startLocation.getLatitude();
                double lon = (endLocation.getLongitude() - startLocation.getLongitude()) * ratio + startLocation.getLongitude();
                currentLocation.set(lat, lon);
            } else {
                double ratio = elapsed / duration;
                double lat = (endLocation.getLatitude() - startLocation.getLatitude()) * ratio + startLocation.getLatitude();
                double lon = (endLocation.getLongitude() - startLocation.getLongitude()) * ratio + startLocation.getLongitude();
                currentLocation.set(lat, lon);
            }
        }

        if (listener != null) {
            listener.onLocationChanged(currentLocation);
        }

        return ret;
    }

    public void setListener(NTLocationAnimationListener listener) {
        this.listener = listener;
    }
}
