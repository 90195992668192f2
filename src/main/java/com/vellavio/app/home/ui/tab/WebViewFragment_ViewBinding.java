/*
 * Fills WebViewFragment's two view fields from an inflated layout and clears them again on unbind.
 * The constructor throws if either view id is missing or has the wrong type, so the layout must
 * contain both. unbind works once only, and a second call throws IllegalStateException.
 */
package com.vellavio.app.home.ui.tab;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.contents_webview, "field 'mWebView'", WebView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'mProgressView'", CommonProgressLayer.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgressView = null;
  }
}
