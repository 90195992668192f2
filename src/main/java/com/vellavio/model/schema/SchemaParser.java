/*
 * Turns an incoming deep-link URI into an Intent, deciding everything once in the constructor. The
 * URI host picks the screen type, and an articlelist host is then split into label or provider
 * lists by its label_type query value. An Intent is produced only for the article host, to
 * ArticleActivity, and for unrecognised hosts, to RootTabLayoutActivity; list and location hosts
 * and a null URI leave it null, which hasIntent reports as false.
 */
package com.vellavio.model.schema;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.util.LabelGroupSelector;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.model.entity.ArticleProvider;
import com.vellavio.model.entity.Label;
import com.vellavio.model.entity.LocattionInform;

public class SchemaParser {
    private final Context context;
    private Uri uri;
    private Intent intent;
    private SchemaType type = SchemaType.NONE;

    public SchemaParser(PlatActivity activity, Uri uri) {
        this.uri = uri;
        this.context = activity;

        // Runs after both fields are set, because resolution reads the context's resources as well
        // as the uri.
        resolveIntent();
    }

    private void resolveIntent() {
        // A null URI keeps type NONE and intent null, so hasIntent is false; this path does not
        // fall back to the root tab.
        if (uri == null) {
            return;
        }
        String host = uri.getHost();
        // Switching on a String throws NullPointerException when the URI has no host.
        switch (host) {
            case "article":
                type = SchemaType.ARTICLE;
                break;
            case "articlelist":
                type = SchemaType.LABEL_ARTICLELIST;
                break;
            case "locate-articlelist":
                type = SchemaType.LOCATE_ARTICLE_LIST;
                break;
            // Unknown hosts land here and later take the default branch that opens the root tab.
            default:
                type = SchemaType.NONE;
        }
        // Example: articlelist?label_type=X becomes PROVIDER_ARTICLELIST when LabelGroupSelector
        // recognises X as a provider type, and stays LABEL_ARTICLELIST otherwise.
        if (type == SchemaType.LABEL_ARTICLELIST) {
            //labelTYPEで種別チェック
            //ラベルかプロバイダーかを判定する
            Resources resources = context.getResources();
            String labelType = uri.getQueryParameter("label_type");//label_typeを読み取り
            boolean providerChk = LabelGroupSelector.isProviderLabel(resources, labelType);
            if (providerChk) {
                type = SchemaType.PROVIDER_ARTICLELIST;
            } else {
                type = SchemaType.LABEL_ARTICLELIST;
            }
        }

        switch (type) {
            case ARTICLE:
                String articleId = uri.getQueryParameter("id");
                // Example: article?id=123 yields an ArticleActivity intent for article ID 123; a
                // missing id passes null.
                intent = ArticleActivity.newIntentWithArticleId(context, articleId);
                break;
            case LABEL_ARTICLELIST:
                Label label = new Label();
                label.setId(uri.getQueryParameter("label_id"));
                label.setName(uri.getQueryParameter("label_name"));
                label.setType(uri.getQueryParameter("label_type"));
                break;
            case PROVIDER_ARTICLELIST:
                ArticleProvider articleProvider = new ArticleProvider();
                articleProvider.setId(uri.getQueryParameter("label_id"));
                articleProvider.setName(uri.getQueryParameter("label_name"));
                break;
            case LOCATE_ARTICLE_LIST:
                LocattionInform locattionInform = new LocattionInform();
                locattionInform.setLat(uri.getQueryParameter("lat"));
                locattionInform.setLon(uri.getQueryParameter("lon"));
                locattionInform.setRadius(uri.getQueryParameter("radius"));
                locattionInform.setSpotName(uri.getQueryParameter("spot_name"));
                break;
            case FEATURE:
                break;
            default:
                // Reached by NONE, i.e. unrecognised hosts; a null URI never gets here because
                // resolveIntent returned early.
                intent = RootTabLayoutActivity.createIntent(this.context);
                break;
        }
    }

    public Intent getIntent() {
        return this.intent;
    }

    public boolean hasIntent() {
        return this.intent != null;
    }

    enum SchemaType {
        FEATURE,
        ARTICLE,
        LABEL_ARTICLELIST,
        PROVIDER_ARTICLELIST,
        LOCATE_ARTICLE_LIST,
        NONE,
    }
}
