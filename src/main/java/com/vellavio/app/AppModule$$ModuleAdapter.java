/*
 * Registers each @Provides method of AppModule with the Dagger 1 runtime as a binding that calls
 * the module method directly. The constructor passes the module's flags and included modules to
 * ModuleAdapter. getBindings then fills the graph's map with one nested adapter per provided type,
 * keyed by that type's fully qualified name. Every nested adapter follows the same cycle: attach
 * asks the Linker for the Context binding, getDependencies reports that binding for graph
 * analysis, and get passes the resolved Context to the matching AppModule method. attach must run
 * before the other two, since until then contextBinding is null.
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

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for AppModule.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Empty, so the module declares no entry-point types for injection.
   */
  private static final String[] INJECTS = { };
  /**
   * Empty, so no static fields are injected for this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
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
      ReviewModule.class,
  };

  public AppModule$$ModuleAdapter() {
    // The flags are, in order, overrides = false, complete = false and library = true, matching
    // the annotation. complete = false lets the Context dependency be bound by another module, and
    // library = true keeps bindings that nothing injects from being reported as unused.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(Map<String, Binding<?>> map, AppModule module) {
    map.put("com.vellavio.oss.picasso.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.put("com.vellavio.model.requester.UserRequester", new ProvideUserRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.ShareSNSRequester", new ProvideShareSNSRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.MyLabelRequester", new ProvideMyLabelRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.MyArticleRequester", new ProvideMyArticleRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.MySpotRequester", new ProvideMySpotRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.EventRequester", new EventRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.WeatherRequester", new ProvideWeatherRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.ArticleSpotRequester", new ProvideArticleSpotRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.SpotDetailRequester", new ProvideSpotDetailRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.GenreListRequester", new GenreListRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.AreaListRequester", new ProvideAreaListRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.AsoviewSearchRequester", new ProviderAsoviewSearchRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.AsoviewCriterionRequester", new ProviderAsoviewCriterionRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.AsoviewFeatureRequester", new ProviderAsoviewFeatureRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.MyAsoviewRequester", new ProviderMyAsoviewRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.ParkingListRequester", new ProviderParkingListRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.AppAnalyticsRequester", new AppAnalyticsRequesterProvidesAdapter(module));
  }

  /**
   * Supplies the instance the graph uses when it must create AppModule itself; it relies on the
   * implicit no-argument constructor, as AppModule declares none.
   */
  @Override public AppModule newModule() {
    return new AppModule();
  }

  /**
   * Binding for GenreListRequester. Every nested adapter in this class has this same shape, so the
   * notes on its members apply to all of them.
   */
  public static final class GenreListRequesterProvidesAdapter extends Binding<GenreListRequester> implements Provider<GenreListRequester> {
    /**
     * The module instance shared by all adapters created in getBindings; get() calls its method
     * directly.
     */
    private final AppModule module;
    /**
     * Set only by attach and null before linking, so get() would throw a NullPointerException and
     * getDependencies() would add null if either ran first.
     */
    private Binding<Context> contextBinding;

    public GenreListRequesterProvidesAdapter(AppModule module) {
      // Arguments are the provide key, no members-injection key (null), not a singleton (false),
      // and a label naming the requiring method, which Dagger uses in error messages. Because
      // singleton is false, each get() reaches the module method again, and that method builds a
      // new object on every call.
      super("com.vellavio.model.requester.GenreListRequester", null, false, "com.vellavio.app.AppModule.genreListRequester()");
      this.module = module;
      // Marks the binding as library so it is not flagged when no injection point uses it.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves Context by its type-name key and records AppModule as the requester; the class
      // loader is what the Linker uses to load classes for that key. The unchecked cast is needed
      // because the Linker returns a wildcard Binding.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, GenreListRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      // Reports Context as the only thing this binding needs; nothing is member-injected, so
      // injectMembers is left untouched.
      get.add(contextBinding);
    }

    @Override public GenreListRequester get() {
      // Fetches the linked Context and hands it to AppModule.genreListRequester, which constructs
      // a new GenreListRequester on each call.
      return module.genreListRequester(contextBinding.get());
    }
  }

  /**
   * Binding for AppAnalyticsRequester. Adapters differ only in the provided type, its key string
   * and the AppModule method called in get().
   */
  public static final class AppAnalyticsRequesterProvidesAdapter extends Binding<AppAnalyticsRequester> implements Provider<AppAnalyticsRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public AppAnalyticsRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.AppAnalyticsRequester", null, false, "com.vellavio.app.AppModule.appAnalyticsRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, AppAnalyticsRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public AppAnalyticsRequester get() {
      // Each call yields a separate AppAnalyticsRequester built from the same Context binding,
      // since the binding is not a singleton.
      return module.appAnalyticsRequester(contextBinding.get());
    }
  }

  /**
   * Binding for ImageLoader, the only provided type outside the requester package. Its key
   * therefore uses the com.vellavio.oss.picasso package name, which must match the imported class
   * for lookups to succeed.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader> implements Provider<ImageLoader> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvideImageLoaderProvidesAdapter(AppModule module) {
      super("com.vellavio.oss.picasso.ImageLoader", null, false, "com.vellavio.app.AppModule.provideImageLoader()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProvideImageLoaderProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public ImageLoader get() {
      // Delegates to provideImageLoader, so anything that injects ImageLoader receives an instance
      // built around the Context the graph holds.
      return module.provideImageLoader(contextBinding.get());
    }
  }

  /**
   * Binding for ParkingListRequester; like the others it needs only Context, so its dependency set
   * gets exactly one entry.
   */
  public static final class ProviderParkingListRequesterProvidesAdapter extends Binding<ParkingListRequester> implements Provider<ParkingListRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProviderParkingListRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.ParkingListRequester", null, false, "com.vellavio.app.AppModule.providerParkingListRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProviderParkingListRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public ParkingListRequester get() {
      // Forwards to AppModule.parkingListRequester; the adapter adds no caching, so repeated
      // lookups create repeated objects.
      return module.parkingListRequester(contextBinding.get());
    }
  }

  /**
   * Binding for WeatherRequester, one of the 18 adapters registered in getBindings.
   */
  public static final class ProvideWeatherRequesterProvidesAdapter extends Binding<WeatherRequester> implements Provider<WeatherRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvideWeatherRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.WeatherRequester", null, false, "com.vellavio.app.AppModule.provideWeatherRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProvideWeatherRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public WeatherRequester get() {
      // Two injection points asking for WeatherRequester receive two distinct instances, because
      // get() builds a new one through weatherRequester on every call.
      return module.weatherRequester(contextBinding.get());
    }
  }

  /**
   * Binding for AsoviewFeatureRequester; attach must have linked Context before graph validation
   * calls getDependencies, or a null entry ends up in the set.
   */
  public static final class ProviderAsoviewFeatureRequesterProvidesAdapter extends Binding<AsoviewFeatureRequester> implements Provider<AsoviewFeatureRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProviderAsoviewFeatureRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.AsoviewFeatureRequester", null, false, "com.vellavio.app.AppModule.providerAsoviewFeatureRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProviderAsoviewFeatureRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public AsoviewFeatureRequester get() {
      // Calls asoviewFeatureRequester with the resolved Context and returns the new object
      // unchanged.
      return module.asoviewFeatureRequester(contextBinding.get());
    }
  }

  /**
   * Binding for MySpotRequester, registered under its fully qualified type name.
   */
  public static final class ProvideMySpotRequesterProvidesAdapter extends Binding<MySpotRequester> implements Provider<MySpotRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvideMySpotRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.MySpotRequester", null, false, "com.vellavio.app.AppModule.provideMySpotRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProvideMySpotRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public MySpotRequester get() {
      // Forwards the linked Context to mySpotRequester; any exception thrown while constructing
      // MySpotRequester propagates out of get() to whoever asked the graph.
      return module.mySpotRequester(contextBinding.get());
    }
  }

  /**
   * Binding for MyAsoviewRequester; its constructor runs when getBindings creates it and only
   * stores the module reference.
   */
  public static final class ProviderMyAsoviewRequesterProvidesAdapter extends Binding<MyAsoviewRequester> implements Provider<MyAsoviewRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProviderMyAsoviewRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.MyAsoviewRequester", null, false, "com.vellavio.app.AppModule.providerMyAsoviewRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProviderMyAsoviewRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public MyAsoviewRequester get() {
      // Resolves Context, then returns the freshly built result of myAsoviewRequester.
      return module.myAsoviewRequester(contextBinding.get());
    }
  }

  /**
   * Binding for UserRequester; this is the adapter reached in the lookup example in getBindings.
   */
  public static final class ProvideUserRequesterProvidesAdapter extends Binding<UserRequester> implements Provider<UserRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvideUserRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.UserRequester", null, false, "com.vellavio.app.AppModule.provideUserRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProvideUserRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public UserRequester get() {
      // Evaluates contextBinding.get() first, then passes that Context to userRequester, which
      // returns new UserRequester(context).
      return module.userRequester(contextBinding.get());
    }
  }

  /**
   * Binding for AreaListRequester; it follows the same order as the others: construct, attach,
   * then get.
   */
  public static final class ProvideAreaListRequesterProvidesAdapter extends Binding<AreaListRequester> implements Provider<AreaListRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvideAreaListRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.AreaListRequester", null, false, "com.vellavio.app.AppModule.provideAreaListRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProvideAreaListRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public AreaListRequester get() {
      // Builds a new AreaListRequester on each call via areaListRequester.
      return module.areaListRequester(contextBinding.get());
    }
  }

  /**
   * Binding for ShareSNSRequester; the key keeps the class name's capitalisation exactly, since
   * keys are compared as plain strings.
   */
  public static final class ProvideShareSNSRequesterProvidesAdapter extends Binding<ShareSNSRequester> implements Provider<ShareSNSRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvideShareSNSRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.ShareSNSRequester", null, false, "com.vellavio.app.AppModule.provideShareSNSRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProvideShareSNSRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public ShareSNSRequester get() {
      // Passes the Context to shareSNSRequester and returns the new ShareSNSRequester.
      return module.shareSNSRequester(contextBinding.get());
    }
  }

  /**
   * Binding for MyLabelRequester; its only dependency is the Context it links in attach.
   */
  public static final class ProvideMyLabelRequesterProvidesAdapter extends Binding<MyLabelRequester> implements Provider<MyLabelRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvideMyLabelRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.MyLabelRequester", null, false, "com.vellavio.app.AppModule.provideMyLabelRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProvideMyLabelRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public MyLabelRequester get() {
      // Delegates to myLabelRequester; no state is kept between calls apart from the linked
      // Context binding.
      return module.myLabelRequester(contextBinding.get());
    }
  }

  /**
   * Binding for AsoviewSearchRequester, one of four Asoview requester adapters that all take
   * Context alone.
   */
  public static final class ProviderAsoviewSearchRequesterProvidesAdapter extends Binding<AsoviewSearchRequester> implements Provider<AsoviewSearchRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProviderAsoviewSearchRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.AsoviewSearchRequester", null, false, "com.vellavio.app.AppModule.providerAsoviewSearchRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProviderAsoviewSearchRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public AsoviewSearchRequester get() {
      // Calls asoviewSearchRequester with the linked Context, producing a new
      // AsoviewSearchRequester.
      return module.asoviewSearchRequester(contextBinding.get());
    }
  }

  /**
   * Binding for ArticleSpotRequester; setLibrary(true) keeps it acceptable even when no class
   * injects this type.
   */
  public static final class ProvideArticleSpotRequesterProvidesAdapter extends Binding<ArticleSpotRequester> implements Provider<ArticleSpotRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvideArticleSpotRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.ArticleSpotRequester", null, false, "com.vellavio.app.AppModule.provideArticleSpotRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProvideArticleSpotRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public ArticleSpotRequester get() {
      // Forwards to articleSpotRequester and returns that method's result, here a new
      // ArticleSpotRequester.
      return module.articleSpotRequester(contextBinding.get());
    }
  }

  /**
   * Binding for AsoviewCriterionRequester, keyed by its fully qualified type name.
   */
  public static final class ProviderAsoviewCriterionRequesterProvidesAdapter extends Binding<AsoviewCriterionRequester> implements Provider<AsoviewCriterionRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProviderAsoviewCriterionRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.AsoviewCriterionRequester", null, false, "com.vellavio.app.AppModule.providerAsoviewCriterionRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProviderAsoviewCriterionRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public AsoviewCriterionRequester get() {
      // Resolves Context and returns the new AsoviewCriterionRequester from
      // asoviewCriterionRequester.
      return module.asoviewCriterionRequester(contextBinding.get());
    }
  }

  /**
   * Binding for EventRequester; linking and dependency reporting follow the same order as every
   * adapter here.
   */
  public static final class EventRequesterProvidesAdapter extends Binding<EventRequester> implements Provider<EventRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public EventRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.EventRequester", null, false, "com.vellavio.app.AppModule.eventRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, EventRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public EventRequester get() {
      // Each get builds a new EventRequester through eventRequester, sharing only the Context.
      return module.eventRequester(contextBinding.get());
    }
  }

  /**
   * Binding for MyArticleRequester. If the parameter list of myArticleRequester changed, attach
   * and getDependencies here would have to request the new dependencies too.
   */
  public static final class ProvideMyArticleRequesterProvidesAdapter extends Binding<MyArticleRequester> implements Provider<MyArticleRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvideMyArticleRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.MyArticleRequester", null, false, "com.vellavio.app.AppModule.provideMyArticleRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProvideMyArticleRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public MyArticleRequester get() {
      // Hands the linked Context to myArticleRequester and returns the new MyArticleRequester.
      return module.myArticleRequester(contextBinding.get());
    }
  }

  /**
   * Binding for SpotDetailRequester, the last adapter declared in this class.
   */
  public static final class ProvideSpotDetailRequesterProvidesAdapter extends Binding<SpotDetailRequester> implements Provider<SpotDetailRequester> {
    private final AppModule module;
    private Binding<Context> contextBinding;

    public ProvideSpotDetailRequesterProvidesAdapter(AppModule module) {
      super("com.vellavio.model.requester.SpotDetailRequester", null, false, "com.vellavio.app.AppModule.provideSpotDetailRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", AppModule.class, ProvideSpotDetailRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
      get.add(contextBinding);
    }

    @Override public SpotDetailRequester get() {
      // Forwards to spotDetailRequester, so each request yields a new SpotDetailRequester built on
      // the graph's Context.
      return module.spotDetailRequester(contextBinding.get());
    }
  }
}
