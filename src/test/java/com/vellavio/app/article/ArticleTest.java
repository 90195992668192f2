/*
 * Tests the article screen as a user reaches it. It covers opening from a Home card, the history
 * record and the analytics beacon, the related-articles panel, sharing, the ticket list and the
 * weather dialog for the article's spots. openFromHome goes to the main tabs, finds the persona
 * grid among the Home feed's rows, and clicks the cell whose texts hold the title. tapMenu
 * performs a toolbar action and then idles the main looper, so the action's effects can be
 * checked.
 */
package com.vellavio.app.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.database.ArticleHistoryDBManager;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    /** From the start, taps the Home feed's card with the given title and opens the article it starts. */
    public static ArticleActivity openFromHome(String title) throws Exception {
        RootTabLayoutActivity main = App.startToMainTabs();
        RecyclerView feed = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeSectionListFragment) {
                feed = f.getView().findViewById(R.id.home_recycler_view);
            }
        }
        // Copied into a local that is never reassigned, since a lambda cannot capture feed, which
        // is reassigned in the loop.
        RecyclerView list = feed;
        Ui.waitUntil("the home feed", () -> Ui.texts(list).contains(title));
        GridView grid = null;
        // Scans the feed's rows until one holds the grid; that row must already be laid out, since
        // getChildAt gives null past the last child.
        for (int i = 0; grid == null; i++) {
            grid = list.getChildAt(i).findViewById(R.id.home_persona_grid);
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built from the adapter anew, independent of what the grid has laid out.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (Ui.texts(cell).contains(title)) {
                // Every matching cell is clicked; the loop does not stop at the first match.
                cell.performClick();
            }
        }
        // The click only records an activity start; Ui.launch brings up the activity for that
        // intent.
        return Ui.launch(Ui.nextStarted(main));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup ends
        // the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void tapMenu(ArticleActivity article, int id) {
        ((Toolbar) article.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(id, 0);
        // Idling runs the work posted by the menu action before the caller checks its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHomeCardOpensTheArticleWithItsRelatedArticlesAndRecordsIt() throws Exception {
        ArticleActivity article = openFromHome("浅草の縁日で遊びつくす");
        WebView web = article.findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("pages/article/a004.html"));
        assertEquals("浅草の縁日で遊びつくす", ((Toolbar) article.findViewById(R.id.tool_bar)).getTitle().toString());
        // The first history row must be a004, the article just opened.
        assertEquals("a004", ArticleHistoryDBManager.selectAll().get(0).articleId);
        // The beacon is checked only through the log: a message naming null.gif that carries
        // article_id=a004.
        Ui.waitUntil("the analytics beacon", () -> ShadowLog.getLogs().stream()
                .anyMatch(l -> l.msg.contains("null.gif") && l.msg.contains("article_id=a004")));

        Toolbar toolbar = article.findViewById(R.id.tool_bar);
        // The related item turns visible only once the related articles have arrived, so the tap
        // waits for it.
        Ui.waitUntil("the related articles", () -> toolbar.getMenu().findItem(R.id.action_relative_article).isVisible());
        tapMenu(article, R.id.action_relative_article);
        View related = article.findViewById(R.id.component_relative_article_recommend_view);
        assertEquals(View.VISIBLE, related.getVisibility());
        assertTrue(Ui.texts(related).contains("東京駅から始める親子さんぽ"));
    }

    @Test
    public void sharesTheArticleOpensItsTicketAndTheWeatherAtItsSpots() throws Exception {
        RootTabLayoutActivity main = App.startToMainTabs();
        ArticleActivity article = Ui.launch(ArticleActivity.newIntentWithArticleId(main, "a001"));
        View ribbon = article.findViewById(R.id.ticket_ribbon);
        // The ribbon appears only once the article's tickets have loaded.
        Ui.waitUntil("the ticket ribbon", () -> ribbon.getVisibility() == View.VISIBLE);

        ResolveInfo app = new ResolveInfo(); // an app on the device that shares text
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "example.share";
        app.activityInfo.name = "example.share.Send";
        shadowOf(article.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
        tapMenu(article, R.id.action_share);
        Intent share = Ui.nextStarted(article);
        // The share goes through a chooser, whose wrapped intent carries the article page URL in
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("pages/article/a001.html"));

        article.findViewById(R.id.ticket_title_text).performClick(); // two tickets: a list to choose from
        Ui.waitUntil("the tickets", () -> article.getSupportFragmentManager().findFragmentByTag("ticketListDialog") != null);
        // The ListView is looked up in the dialog's own window, since the dialog is not among the
        // activity's views.
        ListView tickets = find(((DialogFragment) article.getSupportFragmentManager().findFragmentByTag("ticketListDialog"))
                .getDialog().getWindow().getDecorView(), ListView.class);
        // Position 1 is the second of the two tickets.
        assertTrue(Ui.texts(tickets.getAdapter().getView(1, null, tickets)).contains("庭園ガイドツアー"));
        // performItemClick is given no view, position 1 and id 1.
        tickets.performItemClick(null, 1, 1);
        Intent ticket = Ui.nextStarted(article);
        assertEquals(Intent.ACTION_CHOOSER, ticket.getAction());
        // The ticket also opens through a chooser, but with the ticket page as the wrapped
        // intent's data rather than as text.
        assertTrue(((Intent) ticket.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString().endsWith("pages/ticket/t001.html"));

        // Runs the main looper's queued work before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        article.findViewById(R.id.container).performClick();
        Ui.waitUntil("the weather dialog", () -> article.getSupportFragmentManager().findFragmentByTag("ArticleWeatherDialog") != null);
        DialogFragment weather = (DialogFragment) article.getSupportFragmentManager().findFragmentByTag("ArticleWeatherDialog");
        // The dialog fragment appears before its content; weather rows are added later, so the
        // wait is for a child in weather_container.
        Ui.waitUntil("the weather of the first spot", () -> ((ViewGroup) weather.getView()
                .findViewById(R.id.weather_container)).getChildCount() > 0);
        assertTrue(Ui.texts(weather.getView()).contains("丸の内ガーデンテラス"));
        // Tapping spot_field opens the detail of that spot.
        weather.getView().findViewById(R.id.spot_field).performClick();
        assertEquals(SpotDetailActivity.class.getName(), Ui.nextStarted(article).getComponent().getClassName());
    }
}
