/*
 * Tests the article search screen, opened from the main tabs' filter button, under a 1000dp
 * screen-height qualifier. The first test checks that the purpose list shows only purpose labels,
 * and that picking one fills the search field and brings up matching label suggestions. The second
 * test checks the three label carousels, then types words. It expects label and spot suggestions,
 * an offer to request a label when none matches, and a spot pick opening that spot's detail page.
 */
package com.vellavio.app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.vellavio.app.articlesearch.ui.ArticleSearchActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class LabelSpotSearchTest {

    /**
     * Splitting the view text into lines allows exact matches. For example, "ランチ" equals no line
     * of "子連れ × ランチ", although it is a substring of it.
     */
    private static List<String> lines(View view) {
        return Arrays.asList(Ui.texts(view).split("\n"));
    }

    private static ArticleSearchActivity openSearch() throws Exception {
        Activity tabs = App.startToMainTabs();
        tabs.findViewById(R.id.filter_button).performClick();
        // The filter click starts the search activity, which is then launched from the recorded
        // intent.
        return Ui.launch(Ui.nextStarted(tabs));
    }

    private static SearchView field(ArticleSearchActivity search) {
        // The search field is the action view of the toolbar menu's search item.
        return (SearchView) ((Toolbar) search.findViewById(R.id.tool_bar)).getMenu().findItem(R.id.menu_search).getActionView();
    }

    @Test
    public void aPurposeLabelBecomesTheSearchWord() throws Exception {
        ArticleSearchActivity search = openSearch();
        View purposes = search.findViewById(R.id.filter_labels);
        Ui.waitUntil("the purpose labels", () -> lines(purposes).contains("ランチ"));
        // labels of other types, and the carousels' lists, stay out of it
        assertFalse(lines(purposes).contains("子連れ"));
        // A substring check is used here, so any occurrence of the carousel text inside the
        // purpose view fails the test.
        assertFalse(Ui.texts(purposes).contains("チケット販売"));

        ListView list = purposes.findViewById(R.id.list);
        // Clicks the first row, with position 0 and id 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("ランチ", field(search).getQuery().toString());
        View labels = search.findViewById(R.id.label_autocomplete);
        Ui.waitUntil("labels for the word", () -> Ui.texts(labels).contains("子連れ × ランチ"));
    }

    @Test
    public void typingAWordOffersMatchingLabelsAndSpots() throws Exception {
        ArticleSearchActivity search = openSearch();
        // the label carousels of the search screen: latest, trend, recommended
        View latest = search.findViewById(R.id.latest_labels), trend = search.findViewById(R.id.trend_labels);
        View recommended = search.findViewById(R.id.recommend_labels);
        // All three carousels must have loaded before any of them is checked.
        Ui.waitUntil("the label carousels", () -> Ui.texts(latest).contains("チケット販売")
                && Ui.texts(trend).contains("子連れ × ランチ") && Ui.texts(recommended).contains("編集部おすすめ"));
        assertFalse(Ui.texts(trend).contains("編集部おすすめ"));
        // The suggestions stay hidden until a word is typed.
        assertEquals(View.GONE, search.findViewById(R.id.search_suggestions).getVisibility());

        SearchView field = field(search);
        // Passing false sets the text without submitting, so the suggestions come from typing
        // alone.
        field.setQuery("子連れ", false);
        View labels = search.findViewById(R.id.label_autocomplete), spots = search.findViewById(R.id.spot_autocomplete);
        Ui.waitUntil("labels for the word", () -> Ui.texts(labels).contains("子連れ × ランチ"));
        assertTrue(lines(labels).contains("子連れ"));
        // The combined label contains the word, but the plain label for the other half must not
        // appear as a whole line.
        assertFalse(lines(labels).contains("ランチ"));

        field.setQuery("公園", false);
        Ui.waitUntil("spots for the word", () -> Ui.texts(spots).contains("お台場シーサイド公園"));
        // Spot suggestions are narrowed to names containing the word.
        assertFalse(Ui.texts(spots).contains("丸の内ガーデンテラス"));
        // no label has the word: the screen offers to request one
        Ui.waitUntil("the label request", () -> Ui.texts(labels).contains("「公園」のラベル作成をリクエストできます"));
        // Suggestions for the earlier word must be gone once the new word is typed.
        assertFalse(lines(labels).contains("子連れ"));

        ListView spotList = spots.findViewById(R.id.list);
        spotList.performItemClick(spotList.getChildAt(0), 0, 0);
        // The first spot suggestion must start the spot detail activity.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(SpotDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
