/*
 * Tells Dagger's object graph what HomeModule offers and what it needs. It lists the class names
 * whose members may be injected, and four bindings, each keyed by a requester's fully qualified
 * class name. getBindings puts one adapter per provider method into the graph's map. The linker
 * then calls attach on each adapter to resolve its android.content.Context dependency, and only
 * after that can get build a requester by passing that Context to the matching HomeModule method.
 * Context must be bound by another module, since this one is marked incomplete.
 */
package com.vellavio.app.home;

import android.content.Context;

import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.model.requester.FeatureArticleRequester;
import com.vellavio.model.requester.HomeSectionListRequester;
import com.vellavio.model.requester.VersionUpRequester;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@link HomeModule}.
 *
 *
 * Injectable types include:
 * <ul>
 * <li>{@code members/com.vellavio.app.home.ui.tab.AbstractHomePagerItemFragment}</li>
 * <li>{@code members/com.vellavio.app.home.ui.tab.SampleFragment}</li>
 * <li>{@code members/com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment}</li>
 * <li>{@code members/com.vellavio.app.home.ui.tab.WebViewFragment}</li>
 * <li>{@code members/com.vellavio.app.articlelist.ui.newarrival.HomeSectionPersonalViewHolder}</li>
 * <li>{@code members/com.vellavio.app.articlelist.ui.newarrival.HomeSectionPersonalViewHolder}</li>
 * <li>{@code members/com.vellavio.app.articlelist.ui.newarrival.HomeTopCarouselItemFragment}</li>
 * </ul>
 *
 * Provided bindings include:
 * <ul>
 * <li>{@code com.vellavio.model.requester.ArticleRequester}</li>
 * <li>{@code com.vellavio.model.requester.FeatureArticleRequester}</li>
 * <li>{@code com.vellavio.model.requester.VersionUpRequester}</li>
 * <li>{@code com.vellavio.model.requester.HomeSectionListRequester}</li>
 * </ul>
 */
public final class HomeModule$$ModuleAdapter extends ModuleAdapter<HomeModule> {
  /**
   * Member-injection keys, each made of the "members/" prefix plus a fully qualified class name;
   * these are the classes whose fields callers may inject through this module.
   */
  private static final String[] INJECTS = {
    "members/com.vellavio.app.home.ui.tab.AbstractHomePagerItemFragment",
    "members/com.vellavio.app.home.ui.tab.SampleFragment",
    "members/com.vellavio.app.home.ui.tab.homesection.HomeSectionListFragment",
    "members/com.vellavio.app.home.ui.tab.WebViewFragment",
    "members/com.vellavio.app.articlelist.ui.newarrival.HomeSectionPersonalViewHolder",
    "members/com.vellavio.app.articlelist.ui.newarrival.HomeSectionPersonalViewHolder",
    "members/com.vellavio.app.articlelist.ui.newarrival.HomeTopCarouselItemFragment",
  };

  /**
   * Empty, so no class has its static fields injected through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * Empty, so this module pulls in no other module and the Context binding has to come from a
   * module combined with it elsewhere in the graph.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public HomeModule$$ModuleAdapter() {
    // complete=false lets the graph accept the unresolved Context dependency, and library=true
    // keeps Dagger from reporting these bindings when nothing consumes them.
    super(HomeModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * Each key must match exactly the key a consumer requests, here the plain class name with no
   * qualifier, or that type is left unbound. All four adapters share the one module instance
   * passed in.
   */
  @Override
  public void getBindings(Map<String, Binding<?>> result, HomeModule module) {
    result.put("com.vellavio.model.requester.ArticleRequester", new ProvideArticleRequesterProvidesAdapter(module));
    result.put("com.vellavio.model.requester.FeatureArticleRequester", new ProvideFeatureArticleRequesterProvidesAdapter(module));
    result.put("com.vellavio.model.requester.VersionUpRequester", new ProvideVersionUpRequesterProvidesAdapter(module));
    result.put("com.vellavio.model.requester.HomeSectionListRequester", new ProvideHomeSectionListRequesterProvidesAdapter(module));
  }

  /**
   * Used when the graph is built without a caller-supplied HomeModule instance, which is why
   * HomeModule needs its no-argument constructor.
   */
  @Override
  public HomeModule newModule() {
    return new HomeModule();
  }

