/*
 * Shows a page in a WebView, taking the toolbar title and the URL from the extras set by
 * createIntent. The toolbar's back arrow finishes the activity. A progress layer is shown when a
 * link is followed, hidden when a page finishes and switched to an error message on a load
 * failure. The WebView follows the activity lifecycle: pause and resume are forwarded to it, and
 * it is destroyed with the activity.
 */
package com.vellavio.app.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.CustomWebViewClient;
import com.vellavio.local.odekakeconcier.R;

public class WebViewActivity  extends PlatActivity {

    /**
     * These extra keys are read back in setupToolbar and loadUrlFromIntent.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_URL = "KEY_URL";

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.contents_webview)
    WebView mWebView;
    @BindView(R.id.common_progress_view)
    CommonProgressLayer mProgressView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the required
        // views in it. The PlatActivity override also tints the toolbar here.
        setContentView(R.layout.activity_webview);
        ((PlatApplication) getApplication()).inject(this);
        ButterKnife.bind(this);

        initWebView();
    }

    private void initWebView() {
        setupToolbar();
        // The null check guards the WebView before the client is attached and the URL is loaded.
        if (mWebView != null) {
            mWebView.setWebViewClient(webViewClient);
            loadUrlFromIntent();
        }
    }
    private void setupToolbar() {
        mToolbar.setTitle(getIntent().getStringExtra(KEY_TITLE));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.baseWhiteColor));
        mToolbar.setNavigationIcon(R.drawable.arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private synchronized void loadUrlFromIntent() {
        // JavaScript and script-opened windows are both turned off before the URL is loaded.
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));

    }
    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }
    @Override
    public void onResume() {
        // The WebView is resumed before super.onResume, which may start the splash screen and
        // finish this activity.
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }
    @Override
    public void onDestroy() {
        // The cache is cleared and the view destroyed, and the field is set to null so later
        // onPause or onResume calls skip it.
        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
    private CustomWebViewClient webViewClient = new CustomWebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A tap on a link shows the progress layer, and the default client behaviour decides
            // whether loading is overridden.
            if (mProgressView != null) {
                mProgressView.show();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mProgressView != null) {
                mProgressView.hide();
            }
        }

        // On a load error the progress layer stays up and shows the request-error message instead.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mProgressView != null) {
                mProgressView.showMessage(R.string.string_user_operation_request_error, null);
            }
        }
    };

    /**
     * Callers use this to start the activity, with title and url stored under KEY_TITLE and
     * KEY_URL.
     */
    public static Intent createIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        return intent;
    }
}
