/*
 * Describes ArticleSearchModule to the Dagger 1 object graph by string keys. The constructor
 * passes the classes the module may inject, declares no static injections or included modules, and
 * marks the module incomplete and a library. When the graph is built, getBindings registers one
 * binding under the AddressListRequester key, and newModule supplies a module instance when none
 * is given. That binding resolves its Context dependency in attach, so get works only after the
 * linker has attached it. Each get then calls the module's provider method.
 */
package com.vellavio.app.articlesearch;

import android.content.Context;

import com.vellavio.model.requester.AddressListRequester;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link ArticleSearchModule}.
 */
public final class ArticleSearchModule$$ModuleAdapter extends ModuleAdapter<ArticleSearchModule> {
  private static final String[] INJECTS = { "members/com.vellavio.app.articlesearch.ui.ArticleSearchActivity", "members/com.vellavio.model.requester.GenreListRequester", "members/com.vellavio.app.articlesearch.ui.AreaConditionSettingActivity", "members/com.vellavio.app.articlesearch.ui.ArticleSearchResultActivity", "members/com.vellavio.app.articlesearch.ui.AddressListFragment", "members/com.vellavio.app.articlesearch.ui.helper.ArticleResultListAdapter", "members/com.vellavio.model.requester.GenreListRequester", "members/com.vellavio.app.articlesearch.ui.RegionListFragment", "members/com.vellavio.model.requester.AddressListRequester", "members/com.vellavio.app.articlesearch.ui.AddressListCityFragment", "members/com.vellavio.model.requester.ArticleRequester", "members/com.vellavio.oss.picasso.ImageLoader", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ArticleSearchModule$$ModuleAdapter() {
    // complete=false lets the Context this module needs come from another module, and library=true
    // keeps the graph from reporting these bindings as unused.
    super(ArticleSearchModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public void getBindings(Map<String, Binding<?>> map, ArticleSearchModule module) {
    // The key is the bare type name with no qualifier, so any @Inject AddressListRequester field
    // resolves to this adapter.
    map.put("com.vellavio.model.requester.AddressListRequester", new AddressListRequesterProvidesAdapter(module));
  }

  @Override public ArticleSearchModule newModule() {
    return new ArticleSearchModule();
  }

  /**
   * A {@code @Provides} method {@link Binding} for {@link ArticleSearchModule#addressListRequester(Context)}.
   */
  public static final class AddressListRequesterProvidesAdapter extends Binding<AddressListRequester>
      implements Provider<AddressListRequester> {
    private final ArticleSearchModule module;
    /**
     * Null until attach runs, and both get and getDependencies rely on it being set.
     */
    private Binding<Context> context;

    public AddressListRequesterProvidesAdapter(ArticleSearchModule module) {
      // Passes no members key, so this binding only provides instances, and names the provider
      // method for the graph's error messages.
      super("com.vellavio.model.requester.AddressListRequester", null, false, "com.vellavio.app.articlesearch.ArticleSearchModule.addressListRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // This module does not provide Context itself, so the lookup must be satisfied by another
      // module in the graph.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ArticleSearchModule.class, AddressListRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override
    public AddressListRequester get() {
      // Fetches a Context on every call and hands it to the module's provider method, which builds
      // a new requester each time.
      return module.addressListRequester(context.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported as a provision dependency so the graph links and checks Context before this
      // binding is used.
      getBindings.add(context);
    }
  }
}