  /**
   * A binding for {@link com.vellavio.model.requester.ArticleRequester}.
   */
  public static final class ProvideArticleRequesterProvidesAdapter extends Binding<ArticleRequester>
      implements Provider<ArticleRequester> {
    /**
     * Module whose provideArticleRequester method does the actual construction.
     */
    private final HomeModule module;
    /**
     * Null until attach runs; get and getDependencies both read it, so the linker must attach this
     * binding before either is called.
     */
    private Binding<Context> contextBinding;

    public ProvideArticleRequesterProvidesAdapter(HomeModule module) {
      // Arguments are the provided key, no members-injection key, not a singleton so every get
      // builds anew, and the method name used in error messages.
      super("com.vellavio.model.requester.ArticleRequester", null, false, "com.vellavio.app.home.HomeModule.provideArticleRequester()");
      this.module = module;
      // Marks the binding as library, so it is not flagged when nothing in the graph asks for
      // ArticleRequester.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Asks the linker for the Context binding under its class-name key; HomeModule.class names
      // who required it for error reports, and the class loader is used to load the key's type.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", HomeModule.class, ProvideArticleRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override
    public ArticleRequester get() {
      // Resolves the Context on each call and hands it to the module; because HomeModule builds
      // with new and the binding is not a singleton, two injections receive two separate
      // requesters.
      return module.provideArticleRequester(contextBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares Context as a dependency so graph validation can check it is bound; the
      // members-injection set is left alone because this adapter injects no fields.
      getBindings.add(contextBinding);
    }
  }

  /**
   * A binding for {@link com.vellavio.model.requester.FeatureArticleRequester}.
   */
  public static final class ProvideFeatureArticleRequesterProvidesAdapter extends Binding<FeatureArticleRequester>
      implements Provider<FeatureArticleRequester> {
    private final HomeModule module;
    /**
     * Set by attach and read by get, as in the ArticleRequester adapter.
     */
    private Binding<Context> contextBinding;

    public ProvideFeatureArticleRequesterProvidesAdapter(HomeModule module) {
      super("com.vellavio.model.requester.FeatureArticleRequester", null, false, "com.vellavio.app.home.HomeModule.provideFeatureArticleRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", HomeModule.class, ProvideFeatureArticleRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override
    public FeatureArticleRequester get() {
      // Builds a new FeatureArticleRequester from the current Context on every call.
      return module.provideFeatureArticleRequester(contextBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }
  }

  /**
   * A binding for {@link com.vellavio.model.requester.VersionUpRequester}.
   */
  public static final class ProvideVersionUpRequesterProvidesAdapter extends Binding<VersionUpRequester>
      implements Provider<VersionUpRequester> {
    private final HomeModule module;
    private Binding<Context> contextBinding;

    public ProvideVersionUpRequesterProvidesAdapter(HomeModule module) {
      super("com.vellavio.model.requester.VersionUpRequester", null, false, "com.vellavio.app.home.HomeModule.provideVersionUpRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", HomeModule.class, ProvideVersionUpRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override
    public VersionUpRequester get() {
      // Builds a new VersionUpRequester from the current Context on every call.
      return module.provideVersionUpRequester(contextBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }
  }

  /**
   * A binding for {@link com.vellavio.model.requester.HomeSectionListRequester}.
   */
  public static final class ProvideHomeSectionListRequesterProvidesAdapter extends Binding<HomeSectionListRequester>
      implements Provider<HomeSectionListRequester> {
    private final HomeModule module;
    private Binding<Context> contextBinding;

    public ProvideHomeSectionListRequesterProvidesAdapter(HomeModule module) {
      super("com.vellavio.model.requester.HomeSectionListRequester", null, false, "com.vellavio.app.home.HomeModule.provideHomeSectionListRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", HomeModule.class, ProvideHomeSectionListRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override
    public HomeSectionListRequester get() {
      // Builds a new HomeSectionListRequester from the current Context on every call.
      return module.provideHomeSectionListRequester(contextBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Context is the only dependency, the same as for the other three adapters.
      getBindings.add(contextBinding);
    }
  }
}
