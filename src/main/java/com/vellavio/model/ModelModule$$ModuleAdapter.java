/*
 * Dagger 1 module adapter for ModelModule. It hands Dagger the member-injection keys of
 * ModelModule's injects list and registers one binding per @Provides method. Each nested adapter
 * asks the Linker for a Context binding in attach, lists that binding in getDependencies for graph
 * checks, and in get calls the matching provide method on the module instance it was given. attach
 * must run before get, because contextBinding stays null until then.
 */
package com.vellavio.model;

import android.content.Context;

import com.vellavio.model.notification.SaveArticleNotification;
import com.vellavio.model.notification.SaveAsoviewNotification;
import com.vellavio.model.notification.SaveLabelNotification;
import com.vellavio.model.notification.SaveSpotNotification;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and provides adapters to serve the bindings of provider methods and regular
 * methods in the module.
 */
public final class ModelModule$$ModuleAdapter extends ModuleAdapter<ModelModule> {
  /**
   * Each entry is "members/" plus a class name, the key Dagger uses for member injection; the list
   * follows ModelModule's injects in the same order, so a class added there has to appear here
   * too.
   */
  private static final String[] INJECTS = { "members/com.vellavio.model.requester.UserRequester", "members/com.vellavio.model.requester.ArticleRequester", "members/com.vellavio.model.requester.ArticleProviderRequester", "members/com.vellavio.model.requester.ShareSNSRequester", "members/com.vellavio.model.requester.FeatureArticleRequester", "members/com.vellavio.model.requester.LabelCreateRequestRequester", "members/com.vellavio.model.requester.LabelRequester", "members/com.vellavio.model.requester.helper.SpotRequester", "members/com.vellavio.model.requester.ArticleSpotRequester", "members/com.vellavio.model.requester.SpotDetailRequester", "members/com.vellavio.model.requester.MyLabelRequester", "members/com.vellavio.model.notification.SaveLabelNotification", "members/com.vellavio.model.requester.MyArticleRequester", "members/com.vellavio.model.notification.SaveArticleNotification", "members/com.vellavio.model.requester.MySpotRequester", "members/com.vellavio.model.notification.SaveSpotNotification", "members/com.vellavio.model.requester.FeedbackRequester", "members/com.vellavio.model.requester.AffiliateRequester", "members/com.vellavio.model.requester.VersionUpRequester", "members/com.vellavio.model.requester.EventRequester", "members/com.vellavio.model.requester.AreaListRequester", "members/com.vellavio.model.requester.HomeSectionListRequester", "members/com.vellavio.model.requester.WeatherRequester", "members/com.vellavio.model.requester.RouteRequester", "members/com.vellavio.model.requester.GenreListRequester", "members/com.vellavio.model.requester.UserDemographyGenreRequester", "members/com.vellavio.model.requester.UserDemographyAreaRequester", "members/com.vellavio.model.requester.UserDemographyParsonalRequester", "members/com.vellavio.model.requester.EditableTabRequester", "members/com.vellavio.model.location.PlatLocationManager", "members/com.vellavio.model.requester.AppPreferenceRequester", "members/com.vellavio.model.requester.NaviconUrlRequester", "members/com.vellavio.model.requester.AddressListRequester", "members/com.vellavio.model.requester.UserPushTopicRequester", "members/com.vellavio.model.requester.AsoviewSearchRequester", "members/com.vellavio.model.requester.AsoviewCriterionRequester", "members/com.vellavio.model.requester.AsoviewFeatureRequester", "members/com.vellavio.model.requester.MyAsoviewRequester", "members/com.vellavio.model.requester.ParkingListRequester", "members/com.vellavio.model.notification.SaveAsoviewNotification", "members/com.vellavio.model.requester.AppAnalyticsRequester", "members/com.vellavio.model.ModelModule", };
  /**
   * No static injections and no included modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ModelModule$$ModuleAdapter() {
    // The three booleans are overrides = false, complete = false and library = true, the same
    // flags as ModelModule's @Module annotation.
    super(ModelModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(Map<String, Binding<?>> map, ModelModule module) {
    // Keys are bare class names, the provision keys of the returned types; a second put under the
    // same key would replace the first.
    map.put("com.vellavio.model.notification.SaveArticleNotification", new ProvideSaveArticleNotificationProvidesAdapter(module));
    map.put("com.vellavio.model.notification.SaveLabelNotification", new ProvideSaveLabelListNotificationProvidesAdapter(module));
    map.put("com.vellavio.model.notification.SaveSpotNotification", new ProvideSaveSpotNotificationProvidesAdapter(module));
    map.put("com.vellavio.model.notification.SaveAsoviewNotification", new ProvideSaveAsoviewNotificationProvidesAdapter(module));
  }

  @Override
  public ModelModule newModule() {
    // Creates the module instance whose provide methods the adapters call.
    return new ModelModule();
  }

  /**
   * A {@code Binding<SaveArticleNotification>} implementation which satisfies 
   * Dagger's infrastructure requirements including the wiring of
   * dependencies and scopes.
   */
  public static final class ProvideSaveArticleNotificationProvidesAdapter extends Binding<SaveArticleNotification> implements Provider<SaveArticleNotification> {
    /**
     * Module instance whose provideSaveArticleNotification builds each result; it is fixed at
     * construction.
     */
    private final ModelModule module;
    /**
     * Set in attach; null before linking.
     */
    private Binding<Context> contextBinding;

