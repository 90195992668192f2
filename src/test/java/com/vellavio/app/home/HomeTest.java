/*
 * Covers the home tab: the feed, the article pager's tabs (ranking, children, history), persona
 * grid cells opening articles, the filter button, and the size limit and ordering of the article
 * history store. select switches the pager without animation and runs the main looper, so the new
 * page's fragment exists before find looks it up. find returns the first fragment of the given
 * type among the activity's support fragment manager's fragments, or null, so a fragment held by a
 * child manager is not found.
 */
package com.vellavio.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.articlelist.ui.ForChildren.ForChildrenArticleListFragment;
import com.vellavio.app.articlelist.ui.history.HistoryArticleFragment;
import com.vellavio.app.articlelist.ui.ranking.RankingArticleListFragment;
import com.vellavio.app.articlesearch.ui.ArticleSearchActivity;
import com.vellavio.app.eventcalendar.ui.EventCalendarFragment;
import com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.database.ArticleHistoryDBManager;
import com.vellavio.model.database.entity.ArticleHistory;
import com.vellavio.model.entity.Article;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTheFeedAndEachTabsArticlesAndOpensCardsAndTheFilter() throws Exception {
        RootTabLayoutActivity main = App.startToMainTabs();
        View home = find(main, HomeSectionListFragment.class).getView();
        RecyclerView feed = home.findViewById(R.id.home_recycler_view);
        Ui.waitUntil("the home feed", () -> Ui.texts(feed).contains("公園ランチの決定版"));
        TabLayout tabs = home.findViewById(R.id.article_tab_layout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("ランキング", tabs.getTabAt(1).getText().toString());
        // The event calendar fragment must already be attached when the home tab opens.
        assertTrue(find(main, EventCalendarFragment.class) != null);

        ViewPager pager = home.findViewById(R.id.article_view_pager);
        select(pager, 1);
        // Leaving page 0 hides the feed; returning to page 0 shows it again.
        assertEquals(View.GONE, feed.getVisibility());
        View ranking = find(main, RankingArticleListFragment.class).getView();
        Ui.waitUntil("the ranking", () -> Ui.texts(ranking).contains("川沿い食べ歩きガイド"));
        // A smaller index means a higher rank, so one article must come before the other.
        assertTrue(Ui.texts(ranking).indexOf("浅草の縁日で遊びつくす") < Ui.texts(ranking).indexOf("川沿い食べ歩きガイド"));
        RecyclerView ranks = ranking.findViewById(R.id.recycler);
        assertEquals(25 + 5, ranks.getAdapter().getItemCount()); // 25 ranked articles among 5 ads
        // Scrolling to the end binds the last rows, so the last ranked article becomes readable.
        ranks.scrollToPosition(ranks.getAdapter().getItemCount() - 1);
        Ui.waitUntil("the last ranked article", () -> Ui.texts(ranks).contains("茶室で味わう一服"));
        select(pager, 3);
        Ui.waitUntil("the articles for children", () -> Ui.texts(find(main, ForChildrenArticleListFragment.class).getView())
                .contains("浅草の縁日で遊びつくす"));
        select(pager, 0);
        assertEquals(View.VISIBLE, feed.getVisibility());

        GridView grid = null;
        // Walks the feed's laid-out children until one holds the persona grid; if none does,
        // getChildAt returns null and the loop throws.
        for (int i = 0; grid == null; i++) {
            grid = feed.getChildAt(i).findViewById(R.id.home_persona_grid);
        }
        // The cell is built straight from the adapter with no view to reuse, not taken from the
        // grid's laid-out children.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.performClick();
        Intent card = Ui.nextStarted(main);
        assertEquals(ArticleActivity.class.getName(), card.getComponent().getClassName());
        // The intent's article extra must carry the title the cell shows.
        assertTrue(Ui.texts(cell).contains(((Article) card.getSerializableExtra("article")).getTitle()));
        View reused = grid.getAdapter().getView(1, cell, grid); // a cell the grid binds again opens its new article
        reused.performClick();
        assertTrue(Ui.texts(reused).contains(((Article) Ui.nextStarted(main).getSerializableExtra("article")).getTitle()));

        home.findViewById(R.id.filter_button).performClick();
        assertEquals(ArticleSearchActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void historyTabListsTheArticlesReadNewestFirst() throws Exception {
        RootTabLayoutActivity main = App.startToMainTabs();
        for (String id : new String[] {"a003", "a005"}) {
            // Each article is opened by id and awaited until its title is set before it is
            // finished, so it is recorded as read.
            ArticleActivity article = Ui.launch(ArticleActivity.newIntentWithArticleId(main, id));
            Ui.waitUntil("the article " + id, () -> ((Toolbar) article.findViewById(R.id.tool_bar)).getTitle() != null);
            article.finish();
        }
        View home = find(main, HomeSectionListFragment.class).getView();
        select(home.findViewById(R.id.article_view_pager), 4);
        Ui.waitUntil("the history", () -> Ui.texts(find(main, HistoryArticleFragment.class).getView())
                .startsWith("触って学ぶ科学館めぐり"));
        assertTrue(Ui.texts(find(main, HistoryArticleFragment.class).getView()).contains("銀座で見つける手仕事の器"));
    }

    @Test
    public void historyKeepsTheThirtyNewestAndMovesARereadArticleToTheTop() {
        for (int i = 1; i <= 32; i++) {
            long last = System.currentTimeMillis();
            // Each insert waits for the clock to move on, so consecutive inserts never share a
            // millisecond.
            Ui.waitUntil("a new millisecond", () -> System.currentTimeMillis() > last);
            // The 32nd insert repeats h10 instead of adding h32.
            ArticleHistoryDBManager.insrert(i == 32 ? "h10" : "h" + i, "title " + i);
            if (i == 31) {
                List<ArticleHistory> full = ArticleHistoryDBManager.selectAll();
                // After 31 inserts only 30 remain: h31 is newest, h2 oldest, and h1 has been
                // dropped.
                assertEquals(30, full.size());
                assertEquals("h31", full.get(0).articleId);
                assertEquals("h2", full.get(29).articleId);
            }
        }
        List<ArticleHistory> all = ArticleHistoryDBManager.selectAll();
        assertEquals("h10", all.get(0).articleId);
        // Re-inserting h10 moves it to the top without leaving a second h10 row.
        assertEquals(1, all.stream().filter(h -> h.articleId.equals("h10")).count());
    }

    static void select(ViewPager pager, int page) {
        // Passing false switches the page without smooth scrolling.
        pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches by isInstance, so a subclass of the given type is also returned.
     */
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
