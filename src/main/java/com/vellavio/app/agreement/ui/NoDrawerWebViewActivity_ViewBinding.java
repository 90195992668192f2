/*
 * ButterKnife binding for NoDrawerWebViewActivity. The constructor fills the toolbar, WebView and
 * progress-layer fields from the layout, and each lookup throws if its id is missing or its view
 * has another type. unbind nulls the fields once and throws if it is called again.
 */
package com.vellavio.app.agreement.ui;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class NoDrawerWebViewActivity_ViewBinding implements Unbinder {
  private NoDrawerWebViewActivity target;

  public NoDrawerWebViewActivity_ViewBinding(NoDrawerWebViewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.contents_webview, "field 'mWebView'", WebView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'mProgressView'", CommonProgressLayer.class);
  }

  @Override
  public void unbind() {
    NoDrawerWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebView = null;
    target.mProgressView = null;
  }
}
