/*
 * Tests the navigation handoff from a spot's detail page and the return path back into the app.
 * The first test waits for the attention dialog's OK button to become enabled. It then shows three
 * outcomes: with Robolectric's activity check on, an unresolvable send produces the
 * cooperation-error toast; the install link opens a store page; and with the check off, OK sends a
 * URI built from the spot's coordinates and URL-encoded name. The second test resolves the app's
 * scheme URLs through the package manager, then checks that the return activity's error dialog
 * closes it.
 */
package com.vellavio.app.navicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.vellavio.app.navicon.ui.NaviconSchemeActivity;
import com.vellavio.app.splash.ui.SplashActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Spot;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NaviconTest {
    @Test
    public void sendsTheSpotToTheNaviAppOrOffersTheStore() throws Exception {
        Spot spot = new Gson().fromJson("{\"code\":\"13-S0001\",\"name\":\"丸の内ガーデンテラス\",\"coord\":{\"lat\":35.6812,\"lon\":139.7671}}", Spot.class);
        SpotDetailActivity detail = Ui.launch(SpotDetailActivity.createIntent(App.start(), spot, false));
        Ui.waitUntil("the detail", () -> Ui.texts(detail.getWindow().getDecorView()).contains("営業時間"));
        detail.findViewById(R.id.navicon_button).performClick();
        // The single-element array lets the polling lambda store the dialog it finds, because a
        // lambda can only capture effectively final locals.
        DialogFragment[] dialog = new DialogFragment[1];
        // The wait is named for the navigation URL, and the OK button becoming enabled is the
        // signal it relies on.
        Ui.waitUntil("the navi URL", () -> (dialog[0] = (DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("NaviconAttentionDialogFragment")) != null
                && dialog[0].getDialog().findViewById(R.id.button_ok).isEnabled());
        Button ok = dialog[0].getDialog().findViewById(R.id.button_ok);

        // With checkActivities(true), starting an activity that no installed app resolves throws,
        // so this click takes the failure path that shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ok.performClick();
        // Idling the main looper runs the posted work, so the toast and any started intent exist
        // before the assertions read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.string_navicon_cooperation_error), ShadowToast.getTextOfLatestToast());
        // Turning the check off lets later starts succeed, and each one is then recorded as a next
        // started activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog[0].getDialog().findViewById(R.id.text_navicon_install).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Passing the data string as the message prints the actual URL if the assertion fails.
        assertTrue(store.getDataString(), store.getDataString().endsWith("/store/details?id=example.navi.app"));

        // The same OK button is clicked again, now with activity checks off, so the send is
        // recorded instead of failing.
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent navi = shadowOf(detail).getNextStartedActivity();
        // The URI lists latitude before longitude, and URLEncoder with UTF-8 turns the spot name
        // into percent escapes, with spaces becoming '+'.
        assertEquals("carnavi-standin://poi?ll=35.6812,139.7671&name=" + java.net.URLEncoder.encode(spot.getName(), "UTF-8"), navi.getDataString());
    }

    /**
     * Collects the class names of the activities that resolve an ACTION_VIEW intent for the URL,
     * in the package manager's order; the list is empty when nothing resolves it.
     */
    static List<String> handlers(String url) {
        List<String> names = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0)) {
            names.add(info.activityInfo.name);
        }
        return names;
    }

    @Test
    public void theReturnAfterAFailedSendShowsTheErrorAndCloses() {
        // Article deep links resolve to the splash activity, while the navigation return path
        // resolves to its own activity.
        assertEquals(List.of(SplashActivity.class.getName()), handlers("odekakeconcier://article?id=a001"));
        assertEquals(List.of(NaviconSchemeActivity.class.getName()), handlers("odekakeconcier://navicon"));
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("odekakeconcier://navicon"));
        // setClassName pins the intent to the resolved activity, so Ui.launch starts exactly that
        // activity.
        back.setClassName(RuntimeEnvironment.getApplication(), handlers("odekakeconcier://navicon").get(0));
        NaviconSchemeActivity scheme = Ui.launch(back);
        // The dialog is looked up right after launch with no wait, so the activity must show it
        // while it is being created.
        DialogFragment error = (DialogFragment) scheme.getSupportFragmentManager().findFragmentByTag("NaviconSendErrorDialogFragment");
        assertTrue(Ui.texts(error.getDialog().getWindow().getDecorView()).contains(scheme.getString(R.string.string_navicon_cooperation_error)));
        error.getDialog().findViewById(R.id.button_close).performClick();
        // The close is polled, since the activity may finish after the click returns.
        Ui.waitUntil("the close", scheme::isFinishing);
    }
}
