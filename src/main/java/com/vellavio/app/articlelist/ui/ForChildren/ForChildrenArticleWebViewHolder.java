/*
 * Shows an ad page in a WebView as one row of the children's article list. The constructor binds
 * the WebView, turns on JavaScript, and installs a chrome client that only logs alerts and load
 * progress. It then loads a page under the app's base URL, passing the row position as the index
 * query parameter and a value read from preferences as an extra header.
 */
package com.vellavio.app.articlelist.ui.ForChildren;

import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.Logger;
import com.vellavio.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 子供向け記事リストの広告WebViewのViewHolder
 */

public class ForChildrenArticleWebViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.for_children_article_ad_view)
    WebView mAdWebview;

    public ForChildrenArticleWebViewHolder(Context context, View v, int position) {
        super(v);
        ButterKnife.bind(this, v);
        WebSettings webSettings = mAdWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mAdWebview.setWebChromeClient(new MyWebChromeClient());
        Map<String, String> additionalHttpHeaders = new HashMap<>();
        // Reads the "idfa" key from the "idfa" preference file, with "" as the default when
        // nothing is stored.
        String str = PreferenceUtil.getString(PlatApplication.getAppContext(), "idfa", "idfa", "");
        if (str != null) {
            additionalHttpHeaders.put("device_idfa", str);
        }
        // For example, position 3 loads base_url followed by ad/rasingChildrenArticleAd?index=3.
        // base_url must end with a slash for the path to join correctly.
        String getURLstr = context.getResources().getString(R.string.base_url) + "ad/rasingChildrenArticleAd?index=" + position;
        mAdWebview.loadUrl(getURLstr, additionalHttpHeaders);
    }

    /**
     * Alerts are logged and then handled by the default WebChromeClient behavior; progress updates
     * are only logged.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.debug(this, "onJsAlert:" + result + ",message:" + message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView webview, int progress) {
            Logger.debug(this, "progress:" + progress);
        }
    }
}
