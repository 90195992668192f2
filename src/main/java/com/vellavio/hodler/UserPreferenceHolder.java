/*
 * Reads and writes user settings in one preferences file through PreferenceUtil. The notification
 * flag and theme color are static and use PlatApplication's application context, so the messaging
 * service can check them without an instance. The activation date and agreement flag go through
 * the context given to the constructor. The activation date is stored as formatted text and parsed
 * back into a Calendar.
 */
package com.vellavio.hodler;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.util.PreferenceUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UserPreferenceHolder {
    private final static String USER_PREFERENCE_FILE_KEY = "UserPreferenceHolder";

    private final Context context;

    public UserPreferenceHolder(Context context) {
        this.context = context;
    }


    private static final String KEY_NOTIFICATION_IS_ON ="NotificationSetting_isOn";

    public static boolean isNotificationOn() {
        // Defaults to true, so notifications stay on until the user turns them off.
        return PreferenceUtil.getBoolean(
                PlatApplication.getAppContext(), USER_PREFERENCE_FILE_KEY, KEY_NOTIFICATION_IS_ON, true);
    }

    public static void setNotificationOn(boolean isOn) {
        PreferenceUtil.putBoolean(PlatApplication.getAppContext(), USER_PREFERENCE_FILE_KEY, KEY_NOTIFICATION_IS_ON, isOn);
    }



    private static final String KEY_THEME_COLOR_CODE ="ThemeColorCode";

    public static String getThemeColorCode() {
        // Returns the stored code as saved, or a fixed default when none is set.
        return PreferenceUtil.getString(
                PlatApplication.getAppContext(), USER_PREFERENCE_FILE_KEY, KEY_THEME_COLOR_CODE, "#3ED7EC");
    }

    public static void setThemeColorCode(String themeColorCode) {
        PreferenceUtil.putString(PlatApplication.getAppContext(), USER_PREFERENCE_FILE_KEY, KEY_THEME_COLOR_CODE, themeColorCode);
    }



    private static final String KEY_USER_ACTIVATE_DATE = "userActivateDate";
    public Calendar getUserActivateDate() {
        String dateString = PreferenceUtil.getString(
                this.context, USER_PREFERENCE_FILE_KEY, KEY_USER_ACTIVATE_DATE, (new Date()).toString());

        // The cast assumes the default date format is a SimpleDateFormat, and its default locale
        // governs how the day-name field E is parsed.
        SimpleDateFormat sdfI = (SimpleDateFormat) DateFormat.getDateInstance();
        // Must stay in step with the pattern written by setUserActivateDate.
        sdfI.applyPattern("yyyy/MM/dd, E, HH:mm:ss");
        try {
            Date date = sdfI.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Parse failure falls back to now, so callers always get a non-null Calendar.
        return Calendar.getInstance();
    }
    public void setUserActivateDate(Calendar calendar) {
        // The day name E is written in the default locale, so a value saved under one locale may
        // not parse back after a locale change.
        CharSequence dateCs = android.text.format.DateFormat.format("yyyy/MM/dd, E, kk:mm:ss", calendar);
        PreferenceUtil.putString(this.context, USER_PREFERENCE_FILE_KEY, KEY_USER_ACTIVATE_DATE, (String) dateCs);
    }



    private static final String KEY_IS_AGREEMENT_ = "isAgreement";

    public boolean isAgreement(){
        // Defaults to false until setAgreement(true) has been stored.
        return PreferenceUtil.getBoolean(
                this.context, USER_PREFERENCE_FILE_KEY, KEY_IS_AGREEMENT_, false);
    }

    public void setAgreement(boolean agreement){
        PreferenceUtil.putBoolean(
                this.context, USER_PREFERENCE_FILE_KEY, KEY_IS_AGREEMENT_, agreement);

    }
}
