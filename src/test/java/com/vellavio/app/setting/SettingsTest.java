/*
 * Robolectric tests of the settings tab. Each test starts from a device that has finished the
 * tutorial and is on the main tabs with the fourth tab selected. The test taps one menu item and
 * checks what that item starts: web pages with their title and URL, the about, provider and
 * support screens, a theme colour that restarts the app through the splash, the notification
 * switch that decides whether pushes are posted, and the feedback form. The setup fills the shared
 * `tabs` and `menu` fields, and every `tap` reads the next intent that `tabs` started.
 */
package com.vellavio.app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.splash.PushAndLinkTest;
import com.vellavio.app.splash.RegisterTest;
import com.vellavio.app.splash.ui.SplashActivity;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The main tab activity launched in setup; `tap` reads the intents it starts.
     */
    private RootTabLayoutActivity tabs;
    /**
     * The settings menu layout. It exists only after the settings tab has been selected and the
     * looper has run.
     */
    private View menu;

    /**
     * The bottom bar is found by position rather than by id, because the home tab has a tab_layout
     * of its own. Child 1 of the pager's parent is the bar below the pager.
     */
    static TabLayout tabBar(Activity tabs) {
        return (TabLayout) ((ViewGroup) tabs.findViewById(R.id.pager).getParent()).getChildAt(1);
    }

    @Before
    public void settingsTab() throws Exception {
        // The order matters: `newDevice` clears the cached uuid and starts recording created
        // activities before `App.start`. `finishTutorial` then makes the server count the tutorial
        // as done. The next splash therefore goes straight to the main tabs, which `nextScreen`
        // returns after skipping any permission request.
        RegisterTest.newDevice();
        RegisterTest.finishTutorial(App.start());
        tabs = Ui.launch(RegisterTest.nextScreen(Ui.launch(App.launcherIntent())));
        // Destroys the splash and other finished screens so they stop listening on the bus.
        RegisterTest.closeFinished();
        // Tab index 3 is the fourth tab, the last of ホーム, マップ, 保存リスト, 設定 in the bar order checked
        // in RegisterTest.
        tabBar(tabs).getTabAt(3).select();
        // Without this idle the settings fragment is not attached yet, and `menu` would be null.
        shadowOf(Looper.getMainLooper()).idle();
        menu = tabs.findViewById(R.id.setting_menu_layout);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static uuid cache so the next test starts as a new device.
        RegisterTest.forgetDevice();
    }

    /**
     * Clicks a menu item and returns the intent the main tabs started next, with a location
     * permission request passed over.
     */
    private Intent tap(int item) {
        menu.findViewById(item).performClick();
        return RegisterTest.nextScreen(tabs);
    }

    @Test
    public void itemsOpenTheirPages() {
        String base = tabs.getString(R.string.base_url);
        // Each page is checked by its toolbar title and by the URL its WebView last loaded, both
        // relative to base_url.
        RegisterTest.assertPage(tap(R.id.setting_news), "お知らせ", base + "settings/news/top");
        RegisterTest.assertPage(tap(R.id.setting_terms), "利用規約", base + "alpinestorage/html/ios/about_regulation.html");
        RegisterTest.assertPage(tap(R.id.setting_personal_information), "個人情報の取り扱い", base + "alpinestorage/html/android/about_privateInfo.html");
        RegisterTest.assertPage(tap(R.id.setting_provision_infomation), "情報提供について", base + "alpinestorage/html/common/etc.html");
        // Contact is a screen of its own, so the FAQ page is read from what the contact activity
        // starts, not from `tabs`.
        Activity contact = Ui.launch(tap(R.id.setting_contact));
        contact.findViewById(R.id.faq_support_button).performClick();
        RegisterTest.assertPage(RegisterTest.nextScreen(contact), "よくある質問", base + "alpinestorage/html/ios/about_question.html");
        // This item only has its action checked: the started intent is ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, tap(R.id.setting_use_app).getAction());
        assertEquals("2.5.8", ((TextView) menu.findViewById(R.id.setting_version)).getText().toString());
    }

    @Test
    public void aboutLeadsToTheArticleProvidersAndTheSupportPage() {
        Activity about = Ui.launch(tap(R.id.setting_about_plat));
        about.findViewById(R.id.about_provider_list).performClick();
        // The provider list fills in asynchronously. Its adapter is null until loaded, so the
        // count is read only after the wait.
        ListView list = Ui.launch(RegisterTest.nextScreen(about)).findViewById(R.id.provider_list);
        Ui.waitUntil("the providers", () -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(Ui.texts(list), Ui.texts(list).contains("まちある記編集部"));

        about.findViewById(R.id.about_support).performClick();
        Activity support = Ui.launch(RegisterTest.nextScreen(about));
        support.findViewById(R.id.support_number_button).performClick();
        // The support button's started intent carries the browser intent inside its EXTRA_INTENT
        // extra, so the URL is read from that inner intent.
        Intent browse = RegisterTest.nextScreen(support).getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the prefix is compared, so extra query parameters after `service` still pass.
        assertTrue(browse.getDataString(), browse.getDataString().startsWith(support.getString(R.string.supportBaseUrl)
                + "gateway/faq/number?service=android_curation"));
    }

    @Test
    public void chosenThemeColourRestartsThroughSplashWithIt() throws Exception {
        Activity theme = Ui.launch(tap(R.id.setting_theme_color));
        RecyclerView colours = theme.findViewById(R.id.recyclerview);
        // Five colours are offered. Adapter position 1 is the second one, whose decide button must
        // store `#E4572E`.
        assertEquals(5, colours.getAdapter().getItemCount());
        colours.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_decide_color).performClick();
        assertEquals("#E4572E", UserPreferenceHolder.getThemeColorCode());
        Intent restart = RegisterTest.nextScreen(theme);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The finishes of the theme screen and the tabs are posted, so the looper runs before both
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(theme.isFinishing() && tabs.isFinishing());
        RegisterTest.closeFinished();

        // The restart intent starts the splash, and the screen the splash starts next must be the
        // main tabs again.
        Activity again = Ui.launch(RegisterTest.nextScreen(Ui.launch(restart)));
        assertEquals(RootTabLayoutActivity.class, again.getClass());
        // The home tab label's text colour shows that the new tabs read the stored theme colour.
        TextView home = tabBar(again).getTabAt(0).getCustomView().findViewById(R.id.text_tab);
        assertEquals(Color.parseColor("#E4572E"), home.getCurrentTextColor());
    }

    @Test
    public void notificationSwitchDecidesWhetherAPushIsShown() {
        // The switch starts checked. Each click flips it, and the first click also turns
        // `isNotificationOn` false.
        SwitchCompat on = Ui.launch(tap(R.id.setting_notification)).findViewById(R.id.dev_switch_show_dev_only);
        assertTrue(on.isChecked());
        on.performClick();
        assertFalse(UserPreferenceHolder.isNotificationOn());
        // `push` returns all posted notifications: none while the switch is off, and one after it
        // is switched back on.
        assertEquals(0, PushAndLinkTest.push("odekakeconcier://news").size());
        on.performClick();
        assertEquals(1, PushAndLinkTest.push("odekakeconcier://news").size());
    }

    @Test
    public void feedbackIsSentAndAnEmptyCommentRefused() {
        Activity feedback = Ui.launch(tap(R.id.setting_feedback));
        EditText input = ((TextInputLayout) feedback.findViewById(R.id.feedback_input_text)).getEditText();
        // Spaces, an ideographic space (U+3000) and a newline count as empty, so sending is
        // refused with a toast.
        input.setText(" \u3000\n");
        feedback.findViewById(R.id.feedback_send_button).performClick();
        assertEquals("入力してください", ShadowToast.getTextOfLatestToast());
        input.setText("駐車場の空き情報もほしいです");
        feedback.findViewById(R.id.feedback_send_button).performClick();
        // Sending is asynchronous, so the test waits for the success toast; the input is cleared
        // afterwards.
        Ui.waitUntil("the answer", () -> "送信しました".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", input.getText().toString());
    }
}
