/*
 * Screen-size helpers that read the application context held by PlatApplication. getCardWidth
 * splits the display width by the shared, mutable columnCount and removes a margin on both sides.
 * The two size helpers return 0 sizes when there is no app context, while the orientation and
 * large-tablet checks read the context without that guard.
 */
package com.vellavio.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;

public class DeviceUtil {

    /**
     * Public static state shared by every caller of getCardWidth; setting it to 0 makes that
     * division throw ArithmeticException.
     */
    public static int columnCount = 1;

    public static int getCardWidth() {
        int displayWidth = getDisplaySize().x;
        if (PlatApplication.getAppContext() == null) {
            return displayWidth;
        }
        // A 1080px-wide display with columnCount 2 and a 16px margin gives 540 minus 32, which is
        // 508.
        return displayWidth / columnCount - PlatApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.article_card_margin) * 2;
    }

    public static Point getDisplaySize() {
        if (PlatApplication.getAppContext() == null) {
            // Without an app context the point is (0, 0), so getCardWidth then returns 0.
            return new Point();
        }
        WindowManager wm = (WindowManager) PlatApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static boolean isLandscape() {
        return PlatApplication.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isTablet(Context context) {
        // isTablet and isLargeScreen apply the same 600dp smallest-width threshold to the given
        // context.
        return (context.getResources().getConfiguration().smallestScreenWidthDp >= 600);
    }

    /**
     * Tablets of 720dp smallest width and more (10 inch class).
     */
    public static boolean isLargeTablet() {
        return PlatApplication.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 720;
    }

    public static boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().smallestScreenWidthDp >= 600);
    }
}
