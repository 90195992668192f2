/*
 * Screen with a toolbar and a WebView. createIntent packs a title and a URL into extras. onCreate
 * injects, binds the views and calls setupWebView, which sets the toolbar title and back arrow
 * from the title extra, attaches the progress-reporting client, and loads the URL with JavaScript
 * and script-opened windows turned off. The client shows the progress layer on in-page navigation,
 * hides it when a page finishes, and shows an error message when loading fails. The pause, resume
 * and destroy overrides forward the lifecycle to the WebView, and on destroy they also clear its
 * cache and release it.
 */
package com.vellavio.app.agreement.ui;

import android.content.Context;
import android.content.Intent;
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

/**
 * WebView画面
 */
public class NoDrawerWebViewActivity extends PlatActivity {

    /**
     * createIntent writes these extra keys, and setupToolbar and loadPage read them back.
     */
    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_URL = "KEY_URL";

    @BindView(R.id.tool_bar)
                    Toolbar              mToolbar;
    @BindView(R.id.contents_webview)
                    WebView              mWebView;
    @BindView(R.id.common_progress_view)
                    CommonProgressLayer  mProgressView;

    /**
     * WebView画面に必要な引数を設定し、Intent生成
     */
    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, NoDrawerWebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        return intent;
    }

    /**
     * WebView画面 初期処理
     */
    private void setupWebView() {

        setupToolbar();

        if (mWebView != null) {
            // WebViewクライアントの設定
            mWebView.setWebViewClient(webViewClient);

            // URLロード
            loadPage();
        }
    }

    private void setupToolbar() {

        mToolbar.setTitle(getIntent().getStringExtra(KEY_TITLE));
        mToolbar.setTitleTextColor(getResources().getColor(com.vellavio.local.odekakeconcier.R.color.baseWhiteColor));
        mToolbar.setNavigationIcon(R.drawable.arrow_back);

        // The navigation arrow finishes the activity, so it acts as Back.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * URLロードに実施する処理を定義
     * javascript無効化
     * windows.openの無効化
     */
    private synchronized void loadPage() {

        // javascript無効
        mWebView.getSettings().setJavaScriptEnabled(false);

        // windows.openを無効化
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

        // Both settings are applied before loadUrl, so even the first page loads without
        // JavaScript.
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    /**
     * プログレスの表示切り替え
     * エラー表示
     */
    private CustomWebViewClient webViewClient = new CustomWebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (mProgressView != null) {
                mProgressView.show();
            }
            // Delegating keeps CustomWebViewClient's decision on whether to handle the URL; this
            // override only adds the progress display.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);

            if (mProgressView != null) {
                mProgressView.hide();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The failure is reported on the same layer used for progress, using the request-error
            // string.
            if (mProgressView != null) {
                mProgressView.showMessage(
                        R.string.string_user_operation_request_error,
                        null);
            }
        }
    };

    public NoDrawerWebViewActivity() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_nodrawer);

        ((PlatApplication) getApplication()).inject(this);

        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout, and setupWebView below relies on the bound fields.
        ButterKnife.bind(this);

        // WebViewの初期設定・URLロード等
        setupWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            // Tells the WebView the activity is paused, after the activity's own onPause has run.
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            // The WebView resumes before super.onResume, the reverse of the order used in onPause.
            mWebView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // clearCache(true) also deletes cached files on disk, so pages viewed here leave no
            // cache behind.
            mWebView.clearCache(true);
            mWebView.destroy();
            // Nulling the field makes the null-guarded code skip the destroyed WebView.
            mWebView = null;
        }
        super.onDestroy();
    }
}
