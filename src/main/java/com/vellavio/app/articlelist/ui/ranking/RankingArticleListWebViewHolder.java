/*
 * Shows one ad slot of the ranking list in a WebView. The constructor binds the WebView, enables
 * JavaScript and installs a chrome client that only logs. It then loads the ad page for the given
 * slot index with a device_idfa header taken from preferences. Loading happens once per holder,
 * not on each bind.
 */
package com.vellavio.app.articlelist.ui.ranking;

import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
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

public class RankingArticleListWebViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ranking_article_ad_view)
    WebView mAdWebView;

    public RankingArticleListWebViewHolder(Context context, View v, int index) {
        super(v);
        ButterKnife.bind(this, v);

        mAdWebView.getSettings().setJavaScriptEnabled(true);
        mAdWebView.setWebChromeClient(new RankingWebChromeClient());
        Map<String, String> headers = new HashMap<String, String>();

        // Reads the idfa value from preferences; the header is added whenever that result is not
        // null.
        String idfa = PreferenceUtil.getString(PlatApplication.getAppContext(), "idfa", "idfa", "");

        if(idfa != null) {
            headers.put("device_idfa", idfa);
        }

       // index is the adapter's pageIndex, 1 for the ad at position 5, so each slot can request
       // its own ad. The URL starts from the base_url string resource.
       mAdWebView.loadUrl(context.getResources().getString(R.string.base_url) + "ad/rankingArticleAd?index=" + index, headers);

    }


    class RankingWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(
                WebView view, String url, String message, final JsResult result) {
            // Alerts are logged and then left to the default WebChromeClient handling.
            Logger.debug(this, "onJsAlert:"+result+",message:"+message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.debug(this, "progress:"+newProgress);
        }
    }


}
