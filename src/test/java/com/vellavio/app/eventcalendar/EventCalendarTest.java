/*
 * Tests the event calendar on the home article pager: which days carry an event mark, the event
 * list of a tapped day, moving to the next month, and the area filter dialog. openCalendar selects
 * page 2 of the pager and returns the calendar's parent, the screen every helper searches. days
 * finds the month page currently shown by its left edge, and day finds a cell by its leading
 * number, scrolling once to the end when the cell is not visible. waitForMarks polls until some
 * days are marked and others unmarked, treating lookup failures during loading as "not yet". row
 * picks a list child by its text.
 */
package com.vellavio.app.eventcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vellavio.app.spot.ui.EventSpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // room for the day's list below the month
public class EventCalendarTest {
    /**
     * Set by openCalendar; intents started from the calendar are read from it.
     */
    private Activity tabs;

    /** Home's article pager, its tab イベント: waits until the month page shows its days. */
    private View openCalendar() throws Exception {
        tabs = App.startToMainTabs();
        ((ViewPager) tabs.findViewById(R.id.article_view_pager)).setCurrentItem(2);
        View calendar = tabs.findViewById(R.id.conponent_event_calendar);
        waitForDays(calendar);
        // The parent is returned so that sibling views such as the event list, the arrows and the
        // area button can be found from it.
        return (View) calendar.getParent();
    }

    private static void waitForDays(View screen) {
        // days returns null until the pager has a width and its current page is placed, so both
        // conditions are checked.
        Ui.waitUntil("the month's days", () -> days(screen) != null && days(screen).getChildCount() > 0);
    }

    /** The day grid of the pager's current month page (pages lie side by side, a pager width apart). */
    private static RecyclerView days(View screen) {
        ViewPager months = screen.findViewById(R.id.viewpager_calender);
        for (int i = 0; i < months.getChildCount(); i++) {
            View page = months.getChildAt(i);
            // A page matches when its left edge sits at current item times pager width; for
            // example, with a width of 1080 and current item 1, the page at left 1080. A pager
            // that has not been laid out (width 0) never matches.
            if (months.getWidth() > 0 && page.getLeft() == months.getCurrentItem() * months.getWidth()) {
                return page.findViewById(R.id.recyclerview_calender_days);
            }
        }
        return null;
    }

    /** The cell of the day (its number, then a mark when it has events); scrolls down to it when needed. */
    private static TextView day(View screen, int day) {
        RecyclerView days = days(screen);
        // The first pass looks only at laid-out cells; the second runs after scrolling to the last
        // cell and letting 100 ms pass. If both passes miss, an AssertionError is thrown.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < days.getChildCount(); i++) {
                TextView cell = (TextView) days.getChildAt(i);
                // Matching on the number followed by a line break keeps day 1 from matching the
                // cell of day 10 or 11.
                if (cell.getText().toString().startsWith(day + "\n")) {
                    return cell;
                }
            }
            days.scrollToPosition(days.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("no day " + day);
    }

    private static boolean marked(View screen, int day) {
        // A marked cell's text ends with the mark character.
        return day(screen, day).getText().toString().endsWith("●");
    }

    /** Waits until the month page on screen marks exactly the days given as marked, of those asked. */
    private static void waitForMarks(View screen, int[] marked, int[] unmarked) {
        Ui.waitUntil("the marks of the month", () -> {
            try {
                for (int d : marked) {
                    if (!marked(screen, d)) {
                        return false;
                    }
                }
                for (int d : unmarked) {
                    if (marked(screen, d)) {
                        return false;
                    }
                }
                return true;
            } catch (RuntimeException | AssertionError loading) {
                return false;
            }
        });
    }

    private static String events(View screen) {
        return Ui.texts(screen.findViewById(R.id.recyclerview_eventlist));
    }

    @Test
    public void aMonthShowsItsEventsOnTheirDays() throws Exception {
        View screen = openCalendar();
        // Days 9, 10, 11, 15, 20 and 25 must be marked, while 12 and 21 must not.
        waitForMarks(screen, new int[] {9, 10, 11, 15, 20, 25}, new int[] {12, 21});

        day(screen, 10).performClick();
        // The event list of the tapped day fills asynchronously, so the first title is awaited
        // before the other checks.
        Ui.waitUntil("the day's events", () -> events(screen).contains("丸の内ガーデンコンサート"));
        assertTrue(events(screen).contains("浅草ほおずき縁日"));
        assertFalse(events(screen).contains("科学館サイエンスショー"));
        RecyclerView list = screen.findViewById(R.id.recyclerview_eventlist);
        // The click goes to the row's container_tap view, not to the row itself.
        row(list, "浅草ほおずき縁日").findViewById(R.id.container_tap).performClick();
        Intent detail = Ui.nextStarted(tabs);
        assertEquals(EventSpotDetailActivity.class.getName(), detail.getComponent().getClassName());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the partner banner closes the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The banner view is found under the list after scrolling to its end.
        assertEquals(View.VISIBLE, list.findViewById(R.id.alpine_banner).getVisibility());

        // next month
        screen.findViewById(R.id.image_right_arrow).performClick();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        // The expected title is the current month plus one; Calendar rolls over the year, and
        // MONTH is zero-based, so a MONTH of 11 becomes 0 in the following year and is shown as
        // month 1.
        String title = next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月";
        assertEquals(title, ((TextView) screen.findViewById(R.id.text_year)).getText().toString());
        waitForMarks(screen, new int[] {3, 5, 13}, new int[] {10, 25});
    }

    @Test
    public void anAreaFilterNarrowsTheEvents() throws Exception {
        View screen = openCalendar();
        // The marks are awaited before filtering, so the later check starts from a loaded month.
        waitForMarks(screen, new int[] {10, 25}, new int[0]);
        screen.findViewById(R.id.setting_area_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Running the looper shows the dialog, so the latest dialog is the area filter.
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView areas = filter.findViewById(R.id.recyclerview);
        Ui.waitUntil("the regions", () -> Ui.texts(areas).contains("関東"));
        row(areas, "関東").performClick();
        // Tapping a region opens its prefectures; 100 ms lets those rows appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        row(areas, "神奈川県").findViewById(R.id.container_tap).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // butterknife takes one click a frame
        filter.findViewById(R.id.button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Pressing OK closes the dialog.
        assertFalse(filter.isShowing());
        assertEquals("神奈川県", ((TextView) screen.findViewById(R.id.event_filter_area)).getText().toString());
        // With the prefecture applied, only day 25 stays marked among those checked.
        waitForMarks(screen, new int[] {25}, new int[] {9, 10, 11, 15});
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Matches a substring of each laid-out child's texts and returns the first hit; rows not
        // laid out are never found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }
}
