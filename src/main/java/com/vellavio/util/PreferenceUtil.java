/*
 * Reads and writes SharedPreferences files opened in private mode by name, and every write commits
 * synchronously. A review-prompt feature keeps saved ids as one comma-joined string under
 * SAVED_REVIEW_ALERT in the "alp" file. addSavedReviewAlert appends to that string.
 * shouldShowReviewAlert returns true only when it finds exactly three entries and the one-time
 * flag is unset, and it sets the flag before returning.
 */
package com.vellavio.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static SharedPreferences getPrefs(final Context context, final String soname) {
        return context.getSharedPreferences(soname.toString(), Context.MODE_PRIVATE);
    }

    public static Integer getInt(final Context context, final String soname, final String name, final int defaultValue) {
        return getPrefs(context, soname).getInt(name, defaultValue);
    }

    public static String getString(final Context context, final String soname, final String name, final String defaultValue) {
        return getPrefs(context, soname).getString(name, defaultValue);
    }

    public static boolean getBoolean(final Context context, final String soname, final String name, final boolean defaultValue) {
        return getPrefs(context, soname).getBoolean(name, defaultValue);
    }

    private static boolean isAlertDisplayed(Context context) {
        SharedPreferences pref = getPrefs(context, "alp");
        return pref.getBoolean("ALREADY_ALERT_DISPLAY", false);
    }

    public static boolean shouldShowReviewAlert(Context context) {
        SharedPreferences pref = getPrefs(context, "alp");
        final String SAVED_REVIEW_ALERT = pref.getString("SAVED_REVIEW_ALERT", "");
        // Splitting an empty string yields one element, so no saved ids counts as 1. "a,b,c"
        // counts as 3, and a fourth id makes the count 4, so the exact check can no longer pass.
        int savedCount = SAVED_REVIEW_ALERT.split(",").length;
        if (savedCount == 3 && !isAlertDisplayed(context)) {
            SharedPreferences.Editor editor = pref.edit();
            // The flag is committed before true is returned, so the alert is reported at most once
            // per install unless the flag is cleared.
            editor.putBoolean("ALREADY_ALERT_DISPLAY", true);
            editor.commit();
            return true;
        }
        return false;
    }

    public static void addSavedReviewAlert(Context context, String id) {
        SharedPreferences pref = getPrefs(context, "alp");
        String savedArticleIdStr = pref.getString("SAVED_REVIEW_ALERT", "");

        if (savedArticleIdStr.contains(id)) {
            // IDが重複してる場合はreturn
            return;
        }
        String dstStr;
        // The first id is stored alone, so the string never begins with a comma.
        if (!savedArticleIdStr.isEmpty()) {
            dstStr = savedArticleIdStr + "," + id;
        } else {
            dstStr = id;
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("SAVED_REVIEW_ALERT", dstStr);
        // commit blocks until written and returns a success flag that is ignored here.
        editor.commit();
    }

    public static void putInt(final Context context, final String soname, final String name, final int value) {
        SharedPreferences.Editor editor = getPrefs(context, soname).edit();
        editor.putInt(name, value);
        editor.commit();
    }

    public static void putString(final Context context, final String soname, final String name, final String value) {
        SharedPreferences.Editor editor = getPrefs(context, soname).edit();
        editor.putString(name, value);
        editor.commit();
    }

    public static void putBoolean(final Context context, final String soname, final String name, final boolean value) {
        SharedPreferences.Editor editor = getPrefs(context, soname).edit();
        editor.putBoolean(name, value);
        editor.commit();
    }
}
