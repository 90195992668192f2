/*
 * Maps a push launch intent to the screen it should open. The constructor reads the "url" extra,
 * parses it, and picks a target by the URI host. "article" opens ArticleActivity with the id query
 * parameter, "news" opens InformationActivity, and any other host opens RootTabLayoutActivity.
 * With no url, no intent is built, so callers check hasIntent before getIntent.
 */
package com.vellavio.gcm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.setting.ui.InformationActivity;

public class PushParser {
    enum SchemaType {
        ARTICLE("article"),
        NEWS("news"),
        NONE("");

        String value;

        SchemaType(String value) {
            this.value = value;
        }

        /**
         * A null host gives NONE. An empty host also matches NONE through its empty value, and
         * unknown hosts fall through to NONE.
         */
        static SchemaType fromHost(String host) {
            if(host == null) return NONE;

            for(SchemaType type : SchemaType.values()) {
                if(host.equals(type.value)) {
                    return type;
                }
            }
            return NONE;
        }
    }

    private SchemaType schemaType = SchemaType.NONE;
    private Uri uri;
    private Intent resultIntent;
    private final Context context;

    public PushParser(PlatActivity context, Intent intent) {
        // Requires an intent with extras, and a url extra that is not a String throws
        // ClassCastException.
        String url = (String) intent.getExtras().get("url");
        uri = url == null ? null : Uri.parse(url);
        this.context = context;
        resolveIntent();
    }

    public static boolean isPushLaunch(Intent intent) {
        // True only when the launch_type extra equals "push", which
        // PlatAlpineFirebaseMessagingService adds to every notification intent it builds.
        return intent != null && intent.getExtras() != null && intent.getExtras().get(PlatAlpineFirebaseMessagingService.LAUNCH_TYPE_KEY) != null
            && intent.getExtras().get(PlatAlpineFirebaseMessagingService.LAUNCH_TYPE_KEY).equals(PlatAlpineFirebaseMessagingService.PUSH_LAUNCH_TYPE);
    }
    private void resolveIntent() {
        if(uri == null) {
            return;
        }
        schemaType = SchemaType.fromHost(uri.getHost());
        Intent intent = null;
        switch (schemaType) {
            case ARTICLE:
                // Null when the URI has no id parameter, and it is passed on unchanged.
                String articleId = uri.getQueryParameter("id");
                intent = ArticleActivity.newIntentWithArticleId(context, articleId);
                break;
            case NEWS:
                intent = InformationActivity.newIntent(context);
                break;
            default:
                // Reached for NONE, so any parsed url with an unknown host still yields an intent.
                intent = RootTabLayoutActivity.createIntent(context);
                break;
        }
        this.resultIntent = intent;
    }

    public Intent getIntent() {
        return resultIntent;
    }


    public boolean hasIntent() {
        return resultIntent != null;
    }
}
