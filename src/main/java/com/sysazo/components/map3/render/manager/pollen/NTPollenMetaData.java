/*
 * Gson-mapped pollen time metadata: base, start and end timestamps in yyyyMMddHHmm form plus an
 * hour interval. getTimes expands start to end into the list of frame timestamps, formatted in the
 * Asia/Tokyo zone. The string fields default to empty and the interval to 0 when the keys are
 * absent.
 */
package com.sysazo.components.map3.render.manager.pollen;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class NTPollenMetaData {

    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    @SerializedName("base-time")
    private String mBaseTime = "";
    @SerializedName("start-time")
    private String mStartTime = "";
    @SerializedName("end-time")
    private String mEndTime = "";
    @SerializedName("interval")
    private Integer mInterval = 0;

    /**
     * One SimpleDateFormat per instance; it is not thread-safe, so getTimes is synchronized.
     */
    private final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    /**
     * Equality check over all four fields, not an ordering; it returns true only when each field
     * matches.
     */
    public boolean compareTo(final NTPollenMetaData pollenMetaData) {
        return mBaseTime.equals(pollenMetaData.mBaseTime) &&
                mStartTime.equals(pollenMetaData.mStartTime) &&
                mEndTime.equals(pollenMetaData.mEndTime) &&
                mInterval.equals(pollenMetaData.mInterval);
    }

    public String getBaseTime() {
        return mBaseTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public Integer getInterval() {
        return mInterval;
    }

    public String getStartTime() {
        return mStartTime;
    }

    /**
     * Ignores the interval; any blank timestamp counts as empty.
     */
    public boolean isEmpty() {
        return mBaseTime.isEmpty() || mStartTime.isEmpty() || mEndTime.isEmpty();
    }

    /**
     * Inclusive of the end time: with interval 3 and an end 6 hours after the start, the result is
     * start, +3h and +6h. Blank times, a null or non-positive interval, or a parse failure yield
     * an empty list.
     */
    public synchronized List<String> getTimes() {
        List<String> times = new LinkedList<>();
        if (mStartTime.isEmpty() || mEndTime.isEmpty()) {
            return times;
        }

        try {
            TIME_FORMAT.setTimeZone(FORMAT_TIME_ZONE);
            Date start = TIME_FORMAT.parse(mStartTime);
            Date end = TIME_FORMAT.parse(mEndTime);
            Calendar cal = Calendar.getInstance();
            cal.setTime(start);
            while (mInterval != null && mInterval > 0 && start.compareTo(end) <= 0) {
                times.add(TIME_FORMAT.format(start));
                // Calendar.HOUR steps by whole hours from the parsed start.
                cal.add(Calendar.HOUR, mInterval);
                start = cal.getTime();
            }
        } catch (ParseException e) {
        }
        return times;
    }
}
