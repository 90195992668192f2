/*
 * Manages push topic subscriptions and turns incoming data messages into a status bar
 * notification. When a message arrives and the user's notification setting is on, every data entry
 * is copied as a string extra into a SplashActivity intent. That intent is tagged with the launch
 * type extra that PushParser.isPushLaunch checks. It is then wrapped in a PendingIntent behind a
 * notification whose title and text come from the "title" and "message" keys. The static topic
 * helpers only forward to FirebaseMessaging.
 */
package com.vellavio.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.vellavio.PlatApplication;
import com.vellavio.app.splash.ui.SplashActivity;
import com.vellavio.hodler.UserPreferenceHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.UserPushTopic;
import com.vellavio.util.Logger;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.List;
import java.util.Map;

public class PlatAlpineFirebaseMessagingService extends FirebaseMessagingService {
    /*
     * トピック管理
     * "push" トピックを購読する
     */
    public static void subscribeToPushTopic() {
        // Subscription runs asynchronously, and its result is not observed here.
        FirebaseMessaging.getInstance().subscribeToTopic("push");
    }

    // regist_topic のみ購読し、それ以外のトピックは購読解除する
    public static void updateTopicSubscriptions(UserPushTopic userPushTopic) {
            // Returns without any change when the topic object reports itself invalid. Example:
            // topics [a, b, c] with regist topic b subscribes to b and unsubscribes from a and c.
            if(!userPushTopic.isValidate()) return;
            List<String> topics = userPushTopic.getTopics();
            for(String topic : topics) {
                Logger.debug(PlatAlpineFirebaseMessagingService.class,
                        "topic:" + topic);
                // Exact, case-sensitive match. If the regist topic is absent from the list, every
                // listed topic is unsubscribed.
                if(topic.equals(userPushTopic.getRegist_topic())) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topic);
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                }
            }
    }

    /**
     * PushParser reads both constants to tell a push launch from a normal one.
     */
    public static String LAUNCH_TYPE_KEY = "launch_type";
    public static String PUSH_LAUNCH_TYPE = "push";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Logger.info(this, "onMessageReceived"+remoteMessage);
        // The setting defaults to on when it was never saved, so a fresh install shows
        // notifications.
        if(!UserPreferenceHolder.isNotificationOn()) return;

        Context context = PlatApplication.getAppContext();

        Intent intent = SplashActivity.createIntent(context);
        // Only a message with a data map produces a notification.
        if(remoteMessage != null && remoteMessage.getData() != null) {

            Logger.info(this, "remoteMessage.getData():" + remoteMessage.getData().toString());

            // Every data value is passed on, including title and message, so the launched screen
            // sees the whole payload.
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            // Written after the loop, so a data key named launch_type is overwritten with the push
            // value.
            intent.putExtra(LAUNCH_TYPE_KEY, PUSH_LAUNCH_TYPE);

            // Request code 0 with FLAG_UPDATE_CURRENT means each new message updates the extras of
            // the same pending intent instead of creating another one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Either value is null when its key is missing from the payload.
            String title = remoteMessage.getData().get("title");
            String message = remoteMessage.getData().get("message");

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(pendingIntent);
            builder.setTicker(title);
            builder.setSmallIcon(R.mipmap.notification_icon_small);
            builder.setColor(ContextCompat.getColor(context, R.color.mainColor));
            builder.setContentTitle(title);
            builder.setContentText(message);
            builder.setDefaults(3);
            // Tapping the notification dismisses it.
            builder.setAutoCancel(true);
            // notificationを生成
            Notification notification = builder.build();
            // notificationをnotify
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            try {
                // Fixed id 0, so each message replaces the notification already shown instead of
                // stacking.
                notificationManager.notify(0, notification);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure the stack trace is printed and the success log below is skipped.
                return;
            }

            Logger.info(this, "notify done.");

        }
    }
}
