/*
 * Date helpers built on SimpleDateFormat with the default locale, creating a fresh formatter on
 * each call.
 */
package com.vellavio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateForrmatterUtil {
    public static String format(Calendar calendar, String format) {
        // A null calendar yields null rather than an exception; a null or invalid pattern still
        // throws from the formatter constructor.
        if (calendar == null) return null;
        SimpleDateFormat sf = new SimpleDateFormat(format);
        String s = sf.format(calendar.getTime());
        return s;
    }

    public static Calendar parse(String format, String strDate) {
        if (strDate == null) return null;
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            // On a ParseException the stack trace is printed and null is returned, so callers must
            // null-check the result.
            Date date = formatter.parse(strDate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getDayOfWeekString(final Calendar cal) {
        if (cal == null) return null;
        String[] dayOfWeekStrArr = new String[]{"日", "月", "火", "水", "木", "金", "土"};
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
        // indexes the array from 0 to 6; Sunday maps to its first entry.
        return dayOfWeekStrArr[day - 1];
    }
}
