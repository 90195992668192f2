/*
 * Declares the Dagger 1 module that binds an image loader and a set of requester types. Each is
 * built from an Android Context and returned new on every call. Context itself is not provided
 * here; the module is marked incomplete so that binding can come from another module, and it pulls
 * in 22 other modules through includes. The adapter in the same package registers one binding per
 * @Provides method and calls these methods directly.
 */
package com.vellavio.app;

import android.content.Context;

import com.vellavio.app.agreement.AgreementModule;
import com.vellavio.app.article.ArticleModule;
import com.vellavio.app.articlelist.ArticleListModule;
import com.vellavio.app.articlesearch.ArticleSearchModule;
import com.vellavio.app.asoview.AsoviewModule;
import com.vellavio.app.common.CommonModule;
import com.vellavio.app.eventcalendar.EventCalenderModule;
import com.vellavio.app.home.HomeModule;
import com.vellavio.app.map.MapModule;
import com.vellavio.app.navicon.NaviconModule;
import com.vellavio.app.odekake.OdekakeModule;
import com.vellavio.app.review.ReviewModule;
import com.vellavio.app.roottab.RootTabLayoutModule;
import com.vellavio.app.savelist.SavelistModule;
import com.vellavio.app.savelistmap.SaveListMapModule;
import com.vellavio.app.search.SearchModule;
import com.vellavio.app.searchmap.SearchMapModule;
import com.vellavio.app.setting.SettingModule;
import com.vellavio.app.snsshare.SnsShareModule;
import com.vellavio.app.splash.SplashModule;
import com.vellavio.app.spot.SpotModule;
import com.vellavio.app.tutorial.TutorialModule;
import com.vellavio.model.requester.AppAnalyticsRequester;
import com.vellavio.model.requester.AreaListRequester;
import com.vellavio.model.requester.ArticleSpotRequester;
import com.vellavio.model.requester.AsoviewCriterionRequester;
import com.vellavio.model.requester.AsoviewFeatureRequester;
import com.vellavio.model.requester.AsoviewSearchRequester;
import com.vellavio.model.requester.EventRequester;
import com.vellavio.model.requester.GenreListRequester;
import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.model.requester.MyAsoviewRequester;
import com.vellavio.model.requester.MyLabelRequester;
import com.vellavio.model.requester.MySpotRequester;
import com.vellavio.model.requester.ParkingListRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.model.requester.SpotDetailRequester;
import com.vellavio.model.requester.UserRequester;
import com.vellavio.model.requester.WeatherRequester;
import com.vellavio.oss.picasso.ImageLoader;

import dagger.Module;
import dagger.Provides;

/**
 * library = true stops unused bindings from being reported, and complete = false allows the
 * Context parameter used by every method below to be bound elsewhere. The includes list must stay
 * identical to INCLUDES in AppModule$$ModuleAdapter.
 */
@Module(
        library = true,
        includes = {
                SplashModule.class,
                HomeModule.class,
                CommonModule.class,
                SettingModule.class,
                RootTabLayoutModule.class,
                ArticleModule.class,
                ArticleListModule.class,
                ArticleSearchModule.class,
                SearchModule.class,
                SavelistModule.class,
                MapModule.class,
                SpotModule.class,
                AgreementModule.class,
                SnsShareModule.class,
                EventCalenderModule.class,
                SearchMapModule.class,
                OdekakeModule.class,
                TutorialModule.class,
                NaviconModule.class,
                SaveListMapModule.class,
                AsoviewModule.class,
                ReviewModule.class
        },
        complete = false
)
public class AppModule {

    // Returns a new ImageLoader per request and carries no scope annotation, so every injection
    // point gets its own loader.
    @Provides
    ImageLoader provideImageLoader(Context context) {
        return new ImageLoader(context);
    }


    // requester

    @Provides
    UserRequester userRequester(Context context) {
        // Constructs a new UserRequester around the injected Context each time the graph asks for
        // one.
        return new UserRequester(context);
    }


    // As with the other requester methods, the Context parameter is what the matching adapter
    // requests from the Linker in attach.
    @Provides
    ShareSNSRequester shareSNSRequester(Context context) {
        return new ShareSNSRequester(context);
    }

    @Provides
    MyLabelRequester myLabelRequester(Context context) {
        return new MyLabelRequester(context);
    }

    @Provides
    MyArticleRequester myArticleRequester(Context context) {
        return new MyArticleRequester(context);
    }

    @Provides
    MySpotRequester mySpotRequester(Context context) {
        return new MySpotRequester(context);
    }

    // The adapters call these methods by name, so renaming one requires updating the matching
    // adapter's get() as well.
    @Provides
    EventRequester eventRequester(Context context) {
        return new EventRequester(context);
    }

    @Provides
    WeatherRequester weatherRequester(Context context) {
        return new WeatherRequester(context);
    }

    @Provides
    ArticleSpotRequester articleSpotRequester(Context context) {
        return new ArticleSpotRequester(context);
    }

    @Provides
    SpotDetailRequester spotDetailRequester(Context context) {
        return new SpotDetailRequester(context);
    }

    @Provides
    GenreListRequester genreListRequester(Context context) {
        return new GenreListRequester(context);
    }

    @Provides
    AreaListRequester areaListRequester(Context context) {
        return new AreaListRequester(context);
    }

    // AppAnalyticsRequester is provided like the rest, from Context only, with a new instance per
    // request.
    @Provides
    AppAnalyticsRequester appAnalyticsRequester(Context context) {
        return new AppAnalyticsRequester(context);
    }

    // The four Asoview requester methods from here on share one pattern: Context in, new object
    // out.
    @Provides
    AsoviewSearchRequester asoviewSearchRequester(Context context) {
        return new AsoviewSearchRequester(context);
    }

    @Provides
    AsoviewCriterionRequester asoviewCriterionRequester(Context context) {
        return new AsoviewCriterionRequester(context);
    }

    @Provides
    AsoviewFeatureRequester asoviewFeatureRequester(Context context) {
        return new AsoviewFeatureRequester(context);
    }

    @Provides
    MyAsoviewRequester myAsoviewRequester(Context context) {
        return new MyAsoviewRequester(context);
    }

    // Last provided type; together with provideImageLoader and the requesters above, these make
    // the 18 bindings the adapter registers.
    @Provides
    ParkingListRequester parkingListRequester(Context context) {
        return new ParkingListRequester(context);
    }

}
