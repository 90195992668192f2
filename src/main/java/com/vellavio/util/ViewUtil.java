/*
 * Converts density-independent pixels to pixels by multiplying by the display density and
 * truncating the result. For example, 10 at density 2.625 gives 26.25, which becomes 26. Without
 * an app context the input is returned unchanged, and the two methods compute the same value.
 */
package com.vellavio.util;

import com.vellavio.PlatApplication;

public class ViewUtil {

    public static int dpToPx(int dp) {
        if (PlatApplication.getAppContext() == null) {
            return dp;
        }
        return (int) (dp * PlatApplication.getAppContext().getResources().getDisplayMetrics().density);
    }

    /**
     * @param dip 密度非依存ピクセル
     * @return 端末の現在の画面密度におけるピクセルの実数値
     */
    public static int dipToPx(int dip) {
        if (PlatApplication.getAppContext() == null) {
            return dip;
        }
        return (int) (dip * PlatApplication.getAppContext().getResources().getDisplayMetrics().density);
    }

}
