/*
 * Reports whether fine location may be used: from API 23 it asks the Activity for
 * ACCESS_FINE_LOCATION at runtime, and on older releases it returns true because permissions there
 * are granted at install.
 */
package com.vellavio.location_refactoring;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

public class LocationCoreManager {
    /**
     * 位置情報の権限を持っているかどうか
     */
    public static boolean hasLocationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        } else {
            return true;
        }
    }
}