    public ProvideSaveArticleNotificationProvidesAdapter(ModelModule module) {
      // The arguments are the provided key, no members key, not a singleton, and the provide
      // method named for error messages; because singleton is false, every get() builds a new
      // notification.
      super("com.vellavio.model.notification.SaveArticleNotification", null, false, "com.vellavio.model.ModelModule.provideSaveArticleNotification()");
      this.module = module;
      // Marks the binding as a library binding, so Dagger's full-graph check does not flag it when
      // nothing injects it.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // ModelModule does not provide Context, so another module in the graph must bind it;
      // complete = false allows this. The unchecked cast follows from the requested key.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ModelModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares Context as a provision dependency; injectMembersBindings stays empty because this
      // binding injects no fields.
      getBindings.add(contextBinding);
    }

    @Override
    public SaveArticleNotification get() {
      // Reads a Context from the linked binding on each call and passes it to the module method,
      // which returns a new SaveArticleNotification.
      return module.provideSaveArticleNotification(contextBinding.get());
    }
  }

  /**
   * A {@code Binding<SaveLabelNotification>} implementation which satisfies 
   * Dagger's infrastructure requirements including the wiring of
   * dependencies and scopes.
   */
  public static final class ProvideSaveLabelListNotificationProvidesAdapter extends Binding<SaveLabelNotification> implements Provider<SaveLabelNotification> {
    private final ModelModule module;
    private Binding<Context> contextBinding;

    public ProvideSaveLabelListNotificationProvidesAdapter(ModelModule module) {
      // The key is SaveLabelNotification while the module method is
      // provideSaveLabelListNotification; the binding is found by the type key, not by the method
      // name.
      super("com.vellavio.model.notification.SaveLabelNotification", null, false, "com.vellavio.model.ModelModule.provideSaveLabelListNotification()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same Context lookup as the article adapter; it must succeed before get is called.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ModelModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public SaveLabelNotification get() {
      // Delegates to provideSaveLabelListNotification, which builds a new SaveLabelNotification on
      // each call.
      return module.provideSaveLabelListNotification(contextBinding.get());
    }
  }

  /**
   * A {@code Binding<SaveSpotNotification>} implementation which satisfies 
   * Dagger's infrastructure requirements including the wiring of
   * dependencies and scopes.
   */
  public static final class ProvideSaveSpotNotificationProvidesAdapter extends Binding<SaveSpotNotification> implements Provider<SaveSpotNotification> {
    private final ModelModule module;
    private Binding<Context> contextBinding;

    public ProvideSaveSpotNotificationProvidesAdapter(ModelModule module) {
      // Same binding flags as the other adapters: not a singleton, so each get yields a new
      // instance.
      super("com.vellavio.model.notification.SaveSpotNotification", null, false, "com.vellavio.model.ModelModule.provideSaveSpotNotification()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ModelModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public SaveSpotNotification get() {
      // Builds a new SaveSpotNotification from the linked Context on each call.
      return module.provideSaveSpotNotification(contextBinding.get());
    }
  }

  /**
   * A {@code Binding<SaveAsoviewNotification>} implementation which satisfies 
   * Dagger's infrastructure requirements including the wiring of
   * dependencies and scopes.
   */
  public static final class ProvideSaveAsoviewNotificationProvidesAdapter extends Binding<SaveAsoviewNotification> implements Provider<SaveAsoviewNotification> {
    private final ModelModule module;
    private Binding<Context> contextBinding;

    public ProvideSaveAsoviewNotificationProvidesAdapter(ModelModule module) {
      // Not a singleton; requiredBy names provideSaveAsoviewNotification for error messages.
      super("com.vellavio.model.notification.SaveAsoviewNotification", null, false, "com.vellavio.model.ModelModule.provideSaveAsoviewNotification()");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ModelModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public SaveAsoviewNotification get() {
      // Builds a new SaveAsoviewNotification from the linked Context on each call.
      return module.provideSaveAsoviewNotification(contextBinding.get());
    }
  }
}
