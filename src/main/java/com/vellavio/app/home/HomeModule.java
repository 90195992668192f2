/*
 * Declares four requester factories that the home screen's fragments and view holders receive by
 * injection; each takes the Android Context from elsewhere in the graph and wraps it in a new
 * requester.
 */
package com.vellavio.app.home;

import android.content.Context;

import com.vellavio.app.articlelist.ui.newarrival.HomeSectionPersonalViewHolder;
import com.vellavio.app.articlelist.ui.newarrival.HomeTopCarouselItemFragment;
import com.vellavio.app.home.ui.tab.AbstractHomePagerItemFragment;
import com.vellavio.app.home.ui.tab.SampleFragment;
import com.vellavio.app.home.ui.tab.WebViewFragment;
import com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.FeatureArticleRequester;
import com.vellavio.model.requester.HomeSectionListRequester;
import com.vellavio.model.requester.VersionUpRequester;

import dagger.Module;
import dagger.Provides;

/**
 * complete=false because Context is not provided here, and library=true lets a requester go unused
 * without error. A class must appear in injects before the graph will inject its members through
 * this module.
 */
@Module(complete = false,
        injects = {
                AbstractHomePagerItemFragment.class,
                SampleFragment.class,
                HomeSectionListFragment.class,
                WebViewFragment.class,
                HomeSectionPersonalViewHolder.class,
                HomeSectionPersonalViewHolder.class,
                HomeTopCarouselItemFragment.class
        },
        library = true)
public class HomeModule {

    // No scope annotation, so each injection point gets its own requester instance.
    @Provides
    VersionUpRequester provideVersionUpRequester(Context context) {
        return new VersionUpRequester(context);
    }

    @Provides
    ArticleRequester provideArticleRequester(Context context) {
        return new ArticleRequester(context);
    }

    @Provides
    FeatureArticleRequester provideFeatureArticleRequester(Context context) {
        return new FeatureArticleRequester(context);
    }

    @Provides
    HomeSectionListRequester provideHomeSectionListRequester(Context context) {
        return new HomeSectionListRequester(context);
    }
}
