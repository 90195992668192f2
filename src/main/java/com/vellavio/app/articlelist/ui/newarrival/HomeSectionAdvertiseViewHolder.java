/*
 * Shows one ad row by loading a server page into a WebView with JavaScript enabled. The
 * constructor binds the view and attaches a chrome client that only logs load progress and
 * JavaScript alerts. It then requests base_url plus ad/newArticleAd, with the caller's index as a
 * query parameter and a device_idfa header read from stored preferences.
 */
package com.vellavio.app.articlelist.ui.newarrival;

import android.content.Context;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.Logger;
import com.vellavio.util.PreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 広告表示
 *
 */
public class HomeSectionAdvertiseViewHolder extends AbstractHomeSectionViewHolder {

  @BindView(R.id.new_article_ad_view)
  WebView mAdWebview;

  public HomeSectionAdvertiseViewHolder(Context applicationContext, View itemView, int adCount) {
    super(applicationContext,itemView);
    ButterKnife.bind(this,itemView);
    WebSettings settings = mAdWebview.getSettings();
    settings.setJavaScriptEnabled(true);
    mAdWebview.setWebChromeClient(new MyWebChromeClient());
    Map<String,String> headers = new HashMap<>();
    String idfa = PreferenceUtil.getString(PlatApplication.getAppContext(), "idfa", "idfa", "");
    // The header is sent even when the stored value is the empty default; only a null result
    // leaves it out.
    if(idfa != null)
      headers.put("device_idfa", idfa);
    String base_url = applicationContext.getResources().getString(R.string.base_url);
    // For example, with adCount 2 the request goes to base_url followed by
    // ad/newArticleAd?index=2.
    mAdWebview.loadUrl(base_url + "ad/newArticleAd?index=" + adCount, headers);
  }

  class MyWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      Logger.debug(this,"progress:" + newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      Logger.debug(this,"onJsAlert:"  + result + ",message:" + message);
      // Returning the superclass result leaves the alert to the default WebView handling.
      return super.onJsAlert(view, url, message, result);
    }
  }
}
