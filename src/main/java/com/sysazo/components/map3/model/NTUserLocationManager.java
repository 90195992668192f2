/*
 * Holds the user-location state for the map: a tracking mode, a merged NTUserLocationData, an
 * animation duration (600 by default) and two animations that are cancelled together.
 * setUserLocationData merges only the fields the caller set, treating EMPTY_LOCATION and
 * Float.MIN_VALUE as unset. getUserLocationData builds a new object and substitutes a default
 * NTGeoLocation and zeros for values that are still unset.
 */
package com.sysazo.components.map3.model;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.type.NTUserLocationData;

public class NTUserLocationManager {

    private NTUserLocationData userLocationData;
    private NTMapDataType.NTTrackingMode trackingMode;
    private int animationDuration = 600;

    private NTAnimation positionAnimation;
    private NTAnimation directionAnimation;

    public NTUserLocationManager(Context context) {
        // Starts with tracking mode NONE and a data object built from an empty builder.
        trackingMode = NTMapDataType.NTTrackingMode.NONE;
        userLocationData = NTUserLocationData.builder().build();
    }

    public int getAnimationDuration() {
        return animationDuration;
    }

    public NTMapDataType.NTTrackingMode getTrackingMode() {
        return trackingMode;
    }

    public NTUserLocationData getUserLocationData() {
        NTUserLocationData.Builder builder = NTUserLocationData.builder();
        // Returns a new object, not the stored one. An EMPTY_LOCATION location becomes a new
        // NTGeoLocation, and a bearing or accuracy equal to Float.MIN_VALUE becomes 0.
        builder.setLocation(!userLocationData.getLocation().equals(NTUserLocationData.EMPTY_LOCATION) ? userLocationData.getLocation() : new NTGeoLocation());
        if (userLocationData.getBearing() != Float.MIN_VALUE) {
            builder.setBearing(userLocationData.getBearing());
        } else {
            builder.setBearing(0);
        }
        if (userLocationData.getAccuracy() != Float.MIN_VALUE) {
            builder.setAccuracy(userLocationData.getAccuracy());
        } else {
            builder.setAccuracy(0);
        }
        return builder.build();
    }

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public void setPositionAnimation(NTAnimation animation) {
        positionAnimation = animation;
    }

    public void setTrackingMode(NTMapDataType.NTTrackingMode trackingMode) {
        this.trackingMode = trackingMode;
    }

    public void setDirectionAnimation(NTAnimation animation) {
        directionAnimation = animation;
    }

    public void setUserLocationData(NTUserLocationData userLocationData) {
        // Merges field by field into the stored object, and only set values overwrite. For
        // example, an update carrying only a bearing keeps the previous location and accuracy. The
        // argument must not be null.
        if (!userLocationData.getLocation().equals(NTUserLocationData.EMPTY_LOCATION)) {
            this.userLocationData.setLocation(userLocationData.getLocation());
        }
        if (userLocationData.getBearing() != Float.MIN_VALUE) {
            this.userLocationData.setBearing(userLocationData.getBearing());
        }
        if (userLocationData.getAccuracy() != Float.MIN_VALUE) {
            this.userLocationData.setAccuracy(userLocationData.getAccuracy());
        }
    }

    public void stopAnimations() {
        // Either animation may never have been set, so each is checked for null before cancel.
        if (positionAnimation != null) {
            positionAnimation.cancel();
        }
        if (directionAnimation != null) {
            directionAnimation.cancel();
        }
    }

}
