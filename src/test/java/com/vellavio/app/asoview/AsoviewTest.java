/*
 * Robolectric tests of the search screen on the fifth root tab. They cover condition pickers
 * narrowing the result list, the featured carousel surviving a recreation, and a featured item's
 * page feeding recently viewed, weather, directions, share, map and save or unsave. openAsoviewTab
 * must run first, because it sets tabs and top, which open, pick and search rely on. search also
 * stores its result screen in result for later taps. Each step taps a view, takes the started
 * intent from Ui.nextStarted and launches it with Ui.launch, and results are handed back by hand
 * with receiveResult.
 */
package com.vellavio.app.asoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.vellavio.app.asoview.ui.AsoviewActivity;
import com.vellavio.app.asoview.ui.AsoviewSearchTopFragment;
import com.vellavio.app.map.ui.MapActivity;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.savelist.ui.component.SaveAsoviewListFragment;
import com.vellavio.app.savelist.SavedListTest;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.database.entity.AsoviewHistory;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsoviewTest {
    /**
     * tabs and top are set by openAsoviewTab; result holds the latest results screen opened by
     * search().
     */
    RootTabLayoutActivity tabs;
    AsoviewSearchTopFragment top;
    Activity result;

    void openAsoviewTab() throws Exception {
        tabs = App.startToMainTabs();
        // Index 4 is the fifth tab.
        SavedListTest.rootTabs(tabs).getTabAt(4).select();
        top = SavedListTest.fragment(tabs, AsoviewSearchTopFragment.class);
        // The featured carousel comes after the criteria (one request queue), so both have arrived.
        ViewPager carousel = top.getView().findViewById(R.id.asoview_top_carousel_view_pager);
        // The fixture has three featured items, so a count of 3 means the carousel has loaded.
        Ui.waitUntil("featured carousel", () -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 3);
    }

    /** Taps a view of the search top and returns the screen it starts. */
    Intent open(int id) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per frame
        top.getView().findViewById(id).performClick();
        // Waits for and returns the intent the tap started, without launching it.
        return Ui.nextStarted(tabs);
    }

    /** Taps a condition, picks rows in the two pickers it opens and hands the result back. */
    void pick(int condition, int list, int row, int smallList, int smallRow) {
        Intent intent = open(condition);
        Activity picker = Ui.launch(intent);
        ((ListView) picker.findViewById(list)).performItemClick(null, row, 0);
        Intent smallIntent = Ui.nextStarted(picker);
        Activity small = Ui.launch(smallIntent);
        ((ListView) small.findViewById(smallList)).performItemClick(null, smallRow, 0);
        assertTrue(small.isFinishing());
        // The result handed back carries no extras; the assertions after each pick show the label
        // updating from this result alone.
        shadowOf(picker).receiveResult(smallIntent, Activity.RESULT_OK, new Intent());
        assertTrue(picker.isFinishing());
        // The outer picker's result goes to tabs, because the tab screen started it.
        shadowOf(tabs).receiveResult(intent, Activity.RESULT_OK, new Intent());
    }

    List<String> search() {
        // The intent comes from tapping the search button, and the results screen it names is
        // launched and kept in result.
        result = Ui.launch(open(R.id.search_asoview_button));
        ListView list = result.findViewById(R.id.asoview_result);
        // A hidden list counts as done, so a search with no matches ends at once instead of timing
        // out.
        Ui.waitUntil("results", () -> list.getVisibility() != View.VISIBLE || list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Names are read from the adapter's items, not from the row views, so rows that are
            // off screen still count.
            names.add(((Base) list.getAdapter().getItem(i)).getBaseName());
        }
        return names;
    }

    @Test
    public void areaGenreAndPeopleNarrowTheResults() throws Exception {
        openAsoviewTab();
        // With no conditions set, all 8 fixture results come back.
        assertEquals(8, search().size());

        // Row 1 in both the area list and its small-area list.
        pick(R.id.asoview_search_area_text, R.id.asoview_area_list, 1, R.id.asoview_smallarea_list, 1);
        assertEquals("浅草", ((TextView) top.getView().findViewById(R.id.asoview_search_area_text)).getText().toString());
        assertEquals(List.of("浅草陶芸教室", "隅田川カヤック"), search());

        pick(R.id.asoview_search_genre_text, R.id.asoview_genre_list, 1, R.id.asoview_small_genre_list, 1);
        assertEquals("陶芸", ((TextView) top.getView().findViewById(R.id.asoview_search_genre_text)).getText().toString());
        assertEquals(List.of("浅草陶芸教室"), search());
        ((ListView) result.findViewById(R.id.asoview_result)).performItemClick(null, 0, 0);
        // Tapping the only result opens the detail page.
        assertEquals(AsoviewActivity.class.getName(), Ui.nextStarted(result).getComponent().getClassName());

        // The date picker (confirmed on today); then one child of 3: the plan (from age 4) no longer fits.
        Intent intent = open(R.id.asoview_search_date_text);
        Ui.launch(intent).findViewById(R.id.asoview_data_decition_button).performClick();
        shadowOf(tabs).receiveResult(intent, Activity.RESULT_OK, new Intent());
        // The label is compared with today's date in yyyy/MM/dd format.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
                ((TextView) top.getView().findViewById(R.id.asoview_search_date_text)).getText().toString());
        intent = open(R.id.asoview_search_num_text);
        Activity person = Ui.launch(intent);
        ((Spinner) person.findViewById(R.id.child_spinner)).setSelection(1);
        ((Spinner) person.findViewById(R.id.child_age_spinner)).setSelection(3);
        // The age picker only shows once a child count is chosen, so the test waits for it before
        // confirming.
        Ui.waitUntil("child age shown", () -> person.findViewById(R.id.child_age_condition_area).getVisibility() == View.VISIBLE);
        person.findViewById(R.id.asoview_person_decition_button).performClick();
        shadowOf(tabs).receiveResult(intent, Activity.RESULT_OK, new Intent());
        assertEquals("3人", ((TextView) top.getView().findViewById(R.id.asoview_search_num_text)).getText().toString());
        // With the child's age below the plan's minimum, the search returns nothing.
        assertEquals(List.of(), search());
    }

    /**
     * Returns the drawable resource the save icon was built from, or 0 when the view has no
     * drawable, for comparison with favorite_on and favorite_off.
     */
    static int saveIcon(Activity page) {
        Drawable icon = ((ImageView) page.findViewById(R.id.button_save_label)).getDrawable();
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void theFeaturedCardsStayAfterARotation() throws Exception {
        openAsoviewTab();
        // Recreation replaces the activity and its fragments, so the check finds the fragment
        // again on the new activity.
        RootTabLayoutActivity again = Ui.recreate(tabs);
        Ui.waitUntil("the featured cards", () -> Ui.texts(SavedListTest.fragment(again, AsoviewSearchTopFragment.class).getView()
                .findViewById(R.id.asoview_top_carousel_view_pager)).contains("丸の内サイクルツアー"));
    }

    @Test
    public void aFeaturedActivityOpensIsRecentlyViewedSharedMappedSavedAndUnsaved() throws Exception {
        openAsoviewTab();
        ViewPager carousel = top.getView().findViewById(R.id.asoview_top_carousel_view_pager);
        assertTrue(Ui.texts(carousel).contains("丸の内サイクルツアー"));
        carousel.getChildAt(0).findViewById(R.id.asoview_feature_main).performClick();
        AsoviewActivity page = Ui.launch(Ui.nextStarted(tabs));
        assertEquals("丸の内サイクルツアー", ((Toolbar) page.findViewById(R.id.tool_bar)).getTitle().toString());
        // The detail page loads the web page for item b001.
        assertTrue(((WebView) page.findViewById(R.id.asoview_webview)).getUrl().endsWith("/pages/asoview/b001.html"));

        ListView history = top.getView().findViewById(R.id.asoview_history_list);
        // Viewing the item adds one row to the recently viewed list on the search top, which is
        // still alive under tabs.
        Ui.waitUntil("recently viewed", () -> history.getAdapter().getCount() == 1);
        assertEquals("丸の内サイクルツアー", ((AsoviewHistory) history.getAdapter().getItem(0)).asoviewName);

        // The weather button shows the forecast; tapped, the week's forecast in a dialog.
        TextView high = page.findViewById(R.id.text_highest_temperature);
        Ui.waitUntil("weather button", () -> high.getText().toString().endsWith("℃"));
        page.findViewById(com.google.android.material.R.id.container).performClick();
        // The dialog counts only once it is found by its tag and its container holds at least one
        // day of forecast.
        Ui.waitUntil("weather dialog", () -> page.getSupportFragmentManager().findFragmentByTag("AsoviewWeatherDialog") != null
                && ((ViewGroup) page.getSupportFragmentManager().findFragmentByTag("AsoviewWeatherDialog").getView()
                .findViewById(R.id.weather_container)).getChildCount() > 0);
        page.findViewById(R.id.layer_navicon).performClick();
        Ui.waitUntil("navi dialog", () -> page.getSupportFragmentManager().findFragmentByTag("NaviconAttentionDialogFragment") != null);

        // A fake text/plain send target lets the share action resolve.
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = "example.share";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), share);
        ((Toolbar) page.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(R.id.asoview_spot_share, 0);
        Intent chooser;
        // Skips any intents started before the chooser until an ACTION_CHOOSER one comes up.
        do chooser = Ui.nextStarted(page); while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        page.findViewById(R.id.button_spots_map).performClick();
        // The map button opens MapActivity.
        assertEquals(MapActivity.class.getName(), Ui.nextStarted(page).getComponent().getClassName());

        // Save: the icon turns on and the saved list's asoview page lists it; then unsave.
        Ui.waitUntil("saved state read", () -> saveIcon(page) == R.drawable.favorite_off);
        page.findViewById(R.id.layer_save_asoview).performClick();
        Ui.waitUntil("saved", () -> saveIcon(page) == R.drawable.favorite_on);
        // Saving shows a confirmation toast.
        assertEquals("保存しました", ShadowToast.getTextOfLatestToast());
        // The saved list's page on the tab screen lists the item once the save is stored.
        SaveAsoviewListFragment saved = SavedListTest.fragment(tabs, SaveAsoviewListFragment.class);
        Ui.waitUntil("listed as saved", () -> saved.getAdapter().getItemCount() == 1);
        // A second tap on the same button removes the save.
        page.findViewById(R.id.layer_save_asoview).performClick();
        Ui.waitUntil("unsaved", () -> saveIcon(page) == R.drawable.favorite_off);

        history.performItemClick(null, 0, 0); // a recently viewed row opens it again
        // The history row is on the tab screen, so the started intent comes from tabs.
        assertEquals(AsoviewActivity.class.getName(), Ui.nextStarted(tabs).getComponent().getClassName());
    }
}
