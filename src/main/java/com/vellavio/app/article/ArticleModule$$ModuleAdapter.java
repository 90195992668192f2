/*
 * Wires the article screens into a Dagger 1 object graph at runtime. The adapter declares which
 * classes the module may inject and builds it. It registers two bindings under their type-name
 * keys: AffiliateRequester and LocationConverter. Each binding calls back into the module's
 * matching provider method. The AffiliateRequester binding must first be linked to a Context
 * binding that another module in the graph supplies.
 */
package com.vellavio.app.article;

import android.content.Context;

import com.vellavio.location_refactoring.LocationConverter;
import com.vellavio.model.requester.AffiliateRequester;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class ArticleModule$$ModuleAdapter extends ModuleAdapter<ArticleModule> {
    /**
     * Each key has the "members/" prefix, which tells Dagger to inject fields into an instance of
     * that class rather than provide one.
     */
    private static final String[] INJECTS = new String[] {
        "members/com.vellavio.app.article.ui.ArticleActivity",
        "members/com.vellavio.app.article.ui.component.ArticleUnderView",
        "members/com.vellavio.app.article.ui.component.TicketRibbon",
        "members/com.vellavio.app.article.ui.component.TicketDialogFragment",
        "members/com.vellavio.app.article.ui.component.RelativeArticleRecommendView",
        "members/com.vellavio.app.article.ui.helper.RelativeArticleListAdapter",
        "members/com.vellavio.app.article.ui.component.ArticleWeatherButtonFragment",
        "members/com.vellavio.app.article.ui.component.ArticleWeatherDialogFragment",
        "members/com.vellavio.app.article.ui.component.ArticleWeatherDialogPagerItem",
        "members/com.vellavio.app.article.ui.component.SpotWeatherDialogWeeklyItem",
        "members/com.vellavio.app.article.ui.ArticleMapActivity",
        "members/com.vellavio.app.article.ui.ArticleMapActivityViewModel",
    };

    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
    };

    private static final Class<?>[] INCLUDES = new Class<?>[] {
    };

    public ArticleModule$$ModuleAdapter() {
        // After the class and arrays, the flags read: overrides false, complete false, library
        // true, matching the settings on the module's annotation.
        super(com.vellavio.app.article.ArticleModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
    }

    /**
     * Keys are the fully qualified type names, so an injection point asking for that type resolves
     * to the adapter registered under it.
     */
    @Override public void getBindings(Map<String, Binding<?>> result, ArticleModule object) {
        result.put("com.vellavio.model.requester.AffiliateRequester", new AffiliateRequesterProvidesAdapter(object));
        result.put("com.vellavio.location_refactoring.LocationConverter", new LocationConverterProvidesAdapter(object));
    }

    @Override public ArticleModule newModule() {
        return new ArticleModule();
    }

    public static final class LocationConverterProvidesAdapter extends Binding<LocationConverter>
            implements Provider<LocationConverter> {
        private final ArticleModule module;

        public LocationConverterProvidesAdapter(ArticleModule module) {
            // A null members key and a singleton flag of false mean each get() builds a new
            // LocationConverter. The last string names the provider method, for use in error
            // messages.
            super("com.vellavio.location_refactoring.LocationConverter", null, false,
                    "com.vellavio.app.article.ArticleModule.locationConverter()");
            this.module = module;
            // Marking the binding as library lets the graph accept it when no injection point uses
            // it.
            setLibrary(true);
        }

        @Override
        public LocationConverter get() {
            return module.locationConverter();
        }
    }

    public static final class AffiliateRequesterProvidesAdapter extends Binding<AffiliateRequester>
            implements Provider<AffiliateRequester> {
        private Binding<Context> context;
        private final ArticleModule module;

        public AffiliateRequesterProvidesAdapter(ArticleModule module) {
            super("com.vellavio.model.requester.AffiliateRequester", null, false,
                    "com.vellavio.app.article.ArticleModule.affiliateRequester()");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public AffiliateRequester get() {
            // context is only set in attach, so the linker must attach this binding before any
            // get() call.
            return module.affiliateRequester(context.get());
        }

        @Override
        public void attach(Linker linker) {
            // Looks up the Context binding by key. The module class and class loader are passed to
            // give the linker a requester and a loader to resolve it with.
            context = (Binding<Context>) linker.requestBinding("android.content.Context", ArticleModule.class,
                    AffiliateRequesterProvidesAdapter.class.getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Reporting the Context binding as a dependency lets the graph check and order it
            // before this one.
            getBindings.add(context);
        }
    }
}
