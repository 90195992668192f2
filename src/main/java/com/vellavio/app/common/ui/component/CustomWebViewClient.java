/*
 * Makes the WebView itself load every link it is asked to open, and reports each one as handled.
 */
package com.vellavio.app.common.ui.component;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {
  private final void loadUrlIfValid(WebView webView, String url) {
    if (webView != null && url != null) {
      webView.loadUrl(url);
    }
  }

  // 全てのリンクをwebView内で読み込むようにオーバーライド
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // Always returns true; a null view or URL is ignored.
    loadUrlIfValid(view, url);
    return true;
  }
}
