/*
 * Reads the app launch count from the private "applaunchcounter" preferences. It returns 0 until
 * something writes that key, since nothing here increments it.
 */
package com.vellavio.hodler;

import android.content.Context;
import android.content.SharedPreferences;

public class AppLaunchCountHolder {
    private final Context context;

    public AppLaunchCountHolder(Context context) {
        this.context = context;
    }

    public int getLaunchCount() {
        SharedPreferences pref = this.context.getSharedPreferences("applaunchcounter", Context.MODE_PRIVATE);
        return pref.getInt("applaunchcount", 0);
    }
}
