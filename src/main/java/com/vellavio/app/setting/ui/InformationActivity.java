/*
 * Shows a news page in a WebView, loaded from the base_url resource plus settings/news/top, with a
 * progress layer over it. The anonymous CustomWebViewClient shows the layer when a link is
 * followed, hides it when a page finishes and shows an error message when loading fails. The
 * lifecycle methods pass pause and resume through to the WebView, and onDestroy destroys the
 * WebView along with the activity.
 */
package com.vellavio.app.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.CustomWebViewClient;
import com.vellavio.local.odekakeconcier.R;

public class InformationActivity extends PlatActivity {

  @BindView(R.id.tool_bar) Toolbar mToolbar;
  @BindView(R.id.contents_webview) WebView mWebView;
  @BindView(R.id.common_progress_view) CommonProgressLayer mProgressView;

  public static Intent newIntent(Context context) {
    return new Intent(context, InformationActivity.class);
  }

  private void setupViews() {
    setupToolbar();
    // The page loads only when the view was bound. The client is set before the load, so its
    // callbacks also see the first page.
    if (mWebView != null) {
      mWebView.setWebViewClient(webViewClient);
      loadNewsPage();
    }
  }

  private void setupToolbar() {
    mToolbar.setTitle(getResources().getString(R.string.setting_information));
    mToolbar.setTitleTextColor(getResources().getColor(R.color.baseWhiteColor));
    mToolbar.setNavigationIcon(R.drawable.arrow_back);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private synchronized void loadNewsPage() {
    mWebView.getSettings().setJavaScriptEnabled(false);
    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
    // The path is appended with no separator, so base_url must end with its own slash.
    StringBuilder builder = new StringBuilder(getResources().getString(R.string.base_url)).append("settings/news/top");

    mWebView.loadUrl(builder.toString());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_webview);
    ((PlatApplication) getApplication()).inject(this);
    ButterKnife.bind(this);
    setupViews();
  }

  private CustomWebViewClient webViewClient = new CustomWebViewClient() {
    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      if (mProgressView != null) mProgressView.hide();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      // Passing null leaves the error message with no retry action.
      if (mProgressView != null) mProgressView.showMessage(R.string.string_user_operation_request_error, null);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (mProgressView != null) mProgressView.show();
      // Play Storeのリンクは外部アプリで開く
      if (url.contains("play.google.com/store")) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
        return false;
      }
      return super.shouldOverrideUrlLoading(view, url);
    }
  };

  @Override
  public void onPause() {
    super.onPause();
    if (mWebView != null) mWebView.onPause();
  }

  @Override
  public void onResume() {
    // The WebView resumes before super.onResume, the reverse of onPause, which pauses it after
    // super.
    if (mWebView != null) mWebView.onResume();
    super.onResume();
  }

  @Override
  public void onDestroy(){
    if (mWebView != null) {
      // The cache is cleared including disk files, then the WebView is destroyed and the field is
      // nulled, so the null checks in onPause and onResume skip it.
      mWebView.clearCache(true);
      mWebView.destroy();
      mWebView = null;
    }
    super.onDestroy();
  }
}
