/*
 * Dagger 1 runtime adapter for PlatApplicationModule. It declares the module's injects and
 * includes lists and registers one Binding per @Provides method under that type's key string. Each
 * binding's get calls the matching method on the module instance. The adapter has no newModule
 * override, so the module instance must be handed to ObjectGraph.create, as PlatModules does. The
 * Bus binding is a singleton, so the graph caches one Bus that every injection shares, while
 * Context and CurationIdHolder are produced again on each request.
 */
package com.vellavio;

import com.vellavio.app.AppModule;
import com.vellavio.cache.CacheModule;
import com.vellavio.model.ModelModule;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class PlatApplicationModule$$ModuleAdapter extends ModuleAdapter<com.vellavio.PlatApplicationModule> {
  /**
   * The "members/" prefix marks a members-injection key: it lets the graph inject
   * PlatApplication's fields, as PlatApplication.inject(this) does.
   */
  private static final String[] INJECTS = { "members/com.vellavio.PlatApplication" };

  private static final Class<?>[] STATIC_INJECTIONS = {  };

  private static final Class<?>[] INCLUDES = { AppModule.class, ModelModule.class, CacheModule.class, };

  public PlatApplicationModule$$ModuleAdapter() {
    // The arguments mirror the @Module annotation: overrides false; complete false, so bindings
    // may be missing here and supplied by other modules; library false.
    super(com.vellavio.PlatApplicationModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(Map<String, Binding<?>> bindings, com.vellavio.PlatApplicationModule module) {
    // Keys are fully qualified type names, and any field or parameter of that type resolves
    // through the matching adapter.
    bindings.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    bindings.put("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    bindings.put("com.vellavio.hodler.CurationIdHolder", new ProvideCurationIdHolderProvidesAdapter(module));
  }

  public static final class ProvideContextProvidesAdapter extends Binding<android.content.Context>
      implements Provider<android.content.Context> {
    private final com.vellavio.PlatApplicationModule module;

    public ProvideContextProvidesAdapter(com.vellavio.PlatApplicationModule module) {
      super("android.content.Context", null, NOT_SINGLETON, "com.vellavio.PlatApplicationModule.provideContext()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public android.content.Context get() {
      return module.provideContext();
    }
  }

  public static final class ProvideBusProvidesAdapter extends Binding<com.squareup.otto.Bus>
      implements Provider<com.squareup.otto.Bus> {
    private final com.vellavio.PlatApplicationModule module;

    public ProvideBusProvidesAdapter(com.vellavio.PlatApplicationModule module) {
      super("com.squareup.otto.Bus", null, IS_SINGLETON, "com.vellavio.PlatApplicationModule.provideBus()");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public com.squareup.otto.Bus get() {
      return module.provideBus();
    }
  }

  public static final class ProvideCurationIdHolderProvidesAdapter extends Binding<com.vellavio.hodler.CurationIdHolder>
      implements Provider<com.vellavio.hodler.CurationIdHolder> {
    private final com.vellavio.PlatApplicationModule module;
    private Binding<android.content.Context> contextBinding;

    public ProvideCurationIdHolderProvidesAdapter(com.vellavio.PlatApplicationModule module) {
      super("com.vellavio.hodler.CurationIdHolder", null, NOT_SINGLETON, "com.vellavio.PlatApplicationModule.provideCurationIdHolder()");
      this.module = module;
      setLibrary(false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Resolved at link time rather than in the constructor, so the Context binding may come from
      // any module in the graph.
      contextBinding = (Binding<android.content.Context>) linker.requestBinding("android.content.Context", com.vellavio.PlatApplicationModule.class, getClass().getClassLoader());
    }

    @Override
    public com.vellavio.hodler.CurationIdHolder get() {
      return module.provideCurationIdHolder(contextBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the Context dependency lets the graph check that Context is bound before
      // CurationIdHolder is provided.
      getBindings.add(contextBinding);
    }
  }
}
