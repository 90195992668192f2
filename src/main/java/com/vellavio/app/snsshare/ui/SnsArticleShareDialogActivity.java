/*
 * Opens the share dialog for one saved article. createIntent puts the article in the intent.
 * onCreate sets up the base dialog, injects the Bus and the ShareSNSRequester, retitles the
 * dialog, registers on the bus and asks the requester to share the article. The reply arrives as a
 * ShareMainSnsEvent and fills the base class's share items.
 */
package com.vellavio.app.snsshare.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.event.ShareMainSnsEvent;
import com.vellavio.model.requester.ShareSNSRequester;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SnsArticleShareDialogActivity extends SnsShareDialogActivity {

    @Inject
    Bus bus;

    @Inject
    ShareSNSRequester shareRequester;

    /**
     * 使用可能なIntentオブジェクトを生成して返す。
     *
     * @param context コンテキスト。
     * @param target 対象の記事。
     * @return 使用可能なIntentオブジェクト。
     */
    public static Intent createIntent(Context context, Article target) {
        Intent intent = new Intent(context, SnsArticleShareDialogActivity.class);
        // Stored under "intent_article" and read back in shareArticle with getSerializableExtra,
        // so the key and the Serializable form have to match in both places.
        intent.putExtra("intent_article", target);
        return intent;
    }

    void shareArticle() {
        Article target = (Article) getIntent().getSerializableExtra("intent_article");
        shareRequester.shareArticle(this, target);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the layout, so the title lookup below can find its view.
        super.onCreate(savedInstanceState);
        ((PlatApplication) getApplication()).inject(this);

        TextView txtTitle = findViewById(R.id.sns_share_dialog_title);
        txtTitle.setText(R.string.sns_share_dialog_saved_article);

        // Registered before the share request so that a reply posted on the bus finds this
        // activity subscribed; it is unregistered in onDestroy.
        bus.register(this);
        shareArticle();
    }

    @Override
    @Subscribe
    public void onFetchSnsItems(ShareMainSnsEvent e) {
        super.onFetchSnsItems(e);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
