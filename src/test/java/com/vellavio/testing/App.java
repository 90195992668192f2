/*
 * Walks the app from its launcher as a user would: it makes sure the local server is up, clears
 * the UuidProperty cache and Ui's remembered screens, then launches each screen from the intent
 * the previous one started. The order matters: the server must answer before the splash sends
 * requests, and both resets must happen before the first launch. The screen returned by start is
 * whatever the second splash opens; startToMainTabs reaches the tabs from there.
 */
package com.vellavio.testing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.sysazo.uuid.UuidProperty;
import com.vellavio.app.agreement.ui.AgreementActivity;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.splash.ui.SplashActivity;
import com.vellavio.local.odekakeconcier.R;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The program's own start, as a person goes through it: launcher, terms, splash. */
public final class App {
    private App() {
    }

    public static Intent launcherIntent() {
        // Asks the package manager for the launch intent of the app's own package, so the test
        // opens the same first screen as the launcher does; Ui.launch then reads the class name
        // from that intent's component.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Starts from the launcher as a new device (the uuid cache is a static that outlives a test's
     * preferences), agrees to the terms and returns the screen that the splash opens next.
     */
    public static Activity start() throws Exception {
        Backend.start();
        Field cachedUuid = UuidProperty.class.getDeclaredField("cachedUuid");
        cachedUuid.setAccessible(true);
        // The first null is the instance, which a static field ignores; the second clears the
        // cached value.
        cachedUuid.set(null, null);
        // Without this, nextStarted would pause and destroy screens that an earlier test left in
        // Ui's map.
        Ui.forgetScreens();
        SplashActivity splash = Ui.launch(launcherIntent());
        AgreementActivity agreement = Ui.launch(Ui.nextStarted(splash));
        ((CheckBox) agreement.findViewById(R.id.agreement_checkbox)).setChecked(true);
        agreement.findViewById(R.id.button_agree).performClick();
        SplashActivity again = Ui.launch(Ui.nextStarted(agreement));
        // Nothing is checked here; callers get whatever screen the second splash started.
        return Ui.launch(Ui.nextStarted(again));
    }

    /** Starts as above and opens the main tabs the way the end of the tutorial does. */
    public static RootTabLayoutActivity startToMainTabs() throws Exception {
        Activity next = start();
        if (next instanceof RootTabLayoutActivity) {
            return (RootTabLayoutActivity) next;
        }
        // The screen that start returned is the context that builds the intent for the tabs.
        Activity tabs = Ui.launch(RootTabLayoutActivity.createIntent(next));
        assertEquals(RootTabLayoutActivity.class, tabs.getClass());
        return (RootTabLayoutActivity) tabs;
    }
}
