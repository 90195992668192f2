/*
 * Checks the app as installed: the application class is PlatApplication, the launcher intent
 * targets the splash, and a splash on a fresh install first starts the agreement screen.
 */
package com.vellavio.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.vellavio.PlatApplication;
import com.vellavio.app.agreement.ui.AgreementActivity;
import com.vellavio.app.splash.ui.SplashActivity;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsSplashUnderPlatApplicationAndAsksForTheTerms() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PlatApplication);
        // The launch intent comes from the manifest's launcher filter, as a home screen would ask
        // for it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        // `setup` runs create, start and resume; the first activity the splash starts is read from
        // it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(AgreementActivity.class.getName(), Ui.nextStarted(splash).getComponent().getClassName());
    }
}
