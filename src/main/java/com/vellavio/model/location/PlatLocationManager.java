/*
 * Keeps one shared location tracker: getInstance builds it lazily, the constructor gets the event
 * bus injected and sets up the platform location service and the fused provider, and
 * startLocationUpdates registers a callback that stores each fix and posts it on the bus as a
 * LocationEvent. Every fix passes through a fixed linear adjustment of latitude and longitude
 * before it is stored or posted. getLocation returns the last stored fix, or null before the first
 * one arrives. Updates are requested only after a location settings check succeeds.
 */
package com.vellavio.model.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;

import com.vellavio.PlatApplication;
import com.vellavio.location_refactoring.model.LocationEvent;
import com.vellavio.util.BusUtils;
import com.vellavio.util.Logger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class PlatLocationManager{

        private LocationManager locationManager;
        @Inject Bus bus;
        /**
         * Name of the best enabled provider for the criteria; null or empty when none was enabled
         * at lookup time, and then startLocationUpdates looks it up again.
         */
        private String bestProvider;
        private Criteria criteria;
        /**
         * Last adjusted fix written by the callback; returned by getLocation and posted again at
         * the next startLocationUpdates call.
         */
        private Location currentLocation;
        private LocationRequest locationRequest;
        private LocationSettingsRequest locationSettingsRequest;
        private SettingsClient settingsClient;

        private FusedLocationProviderClient fusedLocationClient;

        /**
         * Callback from the latest start call, kept so the next call can unregister it before
         * creating a new one.
         */
        private LocationCallback locationCallback;

        /**
         * Injection runs first, so bus is set even if the setup below fails; a
         * NullPointerException during setup is logged and any field not yet assigned stays null.
         */
        PlatLocationManager() {
            PlatApplication.from(PlatApplication.getAppContext()).inject(this);
            try {
                criteria = new Criteria();
                criteria.setBearingRequired(true);
                locationManager = (LocationManager) PlatApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
                // Passing true limits the answer to enabled providers, so the result is null when
                // none is on.
                bestProvider = locationManager.getBestProvider(criteria, true);

                fusedLocationClient = LocationServices.getFusedLocationProviderClient(PlatApplication.getAppContext());
                settingsClient = LocationServices.getSettingsClient(PlatApplication.getAppContext());
                locationRequest = new LocationRequest();
                // An interval of zero asks the fused provider for updates as often as it can
                // deliver them.
                locationRequest.setInterval(0L);
                locationSettingsRequest = new LocationSettingsRequest.Builder()
                                            .addLocationRequest(locationRequest)
                                                .build();
            } catch (NullPointerException e) {
                Logger.logException(e);
            }
        }

        /**
         * The instance is built when the JVM first initializes this holder class, which happens on
         * the first getInstance call, and is shared from then on.
         */
        private static class SingletonHolder {
            private static final PlatLocationManager instance = new PlatLocationManager();
        }

        public static PlatLocationManager getInstance() {
            return SingletonHolder.instance;
        }

        public Location getLocation() {
            return currentLocation;
        }

        public boolean isGpsEnabled() {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

        /**
         * Returns early on Android 6.0 and later without fine location permission, or when no
         * enabled provider can be found. A stored fix is posted at once; with shouldPostResult
         * false the method stops there, otherwise it goes on to replace the earlier registration.
         * With no stored fix yet, updates start whatever shouldPostResult is.
         */
        public void startLocationUpdates(Activity activity,
                                         boolean shouldPostResult) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (activity.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            // Looked up again here because the provider may have been off when the constructor
            // ran.
            if (bestProvider == null || bestProvider.isEmpty()) {
                bestProvider = locationManager.getBestProvider(criteria, true);
                if (bestProvider == null || bestProvider.isEmpty()) {
                    return;
                }
            }
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (currentLocation != null) {
                BusUtils.postOnMainThread(bus, LocationEvent.create(currentLocation, shouldPostResult));
                if (!shouldPostResult) {
                    return;
                }
            }
            // Unregistering the previous callback keeps repeated calls from leaving the earlier
            // one active.
            if (locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    Location mCurrentLocation = locationResult.getLastLocation();
                    // Apply a fixed linear correction to the reported coordinates
                    Location mConvertedLocation = new Location(mCurrentLocation);
                    double x = mCurrentLocation.getLatitude();
                    double y = mCurrentLocation.getLongitude();
                    // Each new coordinate combines both inputs linearly plus a constant; for
                    // example a fix at latitude 0 and longitude 0 becomes latitude -0.004602 and
                    // longitude -0.010041.
                    mConvertedLocation.setLatitude(x + 0.00010696 * x - 0.000017467 * y - 0.004602);
                    mConvertedLocation.setLongitude(y + 0.000046047 * x + 0.000083049 * y - 0.010041);
                    currentLocation = mConvertedLocation;
                    // shouldPostResult is the value captured when this callback was created, not
                    // the one from any later call.
                    BusUtils.postOnMainThread(bus, LocationEvent.create(mConvertedLocation, shouldPostResult));
                }
            };

            // If the settings check fails, no listener runs, so no updates are requested and
            // nothing is posted.
            settingsClient.checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                            // The listener is added without an executor, so it runs on the main
                            // thread and Looper.myLooper() makes the callbacks arrive there.
                            fusedLocationClient.requestLocationUpdates(locationRequest,
                                    locationCallback, Looper.myLooper());
                        }
                    });
        }
    }
