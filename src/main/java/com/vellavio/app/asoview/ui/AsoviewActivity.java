/*
 * Shows one Base in a WebView with a toolbar, a bottom button bar and a weather button, and lets
 * the user save or remove it from a saved list, share the current page, or open the place on a map
 * or in navigation. The Base is passed through the static preloadedBase set by createIntent and
 * copied into base in onCreate, which also writes it to the viewing history. Requests to
 * MyAsoviewRequester and ShareSNSRequester answer through Otto bus events, which are handled in
 * onMyAsoviewEvent and onSnsTextDecided. showLoading before each request is paired with
 * hideLoading in those handlers.
 */
package com.vellavio.app.asoview.ui;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.article.ui.component.AsoviewUnderView;
import com.vellavio.app.article.ui.component.RelativeArticleRecommendView;
import com.vellavio.app.asoview.ui.component.AsoviewWeatherButtonFragment;
import com.vellavio.app.asoview.ui.component.AsoviewWeatherDialogFragment;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.ObservableScrollWebView;
import com.vellavio.app.map.ui.MapActivity;
import com.vellavio.app.navicon.ui.NaviconAttentionDialogFragment;
import com.vellavio.app.review.ui.SavedReviewAlertActivity;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.database.AsoviewHistoryDBManager;
import com.vellavio.model.database.event.AsoviewHistoryUpdateEvent;
import com.vellavio.model.entity.Coordinate;
import com.vellavio.model.entity.Genre;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.asoview.Base;
import com.vellavio.model.event.MyAsoviewEvent;
import com.vellavio.model.event.ShareSNSEvent;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.model.requester.MyAsoviewRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.model.requester.helper.MyListReadMoreHelper;
import com.vellavio.oss.analytics.AnalyticsSender;
import com.vellavio.util.BusUtils;
import com.vellavio.util.Logger;
import com.vellavio.util.PreferenceUtil;
import com.vellavio.util.ShareHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

