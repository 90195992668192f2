/*
 * Static helpers over the Android platform. They read this app's own package info for its version
 * name and code, report the OS release, and start other apps by URL scheme or store page. Both
 * version getters go through packageInfo, which logs a failed lookup and returns null. Each getter
 * then substitutes its own fallback instead of throwing: an empty name or -1.
 */
package com.vellavio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

public class AppUtil {

    /**
     * Null when the package info cannot be read.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only, which is enough for versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : "";
    }

    /**
     * -1 when the version code cannot be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : -1;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Launches the app that handles the given URL scheme. False when the scheme is empty or no
     * app handles it.
     */
    public static boolean openUrlScheme(Context context, String urlschema) {
        if (TextUtils.isEmpty(urlschema)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlschema));
        // NEW_TASK lets a context that is not an Activity, such as the application, start the
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the store page at storeUrl; without one, the store page of the package.
     */
    public static void openStorePage(Context context, String storeUrl, String packageName) {
        if (TextUtils.isEmpty(storeUrl)) {
            LaunchOtherAppHelper.openStorePage(context, packageName, context.getPackageName());
        } else {
            LaunchOtherAppHelper.openUri(context, Uri.parse(storeUrl));
        }
    }
}
