/*
 * Robolectric tests of how a message from outside leads to a screen. A push posts a notification
 * whose tap intent, run through the splash chain, opens its target, and custom-scheme and web
 * links open their screens. `push` feeds a data map straight to the messaging service and reads
 * back what the shadow NotificationManager holds. `opened` resolves and starts an intent as the
 * system would, then returns what comes next, so both tests can follow a tap or a link to the
 * screen it opens. Every test begins with a registered device past the tutorial.
 */
package com.vellavio.app.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.messaging.RemoteMessage;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.setting.ui.InformationActivity;
import com.vellavio.gcm.PlatAlpineFirebaseMessagingService;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.testing.App;
import com.vellavio.testing.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PushAndLinkTest {
    @Before
    public void registeredUser() throws Exception {
        RegisterTest.newDevice();
        RegisterTest.finishTutorial(App.start());
    }

    @After
    public void tearDown() throws Exception {
        RegisterTest.forgetDevice();
    }

    /** Starts the intent as the system would (the activity its filter picks) and returns what the splash chain opens. */
    static Intent opened(Intent intent) throws Exception {
        // A link intent carries no component. The activity is picked from the manifest's filters,
        // the way the system resolves it.
        if (intent.getComponent() == null) {
            intent.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager()
                    .resolveActivity(intent, 0).activityInfo.name);
        }
        // The screen started next is read before the finished splash is destroyed, so no stale
        // screen lingers between calls.
        Intent next = RegisterTest.nextScreen(Ui.launch(intent));
        RegisterTest.closeFinished();
        return next;
    }

    /**
     * The article title arrives asynchronously, so the test polls the toolbar. `String.valueOf`
     * turns a null title into "null", which never matches.
     */
    static void assertArticleShown(Intent intent, String title) {
        Toolbar toolbar = Ui.launch(intent).findViewById(R.id.tool_bar);
        Ui.waitUntil("the article " + title, () -> title.contentEquals(String.valueOf(toolbar.getTitle())));
    }

    /**
     * A null url leaves the key out of the data entirely, rather than storing a null value.
     */
    public static List<Notification> push(String url) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "新着のおでかけ情報");
        data.put("message", "今週末のおすすめ");
        if (url != null) {
            data.put("url", url);
        }
        // A fresh service is built and created on every call, and its `onMessageReceived` is
        // called directly.
        Robolectric.buildService(PlatAlpineFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        // This returns every notification currently posted. Because each push replaces the
        // previous one, the list holds one entry after any push.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void pushShowsANotificationWhoseTapOpensItsTarget() throws Exception {
        // one notification id: each push replaces the last (a push without a url first, as Robolectric keeps old extras)
        Intent tap = shadowOf(push(null).get(0).contentIntent).getSavedIntent();
        // A push without a url opens the main tabs.
        assertEquals(RootTabLayoutActivity.class.getName(), opened(tap).getComponent().getClassName());
        tap = shadowOf(push("odekakeconcier://news").get(0).contentIntent).getSavedIntent();
        // The news link opens the information screen.
        assertEquals(InformationActivity.class.getName(), opened(tap).getComponent().getClassName());

        List<Notification> shown = push("odekakeconcier://article?id=a001");
        assertEquals(1, shown.size());
        assertEquals("新着のおでかけ情報", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("今週末のおすすめ", shadowOf(shown.get(0)).getContentText().toString());
        tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The tap intent marks its origin with launch_type "push".
        assertEquals("push", tap.getStringExtra("launch_type"));
        Intent next = opened(tap);
        // The `id` query value a001 is passed on as the article_id extra.
        assertEquals("a001", next.getStringExtra("article_id"));
        assertArticleShown(next, "丸の内で過ごす休日の午後");
    }

    @Test
    public void deepLinksOpenTheirScreens() throws Exception {
        Intent next = opened(new Intent(Intent.ACTION_VIEW, Uri.parse("odekakeconcier://article?id=a002")));
        assertEquals("a002", next.getStringExtra("article_id"));
        assertArticleShown(next, "公園ランチの決定版");
        // the list hosts name no screen of their own: the splash goes on to the main tabs
        next = opened(new Intent(Intent.ACTION_VIEW, Uri.parse("odekakeconcier://articlelist?label_id=l1&label_name=x&label_type=genre")));
        assertEquals(RootTabLayoutActivity.class.getName(), next.getComponent().getClassName());
        // A location link with lat, lon, radius and spot name likewise ends on the main tabs.
        next = opened(new Intent(Intent.ACTION_VIEW, Uri.parse("odekakeconcier://locate-articlelist?lat=35.68&lon=139.76&radius=1000&spot_name=x")));
        assertEquals(RootTabLayoutActivity.class.getName(), next.getComponent().getClassName());

        // A web URL is resolved the same way but launched directly, and the resolved activity must
        // show the article itself.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://touch.portal.example/article/detail?id=a003"));
        web.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(web, 0).activityInfo.name);
        assertArticleShown(web, "銀座で見つける手仕事の器");
    }
}
