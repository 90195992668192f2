/*
 * Base activity for the app's screens. It tints the status bar and toolbar from the saved theme
 * colour and injects the event Bus. On phones it locks the screen to portrait. onResume restarts
 * from the splash screen after three idle hours. Permission results and configuration changes
 * become events published on the Bus, and subclasses get shared toast and loading-dialog helpers.
 */
package com.vellavio.app.common.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.model.event.RotateDeviceEvent;
import com.vellavio.app.common.ui.component.LoadingDialogFragment;
import com.vellavio.app.roottab.event.ReInitializeEvent;
import com.vellavio.app.splash.ui.SplashActivity;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.location_refactoring.LocationCoreManager;
import com.vellavio.location_refactoring.model.LocationEvent;
import com.vellavio.oss.analytics.AnalyticsSender;
import com.vellavio.util.BusUtils;
import com.vellavio.util.DeviceUtil;
import com.vellavio.util.Logger;
import com.squareup.otto.Bus;

import java.util.Calendar;

import javax.inject.Inject;

public class PlatActivity extends AppCompatActivity {

    @Inject
    Bus bus;

    /**
     * Reads the sender from the application object, so it only works while the application is a
     * PlatApplication.
     */
    public AnalyticsSender getAnalyticsSender() {
        return ((PlatApplication) getApplication()).getAnalyticsSender();
    }

    public void applyStatusBarColor() {
        final Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The colour is applied only when a theme colour code is stored and the API level is
        // Lollipop or higher. parseColor throws on a malformed code.
        if (UserPreferenceHolder.getThemeColorCode() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor(UserPreferenceHolder.getThemeColorCode()));
        }
    }

    /**
     * This toast is static and shared by every PlatActivity, so a toast from one screen is
     * cancelled when another screen shows one.
     */
    private static Toast toast;
    // Phones are locked to portrait
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour is set before injection, so it depends only on the stored
        // preference and not on the bus.
        applyStatusBarColor();
        ((PlatApplication) getApplication()).inject(this);
        // Only small screens are forced to portrait. An IllegalStateException from the request is
        // ignored, so creation continues with the current orientation.
        if (!DeviceUtil.isLargeScreen(this)) {
            try {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (IllegalStateException e) {
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Logger.error(this, "onPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result, whatever its request code, publishes a default location event
        // if location permission is now held and an empty one otherwise.
        LocationEvent locationEvent = LocationCoreManager.hasLocationPermission(this) ? LocationEvent.createDefault() : LocationEvent.createEmpty();
        locationEvent.publish(bus);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.error(this, "onResume");
        // The splash screen first stamps the current time, so the check below never sends the
        // splash screen back to itself.
        if (this instanceof com.vellavio.app.splash.ui.SplashActivity) {
            UserPreferenceHolder userPreferenceHolder = new UserPreferenceHolder(this);
            userPreferenceHolder.setUserActivateDate(Calendar.getInstance());
        }
        UserPreferenceHolder userPreferenceHolder = new UserPreferenceHolder(this);
        Calendar saveTime = userPreferenceHolder.getUserActivateDate();
        Logger.info(this, "saveTime:" + saveTime);
        Calendar currentTimeStamp = Calendar.getInstance();
        // add changes saveTime in place. For example, saved 10:00 becomes 13:00; at 13:05
        // compareTo is positive, so the app restarts at the splash screen, finishes this activity
        // and posts ReInitializeEvent, while at 12:59 nothing happens.
        saveTime.add(Calendar.HOUR, 3);
        if (currentTimeStamp.compareTo(saveTime) > 0) {
            startActivity(SplashActivity.createIntent(this));
            finish();
            BusUtils.postOnMainThread(bus, ReInitializeEvent.create());
            Logger.debug(this, "after3hor!!!");
        }
        // update the saving time
        new UserPreferenceHolder(this).setUserActivateDate(Calendar.getInstance());

        // The stamp is refreshed even when a restart was triggered, so the three hours are counted
        // from the most recent resume.
        getAnalyticsSender().sendScreenView(this);

    }

    public void showLoading() {
        LoadingDialogFragment.showLoading(getSupportFragmentManager());
    }

    public void hideLoading() {
        LoadingDialogFragment.dismiss(getSupportFragmentManager());
    }
    /**
     * Any toast still showing is cancelled first, so repeated calls replace the message instead of
     * queueing it.
     */
    public void showToast(int errorMessage) {
        if (toast != null){
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showToastWithGravity(int errorMessage, int gravity) {
        if (toast != null){
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
        // The x and y offsets are zero, so the toast sits flush against the given gravity edge.
        toast.setGravity(gravity,0,0);
        toast.show();
    }
    /**
     * After inflation, a view with the tool_bar id is tinted with the theme colour. Layouts
     * without that view, or no stored colour, are left as inflated.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View view = findViewById(R.id.tool_bar);
        if (view != null && UserPreferenceHolder.getThemeColorCode() != null){
            view.setBackgroundColor(Color.parseColor(UserPreferenceHolder.getThemeColorCode()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Subscribers on the bus receive the new Configuration, with this activity as holder.
        RotateDeviceEvent.create(this, newConfig).publish(bus);
    }
}
