/*
 * Robolectric test of the tutorial's area and profile pages and of reopening them from settings.
 * The helpers share the order the test depends on. `page` is the current fragment in the
 * activity's container, and `list` waits until that page has the wanted type and a filled list.
 * `row` polls and scrolls the list until a row's text starts with the given text. `tap` clicks and
 * then runs the main looper, so that page changes and dialogs exist before the next lookup.
 */
package com.vellavio.app.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.setting.ui.SettingTutorialActivity;
import com.vellavio.app.tutorial.ui.TutorialActivity;
import com.vellavio.app.tutorial.ui.dialogs.TutorialAreaTopFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialEndFragment;
import com.vellavio.app.tutorial.ui.dialogs.TutorialPersonalFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    /**
     * Captured when the test instance is built and restored after each test, because the test
     * changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void twoAreasAndAProfileAreSavedAndShownAgainFromSettings() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo")); // the backend's birthdays are in JST
        TutorialActivity tutorial = (TutorialActivity) App.start();
        // The first next button leaves the opening page for the area list.
        tap(tutorial.findViewById(R.id.button_next));
        RecyclerView areas = list(tutorial, TutorialAreaTopFragment.class);
        assertTrue(Ui.texts(areas).contains("関東"));
        // Tapping a region row shows its prefectures. Tapping a prefecture's container_tap selects
        // it.
        tap(row(areas, "関東"));
        tap(row(areas, "東京都").findViewById(R.id.container_tap));
        tap(row(areas, "関西"));
        tap(row(areas, "大阪府").findViewById(R.id.container_tap));
        // The next button sits in the page fragment's view, not directly in the activity's layout.
        tap(page(tutorial).getView().findViewById(R.id.button_next));

        RecyclerView personal = list(tutorial, TutorialPersonalFragment.class);
        // The field is read by reflection from the FirebaseMessaging instance; after the first
        // area is chosen it holds area_13.
        Field topics = FirebaseMessaging.class.getDeclaredField("topics"); // the push topic of the first area
        topics.setAccessible(true);
        assertTrue(((Set<?>) topics.get(FirebaseMessaging.getInstance())).contains("area_13"));
        ((RadioButton) personal.findViewById(R.id.radiobutton_woman)).setChecked(true);
        tap(personal.findViewById(R.id.button_birthday));
        // The year is eight years before now. Months are zero-based in `updateDate`, so month 4 is
        // shown as 05, e.g. year-05-05.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 8;
        // The date picker dialog fragment is added asynchronously under the child fragment
        // manager, so it is polled by tag.
        Ui.waitUntil("the birthday picker", () -> page(tutorial).getChildFragmentManager().findFragmentByTag("datePicker") != null);
        AlertDialog picker = (AlertDialog) ((DialogFragment) page(tutorial).getChildFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(year, 4, 5);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        Ui.waitUntil("the birthday shown", () -> Ui.texts(personal).contains(year + "-05-05"));
        tap(page(tutorial).getView().findViewById(R.id.button_next));
        // After the profile page comes the end page, whose next button starts the main tabs.
        Ui.waitUntil("the end page", () -> page(tutorial) instanceof TutorialEndFragment);
        tap(page(tutorial).getView().findViewById(R.id.button_next));
        assertEquals(RootTabLayoutActivity.class.getName(), Ui.nextStarted(tutorial).getComponent().getClassName());

        // Settings' "user setting" opens the same pages, loaded with what was saved.
        SettingTutorialActivity again = Ui.launch(new Intent(tutorial, SettingTutorialActivity.class));
        RecyclerView saved = list(again, TutorialAreaTopFragment.class);
        // The regions are opened again to show the saved prefectures, which must carry a check,
        // while 神奈川県 does not.
        tap(row(saved, "関東"));
        tap(row(saved, "関西"));
        assertEquals(View.VISIBLE, row(saved, "東京都").findViewById(R.id.image_check).getVisibility());
        assertEquals(View.VISIBLE, row(saved, "大阪府").findViewById(R.id.image_check).getVisibility());
        assertEquals(View.INVISIBLE, row(saved, "神奈川県").findViewById(R.id.image_check).getVisibility());
        tap(page(again).getView().findViewById(R.id.button_next));
        RecyclerView profile = list(again, TutorialPersonalFragment.class);
        // The profile page reloads the chosen gender and birthday.
        assertTrue(((RadioButton) profile.findViewById(R.id.radiobutton_woman)).isChecked());
        assertTrue(Ui.texts(profile).contains(year + "-05-05"));
    }

    /** A tap, then the main looper runs (ButterKnife drops a second click before that). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment page(TutorialActivity activity) {
        // The current page is whichever fragment holds fragment_container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits for the page of the given type and for its list to be filled from the backend. */
    static RecyclerView list(TutorialActivity activity, Class<?> type) {
        // Each poll needs the page's type, its view and at least one child in its list.
        Ui.waitUntil(type.getSimpleName(), () -> type.isInstance(page(activity)) && page(activity).getView() != null
                && ((RecyclerView) page(activity).getView().findViewById(R.id.recyclerview)).getChildCount() > 0);
        return page(activity).getView().findViewById(R.id.recyclerview);
    }

    /** The last row shown that starts with the text; the list scrolls through its rows until one does. */
    static View row(RecyclerView list, String text) {
        // One-element arrays keep the match and the scroll position across polls of the lambda.
        View[] found = new View[1];
        int[] next = {0};
        Ui.waitUntil("the row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Every visible child is checked, so the last one whose text starts with the given
                // text is kept.
                if (Ui.texts(list.getChildAt(i)).startsWith(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            if (found[0] == null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                // If nothing matches, the list scrolls one position further on each poll. The
                // modulo wraps it, e.g. with 8 items position 8 goes back to 0.
                list.scrollToPosition(next[0]++ % list.getAdapter().getItemCount());
            }
            return found[0] != null;
        });
        return found[0];
    }
}
