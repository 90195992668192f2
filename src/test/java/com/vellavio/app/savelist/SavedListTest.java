/*
 * Tests the three pages of the saved-items tab: articles, spots and asoview items. Each test opens
 * the main tabs, selects the saved tab and one page, and adds items through the requesters. It
 * waits for the list to reload after each addition, then drives taps, a drag reorder, a checkbox
 * delete and the map action. The static helpers are shared between the tests, and rootTabs is also
 * used by SearchMapTest. Each test's expected order rests on the items it saved earlier in that
 * same test. Rows must be laid out before their view holders are tapped.
 */
package com.vellavio.app.savelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.asoview.ui.AsoviewActivity;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.spot.ui.EventSpotDetailActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.app.savelist.ui.SavelistFragment;
import com.vellavio.app.savelist.ui.component.SaveArticleListFragment;
import com.vellavio.app.savelist.ui.component.SaveAsoviewListFragment;
import com.vellavio.app.savelist.ui.component.SaveSpotListFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.MyArticle;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.model.requester.MyAsoviewRequester;
import com.vellavio.model.requester.MySpotRequester;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedListTest {

    /** The root tab bar (the saved list holds a TabLayout with the same id inside the pager). */
    public static TabLayout rootTabs(RootTabLayoutActivity tabs) {
        // The root tab bar is a sibling of the pager, so the search starts from the pager's
        // parent. This avoids a plain id lookup, which could find the inner TabLayout instead.
        ViewGroup root = (ViewGroup) tabs.findViewById(R.id.pager).getParent();
        // Returns the first TabLayout child, in child order.
        for (int i = 0; ; i++) {
            if (root.getChildAt(i) instanceof TabLayout) {
                return (TabLayout) root.getChildAt(i);
            }
        }
    }

    /**
     * Returns the first fragment of the given type among the activity fragment manager's
     * fragments, and throws an AssertionError naming the type when there is none.
     */
    public static <T> T fragment(RootTabLayoutActivity tabs, Class<T> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    static RootTabLayoutActivity openSavedTab(int page) throws Exception {
        RootTabLayoutActivity tabs = App.startToMainTabs();
        // Tab index 2 is the saved tab among the root tabs.
        rootTabs(tabs).getTabAt(2).select();
        SavelistFragment saved = fragment(tabs, SavelistFragment.class);
        ((TabLayout) saved.getView().findViewById(R.id.tab_layout)).getTabAt(page).select();
        // Waiting until the view pager shows the page makes sure the selection took effect before
        // the caller looks up that page's fragment.
        Ui.waitUntil("saved page", () -> ((ViewPager) saved.getView().findViewById(R.id.view_pager)).getCurrentItem() == page);
        return tabs;
    }

    /**
     * getItems is null before the first load; returning an empty list then lets the size polls run
     * safely from the start.
     */
    static List<String> titles(SaveArticleListFragment list) {
        List<String> out = new ArrayList<>();
        if (list.getAdapter().getItems() != null) {
            for (MyArticle a : list.getAdapter().getItems()) {
                out.add(a.getArticleTitle());
            }
        }
        return out;
    }

    /**
     * Builds the article from unquoted-key, single-quoted JSON, which Gson's fromJson parses
     * leniently. The id is used in the image path, then the article is saved with the "elsewhere"
     * argument as it stands.
     */
    static void save(RootTabLayoutActivity tabs, String id, String title) {
        Article article = new Gson().fromJson("{id:'" + id + "',title:'" + title
                + "',image:{path:'http://127.0.0.1:8089/img/" + id + ".png',width:320,height:240},created_time:'2024-05-01T10:00:00'}", Article.class);
        new MyArticleRequester(tabs).saveArticle(article, "elsewhere");
    }

    /** Touches the middle of a row (its left end holds the delete checkbox). */
    static void tap(View row) {
        // x is the row's horizontal centre, for example 540 for a 1080-pixel row, and y = 1 sits
        // just inside the top edge; this keeps the tap away from the checkbox.
        float x = row.getWidth() / 2f;
        // A down and an up event at time 0 form a tap, dispatched straight to the row view rather
        // than through the RecyclerView.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
    }

    @Test
    public void savedArticlesAreListedReorderedDeletedAndOpened() throws Exception {
        RootTabLayoutActivity tabs = openSavedTab(0);
        SaveArticleListFragment list = fragment(tabs, SaveArticleListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerview);

        // Saved elsewhere (newest first): the list reloads on each SaveArticleListRefreshEvent.
        save(tabs, "a001", "A");
        // Each save waits for the count to grow before the next one, so the list order follows
        // save order, newest first: C, B, A.
        Ui.waitUntil("one saved", () -> titles(list).size() == 1);
        save(tabs, "a002", "B");
        Ui.waitUntil("two saved", () -> titles(list).size() == 2);
        save(tabs, "a003", "C");
        Ui.waitUntil("three saved", () -> titles(list).size() == 3);
        assertEquals(List.of("C", "B", "A"), titles(list));
        assertTrue(Ui.texts(rows).contains("B"));

        // Drag row 0 below row 1: the swap is sent as user/article update.
        ItemTouchHelper helper = (ItemTouchHelper) rows.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onMove(rows,
                rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        assertEquals(List.of("B", "C", "A"), titles(list));

        // Tick A's box (edit mode shows the delete action), delete: the list reloads from the server.
        Toolbar toolbar = fragment(tabs, SavelistFragment.class).getView().findViewById(R.id.tool_bar);
        // After the reorder, position 2 holds A.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_checkbox).performClick();
        Ui.waitUntil("delete action shown", () -> toolbar.getMenu().findItem(R.id.action_delete).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        // Removing A leaves two rows, B then C, once the list has reloaded.
        Ui.waitUntil("one deleted", () -> titles(list).size() == 2);
        assertEquals(List.of("B", "C"), titles(list));

        // Tapping a row opens the article (the third save also asked for a review: dropped here).
        Ui.waitUntil("rows laid out", () -> rows.findViewHolderForAdapterPosition(0) != null);
        // Clearing earlier started intents means the next started activity read afterwards is the
        // one this tap starts.
        shadowOf(tabs).clearNextStartedActivities();
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(ArticleActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());

        // The map action shows the saved articles' spots, a card per marker.
        toolbar.getMenu().performIdentifierAction(R.id.action_map, 0);
        // The two remaining articles give two cards, and the named spot must appear in their
        // texts.
        assertCards(Ui.launch(Ui.nextStarted(tabs)), 2, "日比谷の森カフェ");
    }

    /**
     * Waits until the card adapter exists and holds exactly count cards, then requires the name to
     * appear somewhere in the cards' texts.
     */
    static void assertCards(Activity map, int count, String name) {
        ViewPager cards = map.findViewById(R.id.pager);
        Ui.waitUntil("spot cards", () -> cards.getAdapter() != null && cards.getAdapter().getCount() == count);
        assertTrue(Ui.texts(cards).contains(name));
    }

    /**
     * Takes the next started intent and returns its target class name.
     */
    static String started(RootTabLayoutActivity tabs) {
        return Ui.nextStarted(tabs).getComponent().getClassName();
    }

    @Test
    public void savedSpotsAreListedOpenedMappedAndDeleted() throws Exception {
        RootTabLayoutActivity tabs = openSavedTab(1);
        SaveSpotListFragment list = fragment(tabs, SaveSpotListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerview);
        // The coordinates are passed with longitude before latitude: 139.7649, then 35.6812.
        new MySpotRequester(tabs).insertSpot("13", "S0001", "丸の内ガーデンテラス", 139.7649, 35.6812, "elsewhere");
        Ui.waitUntil("one saved", () -> list.getAdapter().getItemCount() == 1);
        new MySpotRequester(tabs).insertSpot("13", "S0004", "浅草ふれあい広場", 139.7967, 35.7148, "elsewhere");
        Ui.waitUntil("two saved", () -> list.getAdapter().getItemCount() == 2);
        // Waiting for the holder at position 1 makes sure both rows can be tapped.
        Ui.waitUntil("rows laid out", () -> rows.findViewHolderForAdapterPosition(1) != null);
        assertTrue(Ui.texts(rows).contains("浅草ふれあい広場"));

        // The event spot (newest, on top) opens the event page, the other the spot page.
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(EventSpotDetailActivity.class.getName(), started(tabs));
        // Position 1 is the older S0001.
        tap(rows.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(SpotDetailActivity.class.getName(), started(tabs));

        Toolbar toolbar = fragment(tabs, SavelistFragment.class).getView().findViewById(R.id.tool_bar);
        toolbar.getMenu().performIdentifierAction(R.id.action_map, 0);
        assertCards(Ui.launch(Ui.nextStarted(tabs)), 2, "浅草ふれあい広場");

        // Ticking position 1 deletes S0001, leaving only S0004.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete_checkbox).performClick();
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        Ui.waitUntil("one deleted", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("浅草ふれあい広場", list.getAdapter().getItems().get(0).getSpotName());
    }

    /**
     * The latitude and longitude doubles are joined into the JSON through string concatenation, so
     * 35.682 becomes the text 35.682.
     */
    static void saveAsoview(RootTabLayoutActivity tabs, String id, String name, double lat, double lon) {
        new MyAsoviewRequester(tabs).saveAsoview(new Gson().fromJson("{base_id:'" + id + "',base_name:'" + name
                + "',coordinate:{latitude:" + lat + ",longitude:" + lon + "}}", Base.class), "elsewhere");
    }

    @Test
    public void savedAsoviewItemsAreListedOpenedMappedAndDeleted() throws Exception {
        RootTabLayoutActivity tabs = openSavedTab(2);
        SaveAsoviewListFragment list = fragment(tabs, SaveAsoviewListFragment.class);
        RecyclerView rows = list.getView().findViewById(R.id.recyclerview);
        saveAsoview(tabs, "b001", "丸の内サイクルツアー", 35.682, 139.766);
        Ui.waitUntil("one saved", () -> list.getAdapter().getItemCount() == 1);
        saveAsoview(tabs, "b003", "浅草陶芸教室", 35.714, 139.795);
        Ui.waitUntil("two saved", () -> list.getAdapter().getItemCount() == 2);
        Ui.waitUntil("rows laid out", () -> rows.findViewHolderForAdapterPosition(1) != null);
        assertTrue(Ui.texts(rows).contains("浅草陶芸教室"));

        // Position 0 is the newest saved item, b003.
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(AsoviewActivity.class.getName(), started(tabs));

        // The map action on this page opens the saved asoview items' map.
        Toolbar toolbar = fragment(tabs, SavelistFragment.class).getView().findViewById(R.id.tool_bar);
        toolbar.getMenu().performIdentifierAction(R.id.action_map, 0);
        assertCards(Ui.launch(Ui.nextStarted(tabs)), 2, "浅草陶芸教室");

        // Deleting position 0 removes b003, leaving b001 as the only item.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_checkbox).performClick();
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        Ui.waitUntil("one deleted", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("丸の内サイクルツアー", list.getAdapter().getItems().get(0).getAsoviewName());
    }
}
