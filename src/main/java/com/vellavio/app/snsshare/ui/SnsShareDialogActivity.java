/*
 * Base for the SNS share dialogs. It shows a dialog layout with LINE, Twitter and Facebook buttons
 * and a close button, and waits for a subclass to supply the share items. Subclasses register on
 * the bus and pass ShareMainSnsEvent replies to onFetchSnsItems, which keeps the item list; until
 * then the SNS buttons do nothing. LINE and Twitter open a share URL through an ACTION_VIEW
 * intent, while Facebook goes through the Facebook SDK share dialog, whose result comes back
 * through onActivityResult and the stored CallbackManager.
 */
package com.vellavio.app.snsshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.model.entity.SnsShareItems;
import com.vellavio.model.entity.SnsShareItems.SnsType;
import com.vellavio.model.event.ShareMainSnsEvent;
import com.vellavio.util.Logger;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.material.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

/**
 * SNS共有ダイアログの抽象基底タイプ。
 */
public abstract class SnsShareDialogActivity extends PlatActivity {

    @BindView(R.id.container)
    ViewGroup container;

    /**
     * Null until a successful ShareMainSnsEvent for this activity arrives; the three SNS handlers
     * test it and ignore taps while it is null.
     */
    List<SnsShareItems.SnsShareItem> shareItems;
    /**
     * Created on each Facebook tap and kept so that onActivityResult can forward the SDK's result;
     * it stays null if Facebook was never tapped.
     */
    private CallbackManager callbackManager;

    /**
     * Starts the given intent from another activity with a fade in and a fade out. R here is the
     * imported material library class that supplies these animations, which is why this app's own
     * resources are written with their full package elsewhere.
     */
    public static void startActivityWithFade(Activity from, Intent intent) {
        ContextCompat.startActivity(from, intent,
                ActivityOptionsCompat.makeCustomAnimation(from,
                        R.anim.abc_fade_in,
                        R.anim.abc_fade_out).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.vellavio.local.odekakeconcier.R.layout.activity_snsshare_dialog);
        // Binding has to follow setContentView, since ButterKnife looks up the views and click
        // targets in the layout just set.
        ButterKnife.bind(this);
    }

    /**
     * Giving the container its own click handler makes it take taps inside the dialog, so they do
     * not fall through to the root handler that closes it.
     */
    @OnClick(com.vellavio.local.odekakeconcier.R.id.container)
    public void onClickContainer(View v) {
        // do nothing.
    }

    /**
     * A tap on the area around the dialog closes it.
     */
    @OnClick(com.vellavio.local.odekakeconcier.R.id.root)
    public void onClickRootView(View v) {
        finish();
    }

    @OnClick(com.vellavio.local.odekakeconcier.R.id.button_close)
    public void onClickCloseButton(View v) {
        finish();
    }

    @OnClick(com.vellavio.local.odekakeconcier.R.id.button_line)
    public void onClickLine(View v) {
        if (shareItems == null) {
            return; // データが来ていない場合は無効。
        }
        // The item for the wanted type is picked from the fetched list. Analytics is sent before
        // the share is tried, so it is recorded even if no app can open the URL.
        SnsShareItems.SnsShareItem item = SnsType.getItemFromList(SnsType.Line, shareItems);
        getAnalyticsSender().sendShareSnsDetail(this,
                item.getType(), item.getText(), item.getUrl());
        // The share URL is built by the SnsType that matches the item and opened with ACTION_VIEW;
        // any exception from startActivity, such as no app for the URL, becomes an error toast.
        String uri = SnsType.valueof(item).getShareUrl(item);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            showToast(com.vellavio.local.odekakeconcier.R.string.snsshare_failed_error);
        }
    }

    @OnClick(com.vellavio.local.odekakeconcier.R.id.button_twitter)
    public void onClickTwitter(View v) {
        if (shareItems == null) {
            return; // データが来ていない場合は無効。
        }
        // Same path as LINE with the Twitter item: analytics, the share URL from the matching
        // SnsType, then ACTION_VIEW, with an error toast if starting it throws.
        SnsShareItems.SnsShareItem item = SnsType.getItemFromList(SnsType.Twitter, shareItems);
        getAnalyticsSender().sendShareSnsDetail(this,
                item.getType(), item.getText(), item.getUrl());
        String uri = SnsType.valueof(item).getShareUrl(item);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            showToast(com.vellavio.local.odekakeconcier.R.string.snsshare_failed_error);
        }
    }

    @OnClick(com.vellavio.local.odekakeconcier.R.id.button_facebook)
    public void onClickFacebook(View v) {
        if (shareItems == null) {
            return; // データが来ていない場合は無効。
        }

        SnsShareItems.SnsShareItem item = SnsType.getItemFromList(SnsType.Facebook, shareItems);
        getAnalyticsSender().sendShareSnsDetail(this,
                item.getType(), item.getText(), item.getUrl());

        // A fresh CallbackManager is made on each tap and replaces any earlier one in the field;
        // the callback only logs success, cancel and errors.
        this.callbackManager = CallbackManager.Factory.create();

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Logger.verboseObject(this, result);
            }

            @Override
            public void onCancel() {
                Logger.verbose(this, "cancel");
            }

            @Override
            public void onError(FacebookException e) {
                Logger.logException(e);
            }
        });
        // When the SDK cannot show a link share, no dialog appears and the tap has no visible
        // effect beyond the analytics already sent.
        if (ShareDialog.canShow(ShareLinkContent.class)) {

            // The raw text and URL are kept as fallbacks in case decoding below throws.
            String title = item.getText();
            String uri = item.getUrl();

            try {
                // URLDecoder turns "%2B" into "+" and a literal "+" into a space, so the next line
                // re-escapes the plus signs that came from "%2B": for example, "a%2Bb" decodes to
                // "a+b" and becomes "a%2bb".
                title = URLDecoder.decode(item.getText(), "UTF-8");
                uri = URLDecoder.decode(item.getUrl(), "UTF-8");
                uri = uri.replace("+", "%2b");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                URLEncoder.encode(uri, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // This also runs when decoding threw, so a URL left undecoded still has its plus signs
            // escaped before it is parsed.
            uri = uri.replaceAll("\\+", "%2b");

            Uri u = Uri.parse(uri);

            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentUrl(u)
                    .build();
            Logger.verboseObject(this, linkContent);
            Logger.verbose(this, linkContent.getContentTitle());
            Logger.verbose(this, linkContent.getContentDescription());
            Logger.verboseObject(this, linkContent.getContentUrl());

            shareDialog.show(linkContent);
        }
    }

    /**
     * SNS一覧Fetchイベントでコールされるコールバック。
     *
     * @param e データの格納された受信イベント。
     */
    public void onFetchSnsItems(ShareMainSnsEvent e) {
        // The bus is shared, so events meant for another activity are skipped here.
        if (!e.isOwnEvent(this)) {
            // 逃す。
            return;
        }
        // A failed fetch shows a network error toast and leaves shareItems unchanged, which is
        // null after a first failure, so the buttons stay inactive.
        if (!e.isSuccess()) {
            showToast(com.vellavio.local.odekakeconcier.R.string.string_network_error_without_retry);
            return;
        }
        // The event target is cast to SnsShareItems; a success event carrying another type would
        // throw ClassCastException here.
        shareItems = ((SnsShareItems) e.getTarget()).getItems();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with activateApp in onResume, so the Facebook SDK's app event logging follows the
        // activity's visibility.
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A CallbackManager exists only after a Facebook tap; otherwise the result goes only to
        // the base class.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
