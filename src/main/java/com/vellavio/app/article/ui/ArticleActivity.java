/*
 * Shows one article in a WebView with a toolbar and a bottom control bar, and drives the network
 * requests around it. onCreate injects dependencies, binds views and sets up the WebView. It then
 * asks ArticleRequester for the article by id (from an extra or a VIEW deep link), or shows a
 * serialized Article extra directly. Otto subscribers receive the results for the article, related
 * articles, saved state, tickets, spots and share text, and each ignores events that are not its
 * own. showArticle is the hub: it loads the page, fires the follow-up requests, records history
 * and analytics, and starts app indexing, which onStop ends.
 */
package com.vellavio.app.article.ui;

import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.app.article.ui.component.ArticleUnderView;
import com.vellavio.app.article.ui.component.ArticleWeatherButtonFragment;
import com.vellavio.app.article.ui.component.ArticleWeatherDialogFragment;
import com.vellavio.app.article.ui.component.RelativeArticleRecommendView;
import com.vellavio.app.article.ui.component.TicketDialogFragment;
import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.app.common.ui.component.ObservableScrollWebView;
import com.vellavio.app.navicon.ui.NaviconAttentionDialogFragment;
import com.vellavio.app.navicon.ui.NaviconSelectSpotDialogFragment;
import com.vellavio.app.review.ui.SavedReviewAlertActivity;
import com.vellavio.app.roottab.ui.RootTabLayoutActivity;
import com.vellavio.app.snsshare.ui.SnsArticleShareDialogActivity;
import com.vellavio.app.snsshare.ui.SnsShareDialogActivity;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.database.ArticleHistoryDBManager;
import com.vellavio.model.database.event.ArticleHistoryUpdateEvent;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.ArticleList;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.SpotList;
import com.vellavio.model.entity.SpotRelation;
import com.vellavio.model.entity.TicketList;
import com.vellavio.model.event.ArticleListEvent;
import com.vellavio.model.event.MyArticleEvent;
import com.vellavio.model.event.ShareSNSEvent;
import com.vellavio.model.event.SpotListEvent;
import com.vellavio.model.event.TicketListEvent;
import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.model.notifievent.SaveArticleListRefreshEvent;
import com.vellavio.model.requester.AffiliateRequester;
import com.vellavio.model.requester.AppAnalyticsRequester;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.ArticleSpotRequester;
import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.oss.analytics.AnalyticsHelper;
import com.vellavio.util.BusUtils;
import com.vellavio.util.Logger;
import com.vellavio.util.PreferenceUtil;
import com.vellavio.util.ShareHelper;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.treasuredata.android.TreasureData;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * The activity is its own listener for toolbar menu clicks, bottom-bar buttons, WebView scrolling,
 * recommend-view clicks, countdowns and animations, so all of those callbacks share the fields
 * below.
 */
