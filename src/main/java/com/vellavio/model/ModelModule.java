/*
 * Dagger 1 module for the model layer. It lists every requester, notification and location class
 * that may receive field injection, and it provides four notification types, each built from a
 * Context that another module must supply. ModelModule$$ModuleAdapter mirrors the injects list and
 * wraps each @Provides method in a binding. None of the provide methods is scoped, so each request
 * builds a fresh notification.
 */
package com.vellavio.model;

import android.content.Context;

import com.vellavio.model.location.PlatLocationManager;
import com.vellavio.model.notification.SaveArticleNotification;
import com.vellavio.model.notification.SaveAsoviewNotification;
import com.vellavio.model.notification.SaveLabelNotification;
import com.vellavio.model.notification.SaveSpotNotification;
import com.vellavio.model.requester.AddressListRequester;
import com.vellavio.model.requester.AffiliateRequester;
import com.vellavio.model.requester.AppAnalyticsRequester;
import com.vellavio.model.requester.AppPreferenceRequester;
import com.vellavio.model.requester.AreaListRequester;
import com.vellavio.model.requester.ArticleProviderRequester;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.ArticleSpotRequester;
import com.vellavio.model.requester.AsoviewCriterionRequester;
import com.vellavio.model.requester.AsoviewFeatureRequester;
import com.vellavio.model.requester.AsoviewSearchRequester;
import com.vellavio.model.requester.EditableTabRequester;
import com.vellavio.model.requester.EventRequester;
import com.vellavio.model.requester.FeatureArticleRequester;
import com.vellavio.model.requester.FeedbackRequester;
import com.vellavio.model.requester.GenreListRequester;
import com.vellavio.model.requester.HomeSectionListRequester;
import com.vellavio.model.requester.LabelCreateRequestRequester;
import com.vellavio.model.requester.LabelRequester;
import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.model.requester.MyAsoviewRequester;
import com.vellavio.model.requester.MyLabelRequester;
import com.vellavio.model.requester.MySpotRequester;
import com.vellavio.model.requester.NaviconUrlRequester;
import com.vellavio.model.requester.ParkingListRequester;
import com.vellavio.model.requester.RouteRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.vellavio.model.requester.SpotDetailRequester;
import com.vellavio.model.requester.UserDemographyAreaRequester;
import com.vellavio.model.requester.UserDemographyGenreRequester;
import com.vellavio.model.requester.UserDemographyParsonalRequester;
import com.vellavio.model.requester.UserPushTopicRequester;
import com.vellavio.model.requester.UserRequester;
import com.vellavio.model.requester.VersionUpRequester;
import com.vellavio.model.requester.WeatherRequester;
import com.vellavio.model.requester.helper.SpotRequester;

import dagger.Module;
import dagger.Provides;

/**
 * complete = false lets the module depend on a Context it does not provide, and library = true
 * keeps Dagger from reporting these bindings as unused. Only classes listed in injects can be
 * handed to the graph for injection; any other class is rejected by the graph.
 */
@Module(
        library = true,
        complete = false,
        injects = {
                // requesterを追加(module.inject()の対象)
                UserRequester.class,
                ArticleRequester.class,
                ArticleProviderRequester.class,
                ShareSNSRequester.class,
                FeatureArticleRequester.class,
                LabelCreateRequestRequester.class,
                LabelRequester.class,
                SpotRequester.class,
                ArticleSpotRequester.class,
                SpotDetailRequester.class,
                MyLabelRequester.class,
                SaveLabelNotification.class,
                MyArticleRequester.class,
                SaveArticleNotification.class,
                MySpotRequester.class,
                SaveSpotNotification.class,
                FeedbackRequester.class,
                AffiliateRequester.class,
                VersionUpRequester.class,
                EventRequester.class,
                AreaListRequester.class,
                HomeSectionListRequester.class,
                WeatherRequester.class,
                RouteRequester.class,
                GenreListRequester.class,
                UserDemographyGenreRequester.class,
                UserDemographyAreaRequester.class,
                UserDemographyParsonalRequester.class,
                EditableTabRequester.class,
                PlatLocationManager.class,
                AppPreferenceRequester.class,
                NaviconUrlRequester.class,
                AddressListRequester.class,
                UserPushTopicRequester.class,
                AsoviewSearchRequester.class,
                AsoviewCriterionRequester.class,
                AsoviewFeatureRequester.class,
                MyAsoviewRequester.class,
                ParkingListRequester.class,
                SaveAsoviewNotification.class,
                AppAnalyticsRequester.class,
                ModelModule.class,
        }
)
public class ModelModule {

    // Dagger binds by return type, so injection sites ask for SaveLabelNotification; the adapter
    // calls this method by its name, so a rename must be matched there.
    @Provides
    SaveLabelNotification provideSaveLabelListNotification(Context context){
        // Returns a new instance on every call, and the binding is not a singleton, so each
        // injection gets its own notification.
        return new SaveLabelNotification(context);
    }

    @Provides
    SaveArticleNotification provideSaveArticleNotification(Context context){
        // Context reaches this method from the graph through the adapter's attach step; this
        // module never binds Context itself.
        return new SaveArticleNotification(context);
    }

    @Provides
    SaveSpotNotification provideSaveSpotNotification(Context context){
        // A new SaveSpotNotification is created for every request.
        return new SaveSpotNotification(context);
    }

    @Provides
    SaveAsoviewNotification provideSaveAsoviewNotification(Context context){
        // A new SaveAsoviewNotification is created for every request, using the graph's Context.
        return new SaveAsoviewNotification(context);
    }
}
