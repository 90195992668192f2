/*
 * Tests saving articles from two places. From the article's bottom bar, the save icon follows the
 * server's answer, including the already-saved case, and a real save leads to the SNS share
 * dialog. From Home feed cards, clips work up to a limit, ask once for a review and can be undone.
 * icon reads which drawable resource the save label shows, 0 when it shows none. tap clicks and
 * then idles the main looper, so the click's posted work has run.
 */
package com.vellavio.app.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.common.ui.component.ClipArticleButton;
import com.vellavio.app.common.ui.component.ClipArticleButton.CLIP_STATUS;
import com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment;
import com.vellavio.app.review.ui.SavedReviewAlertActivity;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.snsshare.ui.SnsArticleShareDialogActivity;
import com.vellavio.app.snsshare.ui.SnsShareDialogActivity;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SaveArticleTest {

    static int icon(View bar) {
        Drawable drawable = ((ImageView) bar.findViewById(R.id.button_save_label)).getDrawable();
        // Robolectric's shadow records the resource a drawable was created from, so states compare
        // by resource id.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theArticleBarTellsAlreadySavedUnsavesSavesAndOffersTheSnsShare() throws Exception {
        RootTabLayoutActivity main = App.startToMainTabs();
        ArticleActivity article = Ui.launch(ArticleActivity.newIntentWithArticleId(main, "a002"));
        View bar = article.findViewById(R.id.article_under_view);
        // a002 starts unsaved, so the bar first shows favorite_off.
        Ui.waitUntil("the saved state", () -> icon(bar) == R.drawable.favorite_off);
        // Saved meanwhile elsewhere (another device of this user): the save is answered "already saved".
        HttpURLConnection other = (HttpURLConnection) new URL(article.getString(R.string.base_url) + "user/article").openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write(("query=insert&article_id=a002&curation_id="
                + new CurationIdHolder(article).getCurationId()).getBytes(StandardCharsets.UTF_8));
        // A 200 confirms the insert before the app's own save is tried.
        assertEquals(200, other.getResponseCode());
        // The app's save now meets an existing save: the icon turns on and the toast reports
        // already saved.
        tap(bar.findViewById(R.id.layer_save_article));
        Ui.waitUntil("the already-saved answer", () -> icon(bar) == R.drawable.favorite_on);
        assertEquals(article.getString(R.string.article_unsave_article_already_saved), ShadowToast.getTextOfLatestToast());

        // A second tap removes the save.
        tap(bar.findViewById(R.id.layer_save_article));
        Ui.waitUntil("the unsaved state", () -> icon(bar) == R.drawable.favorite_off);
        assertEquals(article.getString(R.string.article_delete_done), ShadowToast.getTextOfLatestToast());

        // A third tap saves for real and starts the SNS share dialog; by the time the start is
        // seen, the icon is already on.
        tap(bar.findViewById(R.id.layer_save_article));
        Intent next = Ui.nextStarted(article);
        assertEquals(R.drawable.favorite_on, icon(bar));
        assertEquals(SnsArticleShareDialogActivity.class.getName(), next.getComponent().getClassName());
        SnsArticleShareDialogActivity sns = Ui.launch(next);
        // shareItems is declared on SnsShareDialogActivity, so the field is taken from that class
        // and read on the subclass instance.
        Field items = SnsShareDialogActivity.class.getDeclaredField("shareItems");
        items.setAccessible(true);
        // Buttons are tapped only after the share texts have loaded.
        Ui.waitUntil("the share texts", () -> getQuietly(items, sns) != null);
        tap(sns.findViewById(R.id.button_line));
        Intent line = Ui.nextStarted(sns);
        assertTrue(line.getDataString().startsWith("line://msg/text/"));
        assertTrue(line.getDataString().contains("a002.html"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET); // granted at install
        tap(sns.findViewById(R.id.button_facebook));
        // button_facebook starts an activity whose class is in the com.facebook. package.
        assertTrue(Ui.nextStarted(sns).getComponent().getClassName().startsWith("com.facebook."));
    }

    @Test
    public void cardsClipUpToTheLimitAskForAReviewOnceAndUnclip() throws Exception {
        RootTabLayoutActivity main = App.startToMainTabs();
        RecyclerView feed = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeSectionListFragment) {
                feed = f.getView().findViewById(R.id.home_recycler_view);
            }
        }
        RecyclerView list = feed;
        // More than one child means the feed has rows beyond the first.
        Ui.waitUntil("the home feed", () -> list.getChildCount() > 1);
        GridView grid = null;
        for (int i = 0; grid == null; i++) {
            grid = list.getChildAt(i).findViewById(R.id.home_persona_grid);
        }
        // The first persona grid holds nine cards: eight clip, and the ninth runs into the limit.
        assertEquals(9, grid.getAdapter().getCount());
        ClipArticleButton[] clips = new ClipArticleButton[9];
        for (int i = 0; i < 9; i++) {
            ClipArticleButton clip = ArticleTest.find(grid.getAdapter().getView(i, null, grid), ClipArticleButton.class);
            // the requester shares its params: a select still queued would go out with the save's
            Ui.waitForQueuedRequests();
            assertEquals(CLIP_STATUS.UNSAVED, clip.getState());
            tap(clip);
            // i == 8 is the ninth card: it stays unsaved, and a toast appears in place of the
            // clipped state.
            boolean overLimit = i == 8;
            Ui.waitUntil("the card clipped", () -> overLimit ? ShadowToast.shownToastCount() > 0
                    : clip.getState() == CLIP_STATUS.ALREADY_SAVED);
            // The review prompt follows only the third clip, i == 2.
            if (i == 2) {
                assertEquals(SavedReviewAlertActivity.class.getName(), Ui.nextStarted(main).getComponent().getClassName());
            }
            clips[i] = clip;
        }
        // The latest toast carries the over-limit label.
        assertEquals(main.getString(R.string.article_list_unsave_label_over_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(CLIP_STATUS.UNSAVED, clips[8].getState());
        View ninth = grid.getAdapter().getView(8, null, grid);
        ninth.performClick();
        ArticleActivity article = Ui.launch(Ui.nextStarted(main));
        View bar = article.findViewById(R.id.article_under_view);
        Ui.waitUntil("the article's saved state", () -> icon(bar) == R.drawable.favorite_off);
        // Saving the ninth article from its own bar meets the same limit, with the bar's own
        // over-limit message.
        tap(bar.findViewById(R.id.layer_save_article));
        Ui.waitUntil("the over-limit answer", () -> article.getString(R.string.article_unsave_article_over_limit)
                .equals(ShadowToast.getTextOfLatestToast()));
        // Takes every start queued on the article; none may be the review prompt, which was
        // already shown once.
        for (Intent started; (started = shadowOf(article).getNextStartedActivity()) != null; ) {
            assertNotEquals(SavedReviewAlertActivity.class.getName(), String.valueOf(started.getComponent())); // asked once only
        }

        // Tapping the first card again unclips it, back to UNSAVED.
        tap(clips[0]);
        Ui.waitUntil("the card unclipped", () -> clips[0].getState() == CLIP_STATUS.UNSAVED);
    }

    /**
     * Lets a lambda read a reflected field: IllegalAccessException is checked, so it is rethrown
     * as an AssertionError.
     */
    static Object getQuietly(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
