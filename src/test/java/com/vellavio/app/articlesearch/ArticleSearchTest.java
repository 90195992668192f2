/*
 * Drives the article search flow from the main tabs' filter button through the search screen to
 * the result screen, and in one test through the area picker. openSearch, pickGenre and tapRow set
 * conditions on live views. search() presses the screen's own search button and waits until the
 * result list has rows or the not-found label is shown. The helpers share no fields, and each test
 * reuses a single search activity: a second query is typed into the same toolbar search view and
 * searched again, which starts a fresh result activity. withText walks the view tree and is the
 * lookup every tap helper relies on.
 */
package com.vellavio.app.articlesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.articlesearch.ui.ArticleSearchActivity;
import com.vellavio.app.articlesearch.ui.ArticleSearchResultActivity;
import com.vellavio.app.articlesearch.ui.AreaConditionSettingActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArticleSearchTest {

    /** Home's filter button opens the search screen; waits for its genre grid. */
    private ArticleSearchActivity openSearch() throws Exception {
        Activity tabs = App.startToMainTabs();
        tabs.findViewById(R.id.filter_button).performClick();
        ArticleSearchActivity search = Ui.launch(Ui.nextStarted(tabs));
        RecyclerView grid = search.findViewById(R.id.genre_list);
        // The wait needs laid-out children as well as an adapter, because pickGenre looks through
        // the grid's child views; on an empty grid withText returns null and the getParent call
        // that follows would throw.
        Ui.waitUntil("the genre grid", () -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return search;
    }

    /**
     * Depth-first, pre-order search for the first TextView whose whole text equals the given
     * string (an exact match, not a substring). Children are visited in index order, so with
     * duplicates the earliest in tree order wins. Returns null when nothing matches, so callers
     * that dereference the result must first wait for the view to appear.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the genre label, climbs one level to its parent and clicks the genre_image inside that
     * parent, so the label and the image must share one parent cell; the click goes to the image,
     * not to the label.
     */
    private static void pickGenre(Activity search, String name) {
        ((View) withText(search.findViewById(R.id.genre_list), name).getParent()).findViewById(R.id.genre_image).performClick();
    }

    /** Taps the row showing the text in the visible list of the area screen, once it is there. */
    private static void tapRow(Activity area, String text) {
        // The list fills only after a load, so the wait comes first; the list is then looked up
        // again because the wait's lookup is not kept.
        Ui.waitUntil("row " + text, () -> withText(area.findViewById(android.R.id.list), text) != null);
        ListView list = area.findViewById(android.R.id.list);
        View row = withText(list, text);
        // Climbs from the matched TextView to the ListView's direct child, since
        // getPositionForView and performItemClick take row views, not a label nested inside one.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // The id comes from the adapter, so the item listener receives the same id a real tap
        // would pass.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Running the main looper lets the work posted by the click, such as swapping in the next
        // level's rows, finish before the next tapRow starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ArticleSearchResultActivity search(ArticleSearchActivity search) {
        shadowOf(Looper.getMainLooper()).idle(); // butterknife drops a click in the same frame as the last
        // the search view in the tool bar has a search_button of its own: take the screen's, the last view
        ViewGroup screen = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        // Any view added after the button in the screen's layout would become the last child and
        // take this click instead.
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        ArticleSearchResultActivity result = Ui.launch(Ui.nextStarted(search));
        ListView list = result.findViewById(R.id.article_result);
        // Either outcome ends the wait, so a query that matches nothing does not hang here.
        Ui.waitUntil("the results", () -> list.getAdapter().getCount() > 0
                || result.findViewById(R.id.not_found_label).getVisibility() == View.VISIBLE);
        return result;
    }

    @Test
    public void aWordAndAGenreFindOnlyMatchingArticles() throws Exception {
        ArticleSearchActivity search = openSearch();
        // The grid must offer some genres and leave out others: one label must be present and
        // another absent.
        String grid = Ui.texts(search.findViewById(R.id.genre_list));
        assertTrue(grid, grid.contains("グルメ"));
        assertFalse(grid, grid.contains("遊び・体験予約"));

        ((SearchView) ((Toolbar) search.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.menu_search).getActionView())
                .setQuery("公園", false);
        pickGenre(search, "グルメ");
        ArticleSearchResultActivity result = search(search);
        String shown = Ui.texts(result.findViewById(R.id.article_result));
        assertTrue(shown, shown.contains("公園ランチの決定版"));
        assertFalse(shown, shown.contains("海辺の公園で夕日を待つ"));
        // Exactly one row shows that the word and the genre combine: the other article containing
        // the word is filtered out.
        assertEquals(1, ((ListView) result.findViewById(R.id.article_result)).getAdapter().getCount());

        ListView list = result.findViewById(R.id.article_result);
        // Clicks the first row with id 0; the check below only looks at the class the next started
        // intent targets.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent article = shadowOf(result).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());

        ((SearchView) ((Toolbar) search.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.menu_search).getActionView())
                .setQuery("該当しない言葉", false);
        ArticleSearchResultActivity none = search(search);
        // With no match the list is hidden and the not-found string appears among the screen's
        // texts.
        assertEquals(View.GONE, none.findViewById(R.id.article_result).getVisibility());
        String screen = Ui.texts(none.findViewById(android.R.id.content));
        assertTrue(screen, screen.contains(none.getString(R.string.string_not_found_article_error)));
    }

    @Test
    public void anAreaNarrowsTheArticles() throws Exception {
        ArticleSearchActivity search = openSearch();
        ((SearchView) ((Toolbar) search.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.menu_search).getActionView())
                .setQuery("海", false);
        search.findViewById(R.id.search_area_text).performClick();
        // The intent is kept because receiveResult must be given the same intent the area picker
        // was started with.
        Intent areaIntent = Ui.nextStarted(search);
        AreaConditionSettingActivity area = Ui.launch(areaIntent);
        tapRow(area, "関東");
        // the region's first row stands for all of it; its first prefecture opens its cities
        assertTrue(Ui.texts(area.findViewById(android.R.id.list)).startsWith("関東すべて\n東京都\n"));
        tapRow(area, "東京都");
        Ui.waitUntil("row 港区", () -> withText(area.findViewById(android.R.id.list), "港区") != null);
        ListView cities = area.findViewById(android.R.id.list);
        int footer = cities.getCount() - 1; // the blank row under the cities
        // Clicks the trailing footer row with a throwaway view; for example, with 10 cities the
        // count is 11 and the footer is at position 10. The list must still show its cities
        // afterwards, because the test goes on to tap one of them.
        cities.performItemClick(new View(area), footer, cities.getItemIdAtPosition(footer));
        tapRow(area, "港区");
        area.findViewById(R.id.finish_button).performClick();
        assertTrue(area.isFinishing());
        // The picker's result code and intent are handed back to the search screen by hand with
        // receiveResult, after the finish button has set them.
        shadowOf(search).receiveResult(areaIntent, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        assertEquals("港区", ((TextView) search.findViewById(R.id.search_area_text)).getText().toString());

        // The same word now returns only the article in the chosen city: one match stays and
        // another is excluded.
        String shown = Ui.texts(search(search).findViewById(R.id.article_result));
        assertTrue(shown, shown.contains("海辺の公園で夕日を待つ"));
        assertFalse(shown, shown.contains("海沿いを走る朝ラン"));
    }
}
