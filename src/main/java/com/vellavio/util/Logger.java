/*
 * Logging wrappers that write every message under one shared tag, prefixed with the simple class
 * name of the object passed in.
 */
package com.vellavio.util;

import android.util.Log;

public class Logger {
    public static void debug(final Object klass, final String message) {
        Log.d("@alpine", getLogPrefix(klass) + message);
    }


    public static void error(final Object klass, final String message) {
        Log.e("@alpine", getLogPrefix(klass) + message);
    }

    /**
     * Actual class name e.g. HogeHogeClass:
     */
    private static String getLogPrefix(Object obj) {
        if (obj == null) {
            // A null object gives this fixed prefix. Anonymous classes have an empty simple name,
            // so their prefix is just a colon.
            return "non Class:";
        }
        return obj.getClass().getSimpleName() + ":";
    }

    public static void info(final Object klass, final String message) {
        Log.i("@alpine", getLogPrefix(klass) + message);
    }

    public static void logWarn(final Object klass, final String message) {
        warn(klass, message);
    }

    public static void logException(final Exception e) {
        // A String is passed as the class argument, so exception messages carry the prefix
        // "String:".
        warn("exception", e.toString());
    }

    public static void warn(final Object klass, final String message) {
        Log.w("@alpine", getLogPrefix(klass) + message);
    }

    public static void verboseObject(final Object klass, final Object message) {
        // String concatenation turns the object into text, so a null message prints as "null".
        Log.v("@alpine", getLogPrefix(klass) + message);
    }

    public static void verbose(final Object klass, final String message) {
        Log.v("@alpine", getLogPrefix(klass) + message);
    }

}