public class AsoviewActivity extends PlatActivity
        implements
        Toolbar.OnMenuItemClickListener,
        AsoviewUnderView.OnClickButtonsListener,
        ObservableScrollWebView.ObservableNestedScrollViewListener,
        View.OnClickListener,
        RelativeArticleRecommendView.OnCountDownTimeListener,
        RelativeArticleRecommendView.OnAnimationListener{

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.asoview_webview)
    ObservableScrollWebView webView;

    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressView;
    @BindView(R.id.progress_webview)
    ProgressBar progressBar;

    @BindView(R.id.asoview_under_view)
    AsoviewUnderView asoviewUnderView;

    @Inject
    MyAsoviewRequester myAsoviewRequester;

    @Inject
    ShareSNSRequester shareSnsRequester;
    @Inject
    Bus eventBus;
    /**
     * Copied from preloadedBase in onCreate; the handlers below use it without a null check
     * because onCreate finishes the screen when it is null.
     */
    Base base = null;
    /**
     * Read from the display_name extra in onCreate, and used only as the label of the screen-view
     * analytics event; it is null if the extra is absent.
     */
    String displayName;

    static Base preloadedBase; // 表示対象は Intent ではなく static で受け渡す

    MyListReadMoreHelper readMoreHelper;

    /**
     * Only displayName goes into the extras; the Base goes into the static field, so the next
     * onCreate reads whichever Base the latest call received.
     */
    public static Intent createIntent(Context context,
                                      Base base,
                                      String displayName ) {
        Intent intent = new Intent( context, AsoviewActivity.class );
        preloadedBase = base;
        intent.putExtra( "display_name", displayName );

        return intent;
    }

    private void trackScreenView(){
        // Any analytics failure is swallowed, so tracking can never stop the screen from opening.
        try {
            AnalyticsSender analyticsSender = new AnalyticsSender( this );
            analyticsSender.sendAsoviewClick(displayName, base);
        }catch(Exception e){
            // do nothing
        }
    }

    private void trackDetailView(){
        try {
            AnalyticsSender analyticsSender = new AnalyticsSender( this );
            analyticsSender.sendAsoviewNaviconClick("Asoview詳細", base);
        }catch(Exception e){
            // do nothing
        }
    }

    /**
     * Reports a prefecture-level name: the small area name, or the middle area name for the two
     * regions checked below, with every 都, 府 and 県 character removed, so a small area of 大阪府 is
     * sent as 大阪. A null name makes replace throw, and the catch drops the event.
     */
    private void trackAreaView(){
        try {
            String areaName = base.getSmallAreaName();
            // 北海道、沖縄の場合は中エリア名を使う
            if ("北海道".equals(base.getMiddleAreaName()) ||
                    "沖縄".equals(base.getMiddleAreaName())){
                areaName = base.getMiddleAreaName();
            }

            areaName = areaName.replace("都", "");
            areaName = areaName.replace("府", "");
            areaName = areaName.replace("県", "");

            AnalyticsSender analyticsSender = new AnalyticsSender( this );
            analyticsSender.sendAsoviewPrefectureClick(areaName, base);
        }catch(Exception e){
            // do nothing
        }
    }

    /**
     * Uses the framework FragmentManager rather than the support one used for the dialogs; commit
     * is asynchronous, so the button appears after the current main-thread work finishes.
     */
    private void addWeatherButtonFragment(Base base) {
        AsoviewWeatherButtonFragment asoviewWeatherButtonFragment = AsoviewWeatherButtonFragment.newInstance(base);
        FragmentManager fm = getFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(com.google.android.material.R.id.container, asoviewWeatherButtonFragment, "weatherAsoviewButtonFragment");

        fragmentTransaction.commit();
    }

    /**
     * Builds a Spot for MapActivity from base: the base URL fills both url and mapUrl, the
     * coordinates are copied, and the genre id asoview and a fixed map provider credit are set.
     */
    @Override
    public void onSpotsMapClick() {
        Spot spot = new Spot();
        spot.setName(base.getBaseName());
        spot.setImage_url(base.getImageUrl());
        spot.setUrl(base.getBaseUrl());
        spot.setMapUrl(base.getBaseUrl());

        Coordinate coord = new Coordinate();
        coord.setLon(base.getCoordinate().getLongitude());
        coord.setLat(base.getCoordinate().getLatitude());
        spot.setCoord(coord);

        Genre genre = new Genre();
        genre.setId("asoview");
        spot.setGenre(genre);
        spot.setMapProvider("(C)ゼンリン");
        startActivity(MapActivity.createAsoViewIntent(this, spot));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asoview);
        ((PlatApplication) getApplication()).inject(this);
        BusUtils.registerQuietly(eventBus, this);
        // Views are bound before the null check, so an early finish has already registered on the
        // bus; onDestroy still unregisters in that case.
        ButterKnife.bind(this);

        base = AsoviewActivity.preloadedBase;
        // With no preloaded Base the screen closes at once, before any view is configured.
        if (base == null) {
            finish();
            return;
        }

        // Hides the shared progress layer; the thin WebView bar shows load progress instead.
        progressView.hide();

        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setTitle(base.getBaseName());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.asoview);
        toolbar.setOnMenuItemClickListener(this);

        asoviewUnderView.setListener(this);

        // The chrome client drives progressBar, so it is set before the first loadUrl.
        webView.setWebChromeClient(new MyWebChromeClient());

        webView.getSettings().setJavaScriptEnabled(true);

        // Compatibility mode lets an HTTPS page load some HTTP resources; NoSuchMethodError is
        // caught for platform versions without this setting, so the page still loads.
        try{
            webView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            );
        } catch ( NoSuchMethodError e ){
            e.printStackTrace();
        }
        catch ( Exception e ){
            e.printStackTrace();
        }

        webView.setWebViewClient(new MyWebViewClient());
        webView.setScrollListener(this);
        // Loading starts only after both clients and the scroll listener are in place, so the
        // first page's callbacks are not missed.
        webView.loadUrl(base.getBaseUrl());

        displayName = getIntent().getStringExtra("display_name");

        // DBに最近みたAsoviewを積み込む
        AsoviewHistoryDBManager.insert( base.getBaseId(),
                base.getBaseName(),
                base.getImageUrl(),
                base.getBaseUrl(),
                base.getMiddleAreaName(),
                base.getSmallAreaName(),
                String.valueOf(base.getCoordinate().getLongitude()),
                String.valueOf(base.getCoordinate().getLatitude()));
        // Posted after the insert above, so subscribers reading the history see the new row.
        BusUtils.postOnMainThread(eventBus, AsoviewHistoryUpdateEvent.insert(base));

        // The answer comes back as a MyAsoviewEvent, and a successful SELECT sets the save button
        // state.
        myAsoviewRequester.selectAsoview(this, base.getBaseId());

        // 天気ボタン
        if (base != null) {
            // base cannot be null at this point, because onCreate returned earlier in that case.
            addWeatherButtonFragment(base);
        }

        // Google Analytics
        trackAreaView();
        trackScreenView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs even when onCreate finished early, matching the registration made before the null
        // check.
        BusUtils.unregisterQuietly(eventBus, this);
    }

    /**
     * Scroll positions are not used on this screen.
     */
    @Override
    public void onScrolled(int l, int t) {
    }

    @OnClick(com.google.android.material.R.id.container)
    public void onClickArticleWeatherButton(){
        // Location updates are started before the weather dialog for base is shown.
        PlatLocationManager.getInstance().startLocationUpdates( this, false );
        AsoviewWeatherDialogFragment.show(getSupportFragmentManager(), base);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Share shows the loading layer and asks for share text for the page now in the WebView,
        // which can differ from the base URL after navigation; onSnsTextDecided hides the layer
        // again.
        switch (item.getItemId()) {
            case R.id.asoview_spot_share:
                showLoading();
                getAnalyticsSender().sendShareSns(AsoviewActivity.this, webView.getUrl(), webView.getTitle());
                shareSnsRequester.shareContents(AsoviewActivity.this, webView.getUrl(), webView.getTitle());
                return true;
            case R.id.action_home:
                getAnalyticsSender().sendEvent( this, R.string.ga_action_menu_icon_home );
                startActivity( RootTabLayoutActivity.createIntent( this ) );
                return true;
            default:
                break;
        }

        // Every menu item reports itself handled, including unknown ones.
        return true;
    }

    /**
     * Shows load progress, 0 to 100, on the thin progress bar, and logs JavaScript alerts while
     * leaving their display to the default handling.
     */
    class MyWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.debug(this, "onJsAlert:" + result + ",message:" + message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            Logger.debug(this, "progress:" + progress);
            progressBar.setProgress(progress);
        }
    }

    @Subscribe
    public void onSnsTextDecided(ShareSNSEvent event) {
        // Share results started by other screens are ignored. For this screen the loading layer is
        // hidden first, then either a network-error toast or a share chooser with the returned
        // text is shown.
        if (!event.isOwnEvent(this)) {
            return;
        }

        hideLoading();

        if (!event.isSuccess()) {
            showToast(R.string.string_network_error_with_retry);
            return;
        }
        startActivity(ShareHelper.createShareChooser(event.getTarget().getShareText()));
    }

    @Subscribe
    public void onMyAsoviewEvent(MyAsoviewEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }

        // INSERT_SELECT is the count check before saving. A list of 100 entries shows the limit
        // toast, while 99 goes on to saveAsoview, which keeps the loading layer up until its own
        // result arrives. A null list counts as 0.
        if (event.getFetchType() == MyAsoviewRequester.FETCH_TYPE.INSERT_SELECT) {
            if (event.isSuccess()) {
                List<?> backToTopList = (List<?>) event.getTarget();
                int backToTopListCount = backToTopList != null ? backToTopList.size() : 0;
                if (backToTopListCount >= 100) {
                    showToast(R.string.article_unsave_article_over_limit);
                    hideLoading();
                } else {
                    myAsoviewRequester.saveAsoview(base, this);
                }
            } else {
                showToast(R.string.string_network_error_without_retry);
                hideLoading();
            }
            return;
        }

        // All other fetch types end the loading started by a click.
        hideLoading();

        if (event.getFetchType() == MyAsoviewRequester.FETCH_TYPE.INSERT) {
            if (event.isSuccess()) {
                // ALREADY_SAVED and SAVE_DONE both leave the button in the saved state;
                // OVER_LIMIT_COUNT leaves it unsaved.
                switch (event.getSavedResult()) {
                    case ALREADY_SAVED:
                        showToast(R.string.article_unsave_article_already_saved);
                        asoviewUnderView.setAsoviewAlreadySaved(true);
                        break;
                    case OVER_LIMIT_COUNT:
                        showToast(R.string.article_unsave_article_over_limit);
                        asoviewUnderView.setAsoviewAlreadySaved(false);
                        break;
                    case SAVE_DONE:
                        showToast(R.string.asoview_saved_done);
                        asoviewUnderView.setAsoviewAlreadySaved(true);
                        // The review prompt can appear only after a fresh save, and only when the
                        // preference check allows it.
                        if( PreferenceUtil.shouldShowReviewAlert( this ) ){
                            SavedReviewAlertActivity.startWithFadeTransition(this, SavedReviewAlertActivity.createIntent(this));
                        }
                        break;
                }
            } else {
                showToast(R.string.string_network_error_without_retry);
            }
        } else if (event.getFetchType() == MyAsoviewRequester.FETCH_TYPE.SELECT && event.isSuccess()) {
            // A failed SELECT leaves the button state unchanged.
            asoviewUnderView.setAsoviewAlreadySaved(event.isFlag());
        }

        // This is a separate if rather than an else branch, but DELETE matches none of the types
        // above, so at most one block runs.
        if (event.getFetchType() == MyAsoviewRequester.FETCH_TYPE.DELETE) {
            if (event.isSuccess()) {
                showToast(R.string.article_delete_done);
                asoviewUnderView.setAsoviewAlreadySaved(false);
            } else {
                showToast(R.string.string_network_error_without_retry);
            }
        }
    }

    @Override
    public void onWebviewNextClick() {
        // The arrows are refreshed right after navigating, and again in onPageFinished once the
        // page has loaded.
        if (webView != null) {
            if (webView.canGoForward()) {
                webView.goForward();
                asoviewUnderView.updateWebArrows(webView.canGoBack(), webView.canGoForward());
            }
        }
    }

    @Override
    public void onWebviewBackClick() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                asoviewUnderView.updateWebArrows(webView.canGoBack(), webView.canGoForward());
            }
        }
    }

    /**
     * Reads base, which stays the Base this screen was opened with even after createIntent has
     * been called for another Base.
     */
    @Override
    public void onNaviconClick() {
        // Only the name and coordinates are set, unlike the map Spot; analytics is sent before the
        // navigation dialog opens.
        Spot spot = new Spot();

        Coordinate coord = new Coordinate();

        spot.setName(base.getBaseName());

        coord.setLat(base.getCoordinate().getLatitude());
        coord.setLon(base.getCoordinate().getLongitude());
        spot.setCoord(coord);
        trackDetailView();
        NaviconAttentionDialogFragment.show(getSupportFragmentManager(),
                spot,
                "Asoview",
                null,
                getString(R.string.ga_display_activity_detail),
                null);

    }

    @Override
    public void onSaveArticleClick() {
        // Removes base from the saved list by its id; the loading layer stays until a result event
        // for this screen hides it.
        myAsoviewRequester.deleteAsoview(base.getBaseId(), this);
        showLoading();
    }

    @Override
    public void onUnsaveArticleClick() {
        // Fetches all saved entries; the loading layer shown next stays until a MyAsoviewEvent for
        // this screen hides it.
        myAsoviewRequester.selectAllAsoviews(this, readMoreHelper);
        showLoading();
    }

    /**
     * The countdown, ticket and animation callbacks are required by the implemented listeners and
     * have no effect on this screen.
     */
    @Override
    public void onCountDownTick(long millisUntilFinished) {

    }

    @Override
    public void onCountDownFinish() {

    }

    @Override
    public void onTicketRibbonClick() {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    /**
     * Tracks the URL of each page as it starts, toggles the progress bar and arrows, shows a retry
     * message on load errors, and hands non-web links to other apps.
     */
    class MyWebViewClient extends WebViewClient {

        String currentUrl;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Kept as the fallback to open when a non-web link has no app to handle it.
            currentUrl = url;

            // プログレス表示
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressView.hide();
            // プログレスバーを消す
            progressBar.setVisibility(View.GONE);

            // Arrow state is read from the WebView only after the page finishes, when its
            // back/forward history includes the new page.
            if (asoviewUnderView != null && webView != null) {
                asoviewUnderView.updateWebArrows(webView.canGoBack(), webView.canGoForward());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // The retry listener reloads failingUrl, which is captured by the listener, rather
            // than the WebView's current URL.
            progressView.showMessage(R.string.string_webview_load_error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl(failingUrl);
                }
            });
        }

        /**
         * A URL that is not empty, not about:self, and does not start with http: or https:, such
         * as a mailto: link, is stopped and opened with ACTION_VIEW; returning true keeps the
         * WebView from loading it. Web URLs return false and load in place.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Logger.debug(this, "shouldOverrideUrlLoading:" + url);

            // httpから始まらないものは外部アプリを起動させる
            if (!url.startsWith("http:") && !url.startsWith("https:") && !"".equals(url) && !url.equals("about:self")) {
                //  キャンセル
                view.stopLoading();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app handles the scheme, the last started page URL is opened outside
                    // the app instead.
                    Logger.logException(e);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentUrl));
                    startActivity(intent);
                }
                return true;
            } else {
                return false;
            }
        }
    }
}
