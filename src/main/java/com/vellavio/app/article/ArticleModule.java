/*
 * Declares the dependency module for the article activities, views, fragments and view model. It
 * supplies two objects: an AffiliateRequester built from the injected Context, and a
 * LocationConverter with no inputs. The module itself does not provide that Context.
 */
package com.vellavio.app.article;

import android.content.Context;

import com.vellavio.app.article.ui.ArticleActivity;
import com.vellavio.app.article.ui.ArticleMapActivity;
import com.vellavio.app.article.ui.ArticleMapActivityViewModel;
import com.vellavio.app.article.ui.component.ArticleUnderView;
import com.vellavio.app.article.ui.component.ArticleWeatherButtonFragment;
import com.vellavio.app.article.ui.component.ArticleWeatherDialogFragment;
import com.vellavio.app.article.ui.component.ArticleWeatherDialogPagerItem;
import com.vellavio.app.article.ui.component.RelativeArticleRecommendView;
import com.vellavio.app.article.ui.component.SpotWeatherDialogWeeklyItem;
import com.vellavio.app.article.ui.component.TicketDialogFragment;
import com.vellavio.app.article.ui.component.TicketRibbon;
import com.vellavio.app.article.ui.helper.RelativeArticleListAdapter;
import com.vellavio.location_refactoring.LocationConverter;
import com.vellavio.model.requester.AffiliateRequester;

import dagger.Provides;

/**
 * complete = false lets the Context parameter be resolved by another module in the same graph.
 * library = true lets these bindings go unused without an error.
 */
@dagger.Module(library = true,
        complete = false,
        injects = {
                ArticleActivity.class,
                ArticleUnderView.class,
                TicketRibbon.class,
                TicketDialogFragment.class,
                RelativeArticleRecommendView.class,
                RelativeArticleListAdapter.class,
                ArticleWeatherButtonFragment.class,
                ArticleWeatherDialogFragment.class,
                ArticleWeatherDialogPagerItem.class,
                SpotWeatherDialogWeeklyItem.class,
                ArticleMapActivity.class,
                ArticleMapActivityViewModel.class,
        }
)
public class ArticleModule {
    // Without a scope annotation, each injection gets a fresh AffiliateRequester built around
    // whatever Context the graph provides.
    @Provides
    AffiliateRequester affiliateRequester(Context context) {
        return new AffiliateRequester(context);
    }

    // Also unscoped, so every injection point receives its own LocationConverter.
    @Provides
    LocationConverter locationConverter() {
        return new LocationConverter();
    }
}
