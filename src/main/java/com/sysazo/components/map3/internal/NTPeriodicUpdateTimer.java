/*
 * Drives a once-a-second tick loop on a Handler and turns the tick count into implicit broadcasts.
 * On each tick the count is checked against 10, 30, 60, 180, 300 and 600, and the matching
 * interval actions are sent. Today's yyyyMMdd string is compared with the stored one, and a date
 * action is sent when it differs. startUpdates resets the count and date and posts the first tick
 * with no delay, so every interval action goes out at once. stopUpdates removes all pending
 * callbacks on the handler, which ends the loop.
 */
package com.sysazo.components.map3.internal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * Ticks once a second and sends update broadcasts at fixed intervals and on date change
 */
public class NTPeriodicUpdateTimer {

    /**
     * Sent every 10 seconds
     */
    private static final String ACTION_UPDATE_TIMER_INTERVAL_10_SEC = "com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_10_SEC";

    /**
     * Sent every 30 seconds
     */
    private static final String ACTION_UPDATE_TIMER_INTERVAL_30_SEC = "com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_30_SEC";

    /**
     * Sent every minute
     */
    private static final String ACTION_UPDATE_TIMER_INTERVAL_1_MIN = "com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_1_MIN";

    /**
     * Sent every 3 minutes
     */
    private static final String ACTION_UPDATE_TIMER_INTERVAL_3_MIN = "com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_3_MIN";

    /**
     * Sent every 5 minutes
     */
    private static final String ACTION_UPDATE_TIMER_INTERVAL_5_MIN = "com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_5_MIN";

    /**
     * Sent every 10 minutes
     */
    private static final String ACTION_UPDATE_TIMER_INTERVAL_10_MIN = "com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_10_MIN";

    /**
     * Sent when the calendar date changes
     */
    private static final String ACTION_UPDATE_TIMER_INTERVAL_DATE = "com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_DATE";

    private Context context;
    private Handler handler;
    /**
     * Ticks run since the last start. It is a long, so the modulo checks keep working over very
     * long runs.
     */
    private long tickCount;

    /**
     * Date string of the last seen day, compared on every tick to detect a day change.
     */
    private String currentDate;

    public NTPeriodicUpdateTimer(Context context) {
        this.context = context;
        // Created without a Looper argument, so ticks run on the looper of the thread that
        // constructs this object, and that thread must have a looper.
        this.handler = new Handler();
    }

    private String getTodayDateString() {
        // Eight-digit year-month-day string; only equality between two such strings is used.
        return DateFormat.format("yyyyMMdd", Calendar.getInstance()).toString();
    }

    private void sendUpdateBroadcast(String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    private void scheduleTicks() {
        // Clears any pending tick first, so calling startUpdates twice restarts the count instead
        // of running two loops.
        cancelTicks();
        tickCount = 0;
        currentDate = getTodayDateString();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Tick 0 matches every interval. Tick 180 sends the 10 s, 30 s, 1 min and 3 min
                // actions, but not 5 min (180 % 300 ≠ 0).
                if (tickCount % 10 == 0) {
                    sendUpdateBroadcast(ACTION_UPDATE_TIMER_INTERVAL_10_SEC);
                }
                if (tickCount % 30 == 0) {
                    sendUpdateBroadcast(ACTION_UPDATE_TIMER_INTERVAL_30_SEC);
                }
                if (tickCount % 60 == 0) {
                    sendUpdateBroadcast(ACTION_UPDATE_TIMER_INTERVAL_1_MIN);
                }
                if (tickCount % 180 == 0) {
                    sendUpdateBroadcast(ACTION_UPDATE_TIMER_INTERVAL_3_MIN);
                }
                if (tickCount % 300 == 0) {
                    sendUpdateBroadcast(ACTION_UPDATE_TIMER_INTERVAL_5_MIN);
                }
                if (tickCount % 600 == 0) {
                    sendUpdateBroadcast(ACTION_UPDATE_TIMER_INTERVAL_10_MIN);
                }
                // Fires once per day change, because currentDate is then updated to the new day.
                if (!TextUtils.equals(currentDate, getTodayDateString())) {
                    sendUpdateBroadcast(ACTION_UPDATE_TIMER_INTERVAL_DATE);
                    currentDate = getTodayDateString();
                }
                tickCount++;
                // The next tick is posted 1000 ms after this tick's work, so the real period is
                // slightly over one second.
                handler.postDelayed(this, 1000);
            }
        }, 0);
    }

    private void cancelTicks() {
        // A null token removes every callback and message on this handler, including the pending
        // tick.
        handler.removeCallbacksAndMessages(null);
    }

    public void stopUpdates() {
        cancelTicks();
    }

    public void startUpdates() {
        scheduleTicks();
    }

}
