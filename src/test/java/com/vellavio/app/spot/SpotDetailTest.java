/*
 * Robolectric tests of the spot and event detail screens. Each detail is opened from an entity
 * parsed out of minimal JSON and fills in from the backend, so every check waits for texts such as
 * the nearby parking. The spot test also toggles the save button, which answers with toasts. Three
 * saves in a row lead the detail to start the saved-review alert.
 */
package com.vellavio.app.spot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.vellavio.app.review.ui.SavedReviewAlertActivity;
import com.vellavio.app.spot.ui.EventSpotDetailActivity;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.app.spot.ui.component.SaveSpotButton;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.EventSpot;
import com.vellavio.model.entity.Spot;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpotDetailTest {
    @Test
    public void spotDetailShowsTheSpotAndSavesThenUnsaves() throws Exception {
        android.app.Activity tabs = App.start();
        // Only the code, name and coordinates are given; the rest of the detail is loaded for the
        // code.
        Spot spot = new Gson().fromJson("{\"code\":\"13-S0001\",\"name\":\"丸の内ガーデンテラス\",\"coord\":{\"lat\":35.6812,\"lon\":139.7671}}", Spot.class);
        SpotDetailActivity detail = Ui.launch(SpotDetailActivity.createIntent(tabs, spot, false));
        Ui.waitUntil("the detail and its parking", () -> Ui.texts(detail.getWindow().getDecorView()).contains("丸の内第1パーキング")
                && Ui.texts(detail.getWindow().getDecorView()).contains("東京都千代田区丸の内1-1"));
        SaveSpotButton save = detail.findViewById(R.id.button_save_spot);
        // A non-null background serves as the sign that the saved state has been loaded and the
        // button drawn.
        Ui.waitUntil("the saved state", () -> save.getBackground() != null);
        assertFalse(save.isAlreadySaved());
        save.performClick();
        // Saving is asynchronous, so `isAlreadySaved` is polled until it turns true.
        Ui.waitUntil("the save", save::isAlreadySaved);
        assertEquals(detail.getString(R.string.spot_saved_done), ShadowToast.getTextOfLatestToast());
        save.performClick();
        Ui.waitUntil("the unsave", () -> !save.isAlreadySaved());
        assertEquals(detail.getString(R.string.spot_delete_done), ShadowToast.getTextOfLatestToast());

        // Two more spots saved make the third save, which asks for a review.
        SpotDetailActivity last = null;
        for (String code : new String[]{"13-S0002", "13-S0003"}) {
            // These spots have empty coordinates; their details still load by code.
            last = Ui.launch(SpotDetailActivity.createIntent(tabs, new Gson().fromJson("{\"code\":\"" + code + "\",\"coord\":{}}", Spot.class), false));
            SaveSpotButton button = last.findViewById(R.id.button_save_spot);
            // A final copy of `last`, so the wait's lambda can read it.
            SpotDetailActivity shown = last;
            // The 営業時間 text appears once the detail has loaded, so the save is pressed only after
            // that.
            Ui.waitUntil("the detail of " + code, () -> button.getBackground() != null && Ui.texts(shown.getWindow().getDecorView()).contains("営業時間"));
            button.performClick();
            Ui.waitUntil("the save of " + code, button::isAlreadySaved);
        }
        // The review alert is read from `last`, since that is the activity whose save started it.
        assertEquals(SavedReviewAlertActivity.class.getName(), Ui.nextStarted(last).getComponent().getClassName());
    }

    @Test
    public void eventDetailShowsTheEvent() throws Exception {
        android.app.Activity start = App.start();
        EventSpot event = new Gson().fromJson("{\"code\":\"13-E0001\",\"name\":\"浅草ほおずき縁日\",\"coord\":{\"lat\":35.7148,\"lon\":139.7967}}", EventSpot.class);
        // Like the spot detail, the event detail waits for its parking and its description text to
        // load.
        EventSpotDetailActivity detail = Ui.launch(EventSpotDetailActivity.createIntent(start, event));
        Ui.waitUntil("the event and its parking", () -> Ui.texts(detail.getWindow().getDecorView()).contains("浅草駅前パーキング")
                && Ui.texts(detail.getWindow().getDecorView()).contains("屋台と縁日遊びが並ぶ季節の催し。"));
    }
}