public class ArticleActivity extends PlatActivity implements Toolbar.OnMenuItemClickListener,
        ArticleUnderView.OnClickButtonsListener, ObservableScrollWebView.ObservableNestedScrollViewListener,
        View.OnClickListener, RelativeArticleRecommendView.OnCountDownTimeListener, RelativeArticleRecommendView.OnAnimationListener {


    @BindView(R.id.background_relative_article)
    FrameLayout background;
    @BindView(R.id.webview)
    ObservableScrollWebView webView;
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.article_under_view)
    ArticleUnderView articleUnderView;
    @BindView(R.id.component_relative_article_recommend_view)
    RelativeArticleRecommendView relativeArticleRecommendView;
    @BindView(R.id.progress_webview)
    ProgressBar progressBar;
    @BindView(R.id.common_progress_view)
    CommonProgressLayer progressView;

    @Inject
    ShareSNSRequester shareSnsRequester;
    @Inject
    ArticleRequester articleRequester;
    @Inject
    ArticleRequester relativeArticleRequester;
    @Inject
    AffiliateRequester affiliateRequester;
    @Inject
    MyArticleRequester myArticleRequester;
    @Inject
    ArticleSpotRequester articleSpotRequester;
    @Inject
    CurationIdHolder curationIdHolder;


    /**
     * Current article, set by showArticle even when null; handlers that run before an article
     * arrives see null here.
     */
    Article article;
    private ArticleList articleList;
    /**
     * Spots returned by searchSpotsByList; null until onSpotListFetched runs, which is what the
     * weather and navicon handlers check.
     */
    private List<Spot> spots;
    @Inject
    AppAnalyticsRequester appAnalyticsRequester;

    @Inject
    Bus bus2;
    private GoogleApiClient googleApiClient;
    /**
     * Codes taken from the article's spot relations by collectSpotCodes; may be null, and is
     * passed to the spot search and the map screen.
     */
    private ArrayList<String> spotCodes;

    /**
     * Base URIs for app indexing; "?id=" plus the article id is appended in both showArticle and
     * onStop, so start and end describe the same action.
     */
    String webUrl = "http://touch.portal.example/article/detail";
    String appUri = "android-app://com.vellavio.local.odekakeconcier/http/touch.portal.example/article/detail";
    private TicketList ticketList;
    /**
     * Set from the latest related-article result; onScrolled shows the recommend panel only when
     * this is true.
     */
    boolean hasRelativeArticles = false;
    /**
     * Set once the toolbar's related-article item is used, after which onScrolled no longer shows
     * or hides the panel on its own.
     */
    boolean relativeRequested = false;
    /**
     * Checked by onScrolled before auto-showing the recommend panel.
     */
    boolean relativeDismissed = false;


    private ArrayList<String> collectSpotCodes() {
        ArrayList<String> codes = new ArrayList<>();
        // A missing article or relation gives null, while an empty spot list gives an empty list;
        // showArticle treats both as "no spots" when enabling the map button.
        if (article == null) {
            return null;
        }
        if (article.getRelation() == null) {
            return null;
        }
        final List<SpotRelation> spots = article.getRelation().getSpots();
        if (spots == null || spots.isEmpty()) {
            return codes;
        }
        for (SpotRelation spot : spots) {
            String code = spot.getCode();
            // Blank or null codes are skipped, so relations with codes "A1", "" and null give
            // ["A1"].
            if (!TextUtils.isEmpty(code)) {
                codes.add(code);
            }
        }
        return codes;
    }

    private void setRelativeArticleMenuVisible(boolean visible) {
        toolbar.getMenu().findItem(R.id.action_relative_article).setVisible(visible);
    }

    /**
     * Only a VIEW intent with data yields an id: it takes the text after the last "id=", up to the
     * next '&' or the end. For example, "...?x=1&id=42&y=2" gives "42", and "...?id=42" also gives
     * "42".
     */
    private String getArticleIdFromIntent(Intent intent) {
        String action = intent.getAction();
        Logger.verbose(this, action);
        String data = intent.getDataString();
        Logger.verbose(this, data);
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            int index = data.lastIndexOf("id=");
            int start = index + 3;
            int ampIndex = data.indexOf('&', start);
            if (ampIndex < 0) {
                return data.substring(start);
            } else {
                return data.substring(start, ampIndex);
            }
        } else {
            return null;
        }
    }

    /**
     * The "article" extra carries a Serializable Article that onCreate reads back with
     * getSerializableExtra, and "article_id" makes onCreate fetch the article instead.
     */
    public static Intent newIntent(Context context, Article article) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("article", article);
        return intent;
    }

    public static Intent newIntentWithArticleId(Context context, String articleId) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("article_id", articleId);
        return intent;
    }

    /**
     * The "display_name" extra is the only thing that turns on the host-name analytics in
     * showArticle.
     */
    public static Intent newIntentWithArticle(Context context, String hostName, Article article) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("display_name", hostName);
        return intent;
    }

    public static Intent newIntentWithArticleIdAndName(Context context, String name, String articleId) {
        Intent intent = new Intent(context, ArticleActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("display_name", name);
        return intent;
    }

    private void showArticle(final Article article) {
        this.article = article;
        // A null article, such as an id search that found nothing, shows the not-found message and
        // fires no requests.
        if (article == null) {
            progressView.showMessage(R.string.string_not_found_article_error, null);
            return;
        }

        //GoogleAnalyticsへの送信
        String hostName = getIntent().getStringExtra("display_name");
        if (hostName != null) {
            getAnalyticsSender().sendArticleEvent(hostName, article);
            appAnalyticsRequester.trackArticleClick(hostName, article.getId(), article.getTitle());
        }
        // History is stored and announced on the bus before the URL check, so an article with an
        // invalid URL is still recorded.
        ArticleHistoryDBManager.insrert(article.getId(), article.getTitle());

        BusUtils.postOnMainThread(bus2, ArticleHistoryUpdateEvent.inseart(article));
        if (this.article.isValidUrl()) {
            Logger.info(this, "article.getUrl():" + this.article.getUrl());
            webView.loadUrl(this.article.getUrl());
            // Each request below answers through the bus: saved state in onMyArticleFetched,
            // tickets in onTicketFetched, and related articles in onRelativeArticlesFetched, which
            // tell them apart by the "relative" text.
            myArticleRequester.selectArticle(this, article.getId());
            affiliateRequester.requestTicketList(this, article.getId());
            relativeArticleRequester.fetchRelatedArticles(this, article.getId(), "relative");
            spotCodes = collectSpotCodes();
            boolean spotsExist = spotCodes != null && spotCodes.size() > 0;
            // The map button is enabled only with at least one spot code and a domestic article.
            articleUnderView.setLaunchSpotsMapButtonEnable(spotsExist && !article.isAbroad());

            /**
             * 記事閲覧件数のログ送信
             */
            sendAppLog();

            toolbar.setTitle(article.getTitle());
        } else {
            // The retry handler reruns all of showArticle for the same article, so history and
            // analytics are sent again.
            progressView.showMessage(R.string.string_webview_load_error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showArticle(article);
                }
            });
        }

        // Both the valid and invalid URL paths reach this point; the client built in onCreate is
        // connected before the indexing action starts.
        googleApiClient.connect();

        Action appIndexAction = Action.newAction("http://schema.org/ViewAction", this.article.getTitle(),
                Uri.parse(webUrl + "?id=" + article.getId()),
                Uri.parse(appUri + "?id=" + article.getId())
        );
        AppIndex.AppIndexApi.start(googleApiClient, appIndexAction);

        // On the invalid-URL path spotCodes keeps its earlier value, which is null on the first
        // call.
        articleSpotRequester.searchSpotsByList(this, spotCodes);
        getAnalyticsSender().sendRegionEvents(getResources().getString(R.string.ga_aggregate_article), article);

        trackAddressAnalytics(article);
    }

    private void trackAddressAnalytics(Article article) {
        if (article == null) {
            return;
        }
        String articleId = article.getId();
        String articleTitle = article.getTitle();
        // Sends one region event per distinct prefix of the spots' address codes.
        if (article.getRelation() != null && article.getRelation().getSpots() != null &&
                !article.getRelation().getSpots().isEmpty()) {
            final List<SpotRelation> spots = article.getRelation().getSpots();
            // 重複チェックのために一度IDをHashSetに格納する
            Set<String> prefCodes = new HashSet<>();
            for (SpotRelation spotRelation : spots) {
                if (spotRelation.getAddressCode() != null) {
                    // The first two characters of each address code are collected in a set, so
                    // codes "13101" and "13102" produce a single "13" event.
                    prefCodes.add(spotRelation.getAddressCode().substring(0, 2));
                }
            }
            for (String prefCode : prefCodes) {
                appAnalyticsRequester.trackArticleClickByCode(prefCode, articleId,
                        articleTitle);
            }
        }
    }

    /**
     * Queues an article-view event in TreasureData's shared instance; onStop uploads the queue.
     * Spot names are joined with ".", so spots "A" and "B" give "A.B". Any exception, such as a
     * null genre or relation or a failed decode, drops the event without logging.
     */
    private void sendAppLog() {
        try {
            String curationId = "";

            // The curation id is URL-decoded as UTF-8 before it is sent as user_id.
            curationId = URLDecoder.decode(curationIdHolder.getCurationId(), "UTF-8");


            String select_article_title = "";
            select_article_title = article.getTitle();

            String select_article_genre = "";
            select_article_genre = article.getGenre().getName();

            String select_article_spot = "";
            List<SpotRelation> spots = article.getRelation().getSpots();
            if (spots != null) {
                for (SpotRelation item : spots) {
                    if (!select_article_spot.isEmpty()) {
                        select_article_spot += ".";
                    }
                    select_article_spot += item.getName();
                }
            }

            Date dateStr = Calendar.getInstance().getTime();
            // The timestamp uses the device's default time zone, for example 20240102030405 for
            // 03:04:05.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String timestamp = sdf.format(dateStr);

            Map<String, Object> data = new HashMap<String, Object>();

            data.put("user_id", curationId);
            data.put("select_article_title", select_article_title);
            data.put("select_article_genre", select_article_genre);
            data.put("select_article_spot", select_article_spot);
            data.put("timestamp", timestamp);
            data.put("view_name", "article_detail");
            TreasureData.sharedInstance().addEvent("odekake_concier_applog_android", data);
        } catch (Exception ex) {
            return;
        }
    }

    // お気に入りボタン押下ログ送信
    private void sendFavoriteLog() {
        try {
            String curationId = "";

            curationId = URLDecoder.decode(curationIdHolder.getCurationId(), "UTF-8");


            String favorite_article_title = "";
            favorite_article_title = article.getTitle();

            String favorite_article_genre = "";
            favorite_article_genre = article.getGenre().getName();

            String favorite_article_spot = "";
            List<SpotRelation> spots = article.getRelation().getSpots();
            if (spots != null) {
                for (SpotRelation item : spots) {
                    if (!favorite_article_spot.isEmpty()) {
                        favorite_article_spot += ".";
                    }
                    favorite_article_spot += item.getName();
                }
            }

            Date dateStr = Calendar.getInstance().getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String timestamp = sdf.format(dateStr);

            Map<String, Object> data = new HashMap<String, Object>();

            data.put("user_id", curationId);
            data.put("favorite_article_title", favorite_article_title);
            data.put("favorite_article_genre", favorite_article_genre);
            data.put("favorite_article_spot", favorite_article_spot);
            data.put("timestamp", timestamp);
            data.put("view_name", "article_detail");
            TreasureData.sharedInstance().addEvent("odekake_concier_applog_android", data);
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Each call adds a new weather-button fragment, tagged weatherButtonFragment, to
     * R.id.container.
     */
    private void showWeatherButton(Article article) {

        ArticleWeatherButtonFragment weatherButtonFragment = ArticleWeatherButtonFragment.newInstance(article);
        FragmentTransaction trs = getFragmentManager().beginTransaction();
        trs.add(R.id.container, weatherButtonFragment, "weatherButtonFragment");
        trs.commit();
    }

    @OnClick(R.id.container)
    public void onClickArticleWeatherButton() {
        // Spots arrive asynchronously from onSpotListFetched; until then the tap does nothing.
        if (spots == null) {
            //スポットがない
            return;
        }
        getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_weather_launch, article.getTitle());
        // Location updates start before the dialog opens, which gives the dialog's weather lookup
        // a chance at a current position.
        PlatLocationManager.getInstance().startLocationUpdates(this, false);
        ArticleWeatherDialogFragment.show(getSupportFragmentManager(), spots);

    }

    /**
     * The background is disabled while it fades, so taps on it are ignored mid-animation. Its
     * visibility changes only when the animation ends: it becomes VISIBLE after a fade in and GONE
     * after a fade out.
     */
    private void animateBackground(boolean isShow) {
        final Animation animation;
        if (isShow) {
            animation = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    background.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    background.setVisibility(View.VISIBLE);
                    background.setEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.abc_fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    background.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    background.setEnabled(true);
                    background.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        background.setAnimation(animation);
        background.startAnimation(animation);
    }

    private void toggleRelativeArticles() {


        // The four combinations of background and panel visibility decide the action: both shown
        // hides both; both gone shows both and returns; only the panel shown hides just the panel;
        // any other case fades the background and hides the panel.
        if (background.getVisibility() == View.VISIBLE && relativeArticleRecommendView.getVisibility() == View.VISIBLE) {
            // おすすめ記事表示 -> 非表示
            animateBackground(false);
        } else if (background.getVisibility() == View.GONE && relativeArticleRecommendView.getVisibility() == View.GONE) {
            // 非表示 ->おすすめ記事表示
            animateBackground(true);
            relativeArticleRecommendView.show();
            return;
        } else if (background.getVisibility() == View.GONE && relativeArticleRecommendView.getVisibility() == View.VISIBLE) {
            // 隠す
        } else {
            // 隠す
            animateBackground(false);
        }
        relativeArticleRecommendView.hide();
    }


    @OnClick(R.id.background_relative_article)
    public void onClickBackground() {
        toggleRelativeArticles();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: injection must come before any requester or bus use, binding before
        // any view access, and googleApiClient must exist before showArticle, which may run
        // synchronously below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        ((PlatApplication) getApplication()).inject(this);

        ButterKnife.bind(this);

        //アプリインデクシング用のクライアント生成
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(AppIndex.API).build();

        progressView.hide();
        // ツールバーの戻るボタン表示
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.inflateMenu(R.menu.article);
        toolbar.setOnMenuItemClickListener(this);
        // The related-article menu item stays hidden until onRelativeArticlesFetched finds data.
        setRelativeArticleMenuVisible(false);

        background.setVisibility(View.GONE);
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        try {
            // setMixedContentMode first appeared in Android API 21, so the NoSuchMethodError catch
            // keeps older devices running with the default.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //2=2-compatibility-mode
        } catch (NoSuchMethodError nse) {
            nse.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String userAgentString = webView.getSettings().getUserAgentString();
        // Every request the WebView makes carries this suffix after the default user agent.
        userAgentString = userAgentString + " SpotCuration";
        webView.getSettings().setUserAgentString(userAgentString);


        webView.setWebViewClient(new MyWebViewClient());
        Intent intent = getIntent();
        // The id sources are tried in order: the article_id extra, then a VIEW deep link, then the
        // serialized article.
        String articleId = intent.getStringExtra("article_id"); // article_idがついていれば、ID検索する
        if (articleId != null && articleId.length() > 0) {
            articleRequester.searchArticleById(this, articleId, false);
        } else if (getArticleIdFromIntent(intent) != null) {
            // getArticleIdFromIntent only parses the intent, so calling it twice gives the same
            // id.
            articleRequester.searchArticleById(this, getArticleIdFromIntent(intent), false);
        } else {
            Article article = (Article) intent.getSerializableExtra("article");
            showArticle(article);
        }
        webView.setScrollListener(this);
        articleUnderView.setListener(this);
        relativeArticleRecommendView.setOnClickListener(this);
        relativeArticleRecommendView.setOnCountDownTimeListener(this);
        relativeArticleRecommendView.setOnAnimationListener(this);
        // article is non-null here only on the serialized-article path, where showArticle ran
        // synchronously; id lookups add the weather button later, in onArticleFetched.
        if (article != null) {
            showWeatherButton(article);
        }
        // Registration comes last in onCreate and is undone in onDestroy, so subscribers run only
        // between the two.
        bus2.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus2.unregister(this);
    }

    @Subscribe
    public void onMyArticleUpdate(final SaveArticleListRefreshEvent event) {
        // The event is ignored if it is not an update or if this screen posted it itself.
        if (!event.isUpdate() || event.isOwnEvent(this)) { //更新フラグが立っていないときか自分の更新通知の場合処理せずにリターン
            return;
        }
        String articleId = event.getTarget(); //過去に保存された画面共通のArticleID

        //画面と共通の値を持つ場合画面の保存ステータスを更新
        if (articleId != null && article != null && article.getId() != null && articleId.equals(article.getId())) {
            myArticleRequester.selectArticle(this, article.getId());
        }
    }

    /**
     * Mirrors the page's load progress, 0 to 100, into the thin progress bar.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.debug(this, "progress:" + newProgress);
            progressBar.setProgress(newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.debug(this, "onJsAlert:" + result + ",message:" + message);
            return super.onJsAlert(view, url, message, result);
        }
    }

    /**
     * lastUrl holds the most recently started page and is the fallback when a link's scheme has no
     * handler.
     */
    class MyWebViewClient extends WebViewClient {
        String lastUrl;

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The retry button reloads the exact URL that failed.
            progressView.showMessage(R.string.string_webview_load_error, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl(failingUrl);
                }
            });

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            lastUrl = url;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView wv, String url) {


            Logger.debug(this, "shouldOverrideUrlLoading:" + url);
            // http, https, empty and about:self URLs stay inside the WebView; any other scheme,
            // such as tel:, is sent to the system.
            if (url.startsWith("http:") || url.startsWith("https:") || "".equals(url) || url.equals("about:self")) {
                return false;
            }

            // Otherwise allow the user to choose a background task to handle it
            wv.stopLoading();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Logger.logException(e);

                // If nothing handles the link, the last loaded page is opened externally instead.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(lastUrl));
                startActivity(intent);
            }
            return true;
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);


            progressView.hide();
            progressBar.setVisibility(View.GONE);
            // The back and forward arrows are refreshed after every page finishes loading.
            if (articleUnderView != null && webView != null) {
                articleUnderView.setWebviewArrows(webView.canGoBack(), webView.canGoForward());
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_home:
                getAnalyticsSender().sendEvent(this, R.string.ga_action_menu_icon_home);
                startActivity(RootTabLayoutActivity.createIntent(this));
                break;
            case R.id.action_share: {
                // The loading indicator shown here is hidden in onSnsTextDecided when the share
                // text arrives.
                showLoading();
                getAnalyticsSender().sendShareSns(this, webView.getUrl(), webView.getTitle());
                shareSnsRequester.shareContents(this, webView.getUrl(), webView.getTitle());
                break;
            }
            case R.id.action_relative_article: {
                    getAnalyticsSender().sendEvent(this, R.string.ga_action_article_tool_bar_relative_labels);
                    // Once set, this flag stays true, which stops onScrolled from managing the
                    // panel from then on.
                    relativeRequested = true;
                    toggleRelativeArticles();
                break;
            }
        }
        // Every item, known or not, is reported as handled.
        return true;
    }

    @Override
    public void openSpotsMap() {
        Intent intent = ArticleMapActivity.createIntent(this, spotCodes, article);
        startActivity(intent);
    }

    @Subscribe
    public void onSpotListFetched(SpotListEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        // A failure returns early only when the forceRefresh or readMore flag is set; otherwise
        // control continues to read the target.
        if (!event.isSuccess()) {
            if (event.getForceRefresh()) {
                showToast(R.string.string_user_operation_request_error);
                return;
            }
            if (event.getReadMore()) {
                showToast(R.string.string_user_operation_request_error);
                return;
            }
        }
        SpotList spotList;
        spotList = event.getTarget();
        spots = spotList.getItems();


    }

    @Override
    public void openNavicon() {


        // With no spots loaded the button does nothing.
        if (spots != null && !spots.isEmpty()) {


            getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_spot_detail_launch_navicon, article.getTitle());
            getAnalyticsSender().sendRegionEvents(getResources().getString(R.string.ga_aggregate_sending_navicon), article);

            // A single spot opens the attention dialog directly, while several open a spot
            // selector and send a different tracking event.
            if (spots.size() == 1) {
                getAnalyticsSender().sendSpotRegionEvent(getResources().getString(R.string.ga_aggregate_decide_navicon_spot), spots.get(0));

                NaviconAttentionDialogFragment.show(getSupportFragmentManager(), spots.get(0), article.getId(), article.getTitle(), getString(R.string.ga_display_article_detail), article.getGenre().getName());

                String spotName = spots.get(0).getName();
                String articleName = article.getTitle();
                if (spotName != null) {
                    getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_spot_detail_launch_navicon_by_article, articleName + " × " + spotName);
                }

            } else {
                NaviconSelectSpotDialogFragment.showSpotSelector(getSupportFragmentManager(), spots, article.getTitle(), article.getId(),
                        article.getGenre().getName());
                appAnalyticsRequester.trackCarnaviSelectSpotAlert(getString(R.string.ga_display_article_detail), article.getId(), article.getTitle());
            }


        }
    }

    @Override
    public void openTicketRibbon() {
        // ticketList is set in onTicketFetched, and the ribbon appears only when it has items. One
        // ticket opens a browser chooser for its URL; more tickets open the list dialog.
        if (ticketList.getItems().size() == 1) {
            String url = ticketList.getItems().get(0).getUrl();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(Intent.createChooser(intent, null));
        } else {
            TicketDialogFragment.newInstance(ticketList).show(getSupportFragmentManager(), "ticketListDialog");
        }
    }

    @Override
    public void goBack() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                // The arrows are refreshed right after navigating and again in onPageFinished.
                articleUnderView.setWebviewArrows(webView.canGoBack(), webView.canGoForward());

            }
        }

    }

    @Override
    public void goNext() {
        if (webView != null) {
            if (webView.canGoForward()) {
                webView.goForward();
                articleUnderView.setWebviewArrows(webView.canGoBack(), webView.canGoForward());
            }
        }
    }

    @Override
    public void unsaveArticle() {
        getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_article_save_article, AnalyticsHelper.articleLabel(article));

        myArticleRequester.saveArticle(article, this);
        showLoading();

    }

    @Override
    public void saveArticle() {
        getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_article_delete_article, AnalyticsHelper.articleLabel(article));
        myArticleRequester.deleteArticle(article.getId(), this);
        showLoading();

    }

    @Override
    public void onClick(View v) {
        // 何もしない
    }

    @Subscribe
    public void onRelativeArticlesFetched(ArticleListEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }

        // Both this method and onArticleFetched receive every ArticleListEvent; only events whose
        // text is "relative", as sent by showArticle, are handled here.
        if (!"relative".equals(event.getText())) {
            return;
        }

        if (!event.isSuccess()) {
            return;
        }
        // articleList is shared with onArticleFetched, and whichever result arrives last
        // overwrites it.
        articleList = event.getTarget();
        boolean visible = false;
        if (articleList.hasListData()) {
            visible = true;
            relativeArticleRecommendView.setArticleList(articleList);
        }

        hasRelativeArticles = visible;
        // An empty or failed-free result with no data hides the menu item again; failed events
        // leave the previous state.
        setRelativeArticleMenuVisible(visible);
    }

    @Subscribe
    public void onArticleFetched(ArticleListEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }

        if ("relative".equals(event.getText())) {
            return;
        }

        if (!event.isSuccess()) {
            showToast(R.string.string_user_operation_request_error);
            return;
        }

        articleList = event.getTarget();
        // An empty result is treated like a failed request.
        if (!articleList.hasListData()) {
            showToast(R.string.string_user_operation_request_error);
            return;
        }

        // An id search uses only the first item of the list.
        Article article = articleList.getItems().get(0);
        showArticle(article);
        showWeatherButton(article);
    }


    @Subscribe
    public void onMyArticleFetched(MyArticleEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        // Loading is hidden for every event of this screen, including SELECT, for which no loading
        // was shown.
        hideLoading(); // ProgressDialogつけた同期リクエスト後
        //					-> 		ダイアログを消す ()
        if (event.getFetchType() == MyArticleRequester.FETCH_TYPE.INSERT) {
            if (event.isSuccess()) {
                MyArticleEvent.SavedResult result = event.getSavedResult();
                switch (result) {
                    case ALREADY_SAVED: {
                        showToast(R.string.article_unsave_article_already_saved);
                        articleUnderView.setArticleAlreadySaved(true);
                        break;
                    }
                    case SAVE_DONE: {
                        articleUnderView.setArticleAlreadySaved(true);
                        // A fresh save opens the share dialog, possibly the review alert, and then
                        // queues the favorite log.
                        SnsShareDialogActivity.startActivityWithFade(this, SnsArticleShareDialogActivity.createIntent(this, article));
                        if (PreferenceUtil.shouldShowReviewAlert(this)) {
                            SavedReviewAlertActivity.startWithFadeTransition(this, SavedReviewAlertActivity.createIntent(this));
                        }

                        sendFavoriteLog();

                        break;
                    }
                    case OVER_LIMIT_COUNT: {
                        showToast(R.string.article_unsave_article_over_limit);
                        articleUnderView.setArticleAlreadySaved(false);
                        break;
                    }
                }
            } else {
                showToast(R.string.string_network_error_without_retry);
            }
        } else if (event.getFetchType() == MyArticleRequester.FETCH_TYPE.SELECT) {
            if (event.isSuccess()) {
                boolean alreadySaved = event.isFlag();
                articleUnderView.setArticleAlreadySaved(alreadySaved);
            }
        } else if (event.getFetchType() == MyArticleRequester.FETCH_TYPE.DELETE) {
            if (event.isSuccess()) {
                showToast(R.string.article_delete_done);
                articleUnderView.setArticleAlreadySaved(false);
            } else {
                showToast(R.string.string_network_error_without_retry);
            }
        }


    }


    @Override
    public void onScrolled(int scrollX, int scrollY) {
        // After the menu has been used, scrolling no longer shows or hides the panel.
        if (relativeRequested) {
            return;
        }
        if (relativeArticleRecommendView.animating) {
            return;
        }
        double currentPosition = webView.getScrollY() + webView.getHeight();
        // The bottom of the viewport is compared with the content height scaled by the zoom. For
        // example, scrollY 900 plus height 100 is 1000, over content 500 × scale 2, which is also
        // 1000; the ratio 1.0 is above 0.999, so the panel shows.
        double currentContentSize = webView.getContentHeight() * webView.getScale();
        final double THRESHOLD = 0.999;
        final double percentWebview = currentPosition / currentContentSize;
        if (percentWebview > THRESHOLD) {
            if (hasRelativeArticles) {
                if (relativeDismissed) {

                } else {
                    relativeArticleRecommendView.show();
                    relativeRequested = false;
                }

            }
        } else {
            // Scrolling back above the threshold hides a visible panel.
            if (relativeArticleRecommendView.getVisibility() == View.VISIBLE) {
                relativeArticleRecommendView.hide();
            }
        }
    }

    @Override
    public void onCountDownTick(long count) {
        // 何もしない

    }

    @Override
    public void onCountDownFinish() {
        // 何もしない

    }

    @Subscribe
    public void onTicketFetched(TicketListEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        if (!event.isSuccess()) {
            showToast(R.string.string_user_operation_request_error);
            return;
        }
        // The list is stored even when empty, but the ribbon is set only when it has items.
        ticketList = event.getTarget();
        {
            if (!ticketList.hasItems()) {
                return;
            }
        }

        articleUnderView.setTicketRibbon(ticketList);
    }

    @Subscribe
    public void onSnsTextDecided(ShareSNSEvent event) {
        if (!event.isOwnEvent(this)) {
            return;
        }
        // This hides the loading shown by the share menu item before the result is checked.
        hideLoading();
        if (!event.isSuccess()) {
            //					-> 		トースト通知
            showToast(R.string.string_network_error_with_retry);
            return;
        }
        //					-> 		選択ダイアログ表示
        Intent shareIntent = ShareHelper.createShareChooser(event.getTarget()
                .getShareText());
        startActivity(shareIntent);
    }


    /**
     * The related-article item is disabled while the recommend panel animates, so it cannot be
     * toggled mid-animation.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        ((MenuItem) toolbar.getMenu().findItem(R.id.action_relative_article)).setEnabled(true);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ((MenuItem) toolbar.getMenu().findItem(R.id.action_relative_article)).setEnabled(false);

    }

    @Override
    public void onStart() {
        // The TreasureData session starts before super.onStart.
        TreasureData.startSession(this);
        super.onStart();//オーバーライドは最後にする
    }


    @Override
    public void onStop() {

        //nullチェック付きでend()の対応
        if (article != null && article.getId() != null && article.getTitle() != null) {
            String articleId = article.getId();
            Uri webIndexUrl = Uri.parse(webUrl + "?id=" + articleId);
            Uri appIndexUri = Uri.parse(appUri + "?id=" + articleId);
            Action appIndexAction = Action.newAction(
                    "http://schema.org/ViewAction",
                    article.getTitle(),
                    webIndexUrl,
                    appIndexUri
            );
            AppIndex.AppIndexApi.end(googleApiClient, appIndexAction);
            googleApiClient.disconnect();
        }

        //アナリティクス
        TreasureData.endSession(this);
        // Uploads the events queued by sendAppLog and sendFavoriteLog before the session ends.
        TreasureData.sharedInstance().uploadEvents();

        super.onStop();//オーバーライドは最後にする
    }

}
