/*
 * Robolectric tests of the first run and of a returning user, and shared helpers that the other
 * tests call. `newDevice` clears the cached uuid and registers lifecycle callbacks that record
 * every created activity in `CREATED`. `closeFinished` destroys the finished ones so they stop
 * receiving events. `nextScreen` passes over permission requests, `finishTutorial` makes the
 * server treat the tutorial as done, and `shown` and `assertPage` inspect screens. Callers run
 * `newDevice` before starting the app and `forgetDevice` after.
 */
package com.vellavio.app.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.squareup.okhttp.Interceptor;
import com.sysazo.uuid.UuidProperty;
import com.vellavio.app.agreement.ui.AgreementActivity;
import com.vellavio.app.common.ui.WebViewActivity;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.splash.ui.SplashActivity;
import com.vellavio.app.tutorial.ui.TutorialActivity;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.UserDemograArea;
import com.vellavio.model.requester.UserDemographyAreaRequester;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.testing.App;
import com.vellavio.testing.Backend;
import com.vellavio.testing.Ui;
import com.vellavio.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Static so that the helpers used by other test classes see the same list. It is cleared in
     * `newDevice`.
     */
    static final List<Activity> CREATED = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        newDevice();
    }

    @After
    public void tearDown() throws Exception {
        forgetDevice();
    }

    /** The app keeps its uuid in a static cache that outlives the test's preferences: the next start is a new device. */
    public static void forgetDevice() throws Exception {
        // The field is static, so it is set on a null target after private access is opened.
        Field cached = UuidProperty.class.getDeclaredField("cachedUuid");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    public static void newDevice() throws Exception {
        forgetDevice();
        // Cleared before the new callbacks are registered, so only this test's activities are
        // recorded.
        CREATED.clear();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { CREATED.add(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    /** Destroys the screens that finished, as the system would; Robolectric keeps them alive and listening on the bus. */
    public static void closeFinished() throws Exception {
        // `performDestroy` is not public and is reached by reflection. Calling it runs the
        // activity's destroy path.
        Method destroy = Activity.class.getDeclaredMethod("performDestroy");
        destroy.setAccessible(true);
        // Skipping activities already destroyed means repeated calls never destroy one twice.
        for (Activity a : CREATED) if (a.isFinishing() && !a.isDestroyed()) destroy.invoke(a);
    }

    /** The next screen started, passing over the main tabs' location permission request. */
    public static Intent nextScreen(Activity activity) {
        // A permission request has no component and the ACTION_REQUEST_PERMISSIONS action. It is
        // dropped, and the recursion takes the next started intent instead.
        Intent next = Ui.nextStarted(activity);
        return next.getComponent() == null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) ? nextScreen(activity) : next;
    }

    /** Saves an area as the tutorial's area page does; the server then counts the tutorial as done. */
    public static void finishTutorial(Activity tutorial) throws Exception {
        UserDemograArea area = new UserDemograArea();
        area.setAddressCode("13");
        // Saves the area through the app's own requester, sending the user's area with address
        // code "13".
        new UserDemographyAreaRequester(tutorial).updateAreas(tutorial, Collections.singletonList(area));
        // Destroys any screens that finished while the tutorial activity was starting.
        closeFinished();
    }

    /** The shown TextView under root whose text is the string res, or null. */
    public static TextView shown(View root, int res) {
        // Depth first: children are searched before the root, so the deepest matching view wins. A
        // plain ViewGroup falls through to null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), res);
                if (found != null) return found;
            }
        }
        // `isShown` needs the view and all its ancestors to be visible. `contentEquals` compares
        // the text without converting it to a String.
        return root instanceof TextView && root.isShown()
                && root.getContext().getString(res).contentEquals(((TextView) root).getText()) ? (TextView) root : null;
    }

    public static void assertPage(Intent intent, String title, String url) {
        Activity page = Ui.launch(intent);
        assertEquals(title, ((Toolbar) page.findViewById(R.id.tool_bar)).getTitle().toString());
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.contents_webview)).getLastLoadedUrl());
    }

    @Test
    public void firstRunAgreesRegistersAndOpensTheTutorial() throws Exception {
        // On a fresh device the start ends at the tutorial.
        Activity next = App.start();
        assertEquals(TutorialActivity.class, next.getClass());
    }

    @Test
    public void termsScreenOpensTheRegulationAndPrivacyPages() throws Exception {
        // The backend is started explicitly here because `App.start` is not used. This test stops
        // at the agreement screen.
        Backend.start();
        // On a new device the splash's first started screen is the agreement.
        AgreementActivity agreement = Ui.launch(Ui.nextStarted(Ui.launch(App.launcherIntent())));
        String base = agreement.getString(R.string.base_url) + "alpinestorage/html/";
        agreement.findViewById(R.id.button_regulation).performClick();
        assertPage(Ui.nextStarted(agreement), "利用規約", base + "ios/about_regulation.html");
        agreement.findViewById(R.id.button_privacy_policy).performClick();
        assertPage(Ui.nextStarted(agreement), "個人情報の取り扱い", base + "android/about_privateInfo.html");
    }

    @Test
    public void returningUserOpensTheMainTabsAndComesBackThroughSplashAfterThreeHours() throws Exception {
        finishTutorial(App.start());

        // With the tutorial done, the splash goes straight to the main tabs.
        Intent next = Ui.nextStarted(Ui.launch(App.launcherIntent()));
        assertEquals(RootTabLayoutActivity.class.getName(), next.getComponent().getClassName());
        // `setup` drives the activity through create, start and resume, so pause and resume can be
        // replayed below.
        ActivityController<RootTabLayoutActivity> tabs = Robolectric.buildActivity(RootTabLayoutActivity.class, next).setup();
        // the bar below the pager (the home tab has a tab_layout of its own)
        TabLayout tabLayout = (TabLayout) ((ViewGroup) tabs.get().findViewById(R.id.pager).getParent()).getChildAt(1);
        // The check uses `startsWith`, so further text after the four tab labels still passes.
        assertTrue(Ui.texts(tabLayout), Ui.texts(tabLayout).startsWith("ホーム\nマップ\n保存リスト\n設定\n"));

        // The last activation is moved four hours back, past the three-hour limit.
        Calendar away = Calendar.getInstance();
        away.add(Calendar.HOUR, -4);
        new UserPreferenceHolder(tabs.get()).setUserActivateDate(away);
        // On resume the tabs start the splash and finish themselves.
        tabs.pause().resume();
        assertEquals(SplashActivity.class.getName(), nextScreen(tabs.get()).getComponent().getClassName());
        assertTrue(tabs.get().isFinishing());
    }

    @Test
    public void newerPrivacyTermsAreAskedAndAnIdTheServerDoesNotKnowShowsTheError() throws Exception {
        App.start();
        closeFinished();
        // the terms were agreed at today's date; the server's private_info_update "1" is newer than "0"
        PreferenceUtil.putString(RuntimeEnvironment.getApplication(), "PRIVATE_INFO_UPDATE", "PRIVATE_INFO_UPDATE", "0");
        SplashActivity splash = Ui.launch(App.launcherIntent());
        // A one-element array lets the wait's lambda keep the fragment it found.
        DialogFragment[] dialog = new DialogFragment[1];
        // The privacy dialog appears only after the splash's request completes, so its fragment is
        // polled by tag.
        Ui.waitUntil("the privacy dialog", () -> (dialog[0] = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("ConfirmPrivateInfoFragment")) != null);
        TextView open = dialog[0].getDialog().findViewById(R.id.private_info_open);
        assertEquals(splash.getString(R.string.agreement_button_privacyPolicy), open.getText().toString());
        open.performClick();
        assertPage(Ui.nextStarted(splash), "プライバシーポリシー",
                splash.getString(R.string.base_url) + "alpinestorage/html/android/about_privateInfo.html");

        // The unknown id is stored before agreeing, so the requests made after agreement carry it
        // and lead to the not-found error.
        new CurationIdHolder(splash).setCurationId("cid-unknown");
        dialog[0].getDialog().findViewById(R.id.private_info_agree).performClick();
        // Agreeing stores the server's newer value "1" in place of "0".
        assertEquals("1", PreferenceUtil.getString(splash, "PRIVATE_INFO_UPDATE", "PRIVATE_INFO_UPDATE", ""));
        View root = splash.getWindow().getDecorView();
        Ui.waitUntil("the unknown id error", () -> shown(root, R.string.string_not_found_curation_id) != null);
        // Tapping the error's text finishes the splash.
        shown(root, R.string.string_not_found_curation_id).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedRequestShowsTheRetryWhichGoesOn() throws Exception {
        App.start();
        closeFinished();
        // A one-element array lets the interceptor lambda change the flag.
        boolean[] failed = {false};
        // The interceptor is added to the shared static client. It throws only on the first
        // request ending in user/inform; later requests, the retry included, proceed.
        BaseHttpRequester.client.interceptors().add((Interceptor) chain -> {
            if (!failed[0] && chain.request().urlString().endsWith("user/inform")) {
                failed[0] = true;
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        });
        SplashActivity splash = Ui.launch(App.launcherIntent());
        View root = splash.getWindow().getDecorView();
        Ui.waitUntil("the retry", () -> shown(root, R.string.string_network_error_with_retry) != null);
        shown(root, R.string.string_network_error_with_retry).performClick();
        // The retry carries on to the tutorial, because this device has not finished it yet.
        assertEquals(TutorialActivity.class.getName(), Ui.nextStarted(splash).getComponent().getClassName());
    }
}
