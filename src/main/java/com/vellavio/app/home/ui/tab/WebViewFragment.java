/*
 * Shows one web page inside a home pager tab. newInstance stores the URL in the fragment's
 * arguments. onCreateView inflates the layout, injects the fragment through the application and
 * binds the views, and only then loads the URL, since loading needs the bound WebView. The WebView
 * follows the fragment's pause, resume and destroy calls, and its client hides the progress layer
 * when a page finishes, shows an error message on failure, and sends store links outside the
 * WebView instead of loading them.
 */
package com.vellavio.app.home.ui.tab;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.CustomWebViewClient;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.util.LaunchOtherAppHelper;
import com.vellavio.util.Logger;

public class WebViewFragment extends AbstractHomePagerItemFragment {

    @BindView(R.id.contents_webview)
    WebView mWebView;

    @BindView(R.id.common_progress_view)
    CommonProgressLayer mProgressView;

    private View rootView;

    /**
     * The URL travels in the arguments Bundle under KEY_URL so it is kept when the fragment is
     * recreated; loadPage reads it back with the same key.
     */
    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_URL", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * JavaScript and script-opened windows are turned off before loading. getArguments is non-null
     * only when the fragment was made by newInstance, so any other way of creating it fails here.
     */
    private synchronized void loadPage() {
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

        String url = getArguments().getString("KEY_URL");

        mWebView.loadUrl(url);
    }

    /**
     * Does nothing when binding found no WebView; the client is set before loading so the first
     * page already reports to it.
     */
    private void initView() {
        if (mWebView != null) {
            mWebView.setWebViewClient(webViewClient);

            loadPage();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied; injection
        // and ButterKnife.bind have to run before initView, which reads mWebView.
        rootView = inflater.inflate(R.layout.fragment_webview, null, false);
        ((PlatApplication) getActivity().getApplication()).inject(this);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The null check and clearing the field make this run at most once and keep later
        // callbacks away from a destroyed WebView; clearCache(true) also removes disk files.
        if (mWebView != null) {
            mWebView.clearCache(true); //キャッシュをクリア
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing after super here and resuming before super in onResume keeps the WebView paused
        // for the whole time the fragment is not resumed.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    private CustomWebViewClient webViewClient = new CustomWebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The progress view may already be cleared, so each use is guarded.
            if (mProgressView != null) {
                mProgressView.hide();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows the request-error string in the progress layer instead of hiding it.
            if (mProgressView != null) {
                mProgressView.showMessage(R.string.string_user_operation_request_error, null);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.debug(this, "shouldOverrideUrlLoading:" + url);
            // Returning true stops the WebView from loading the URL itself. A Play link needs an
            // id query parameter: a details?id=x link opens the store page for x with the tag
            // home_tab_webview, while a details link without id falls through to the default
            // handling.
            Uri uri = Uri.parse(url);

            // マーケットへのリンクの場合は動作を解除
            if (url.contains("play.google.com/store/apps/details") && uri.getQueryParameter("id") != null) {
                Logger.debug(this, "contain play store detail");
                LaunchOtherAppHelper.openStorePage(getActivity(), uri.getQueryParameter("id"), "home_tab_webview");
                return true;
            } else if (url.contains("itunes.apple.com")) {
                Logger.debug(this, "contain apple store detail");
                // App Store links are not followed; a toast says the link is not supported and the
                // current page stays.
                getPlatActivity().showToast(R.string.not_supported);
                return true;
            } else {
                // 外部アプリを起動する処理が必要な場合はここに追加していく
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    };
}
