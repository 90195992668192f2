/*
 * Registers NaviconModule's single provider with the Dagger 1 object graph. The constructor
 * declares which member-injection keys the module serves and that it is incomplete and a library,
 * and getBindings maps the NaviconUrlRequester key to a provider binding. That binding resolves a
 * Context through the Linker in attach, then builds a requester from it in get. Because get reads
 * contextBinding without a check, attach must run before any get call.
 */
package com.vellavio.app.navicon;

import android.content.Context;

import com.vellavio.model.requester.NaviconUrlRequester;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link NaviconModule}.
 */
public final class NaviconModule$$ModuleAdapter extends ModuleAdapter<NaviconModule> {
  /**
   * Keys with the "members/" prefix name members-injection bindings for the three UI classes,
   * matching the injects list on NaviconModule.
   */
  private static final String[] INJECTS = { "members/com.vellavio.app.navicon.ui.NaviconAttentionDialogFragment", "members/com.vellavio.app.navicon.ui.NaviconSchemeActivity", "members/com.vellavio.app.navicon.ui.NaviconSelectSpotDialogFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NaviconModule$$ModuleAdapter() {
    // complete=false lets the graph accept that Context is bound elsewhere; library=true keeps
    // unused bindings from being reported as errors.
    super(NaviconModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public void getBindings(Map<String, Binding<?>> result, NaviconModule module) {
    // The key is the plain class name with no qualifier, so every unqualified NaviconUrlRequester
    // injection point resolves to this binding.
    result.put("com.vellavio.model.requester.NaviconUrlRequester", new ProvideNaviconUrlRequesterProvidesAdapter(module));
  }

  @Override public NaviconModule newModule() {
    return new NaviconModule();
  }

  /**
   * Provides the {@code javax.inject.Provider} binding for
   * {@code com.vellavio.model.requester.NaviconUrlRequester}.
   */
  public static final class ProvideNaviconUrlRequesterProvidesAdapter extends Binding<NaviconUrlRequester> implements Provider<NaviconUrlRequester> {
    private final NaviconModule module;
    private Binding<Context> contextBinding;

    public ProvideNaviconUrlRequesterProvidesAdapter(NaviconModule module) {
      // No members key and singleton=false, so each get builds a new requester; the last string
      // names the provider in error messages.
      super("com.vellavio.model.requester.NaviconUrlRequester", null, false, "com.vellavio.app.navicon.NaviconModule.provideNaviconUrlRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // NaviconModule is passed as the requester, so a missing Context binding is reported against
      // this module.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", NaviconModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
      // Context is a provision dependency, not a member injection, so it goes into the first set.
      getBindings.add(contextBinding);
    }

    @Override public NaviconUrlRequester get() {
      return module.provideNaviconUrlRequester(contextBinding.get());
    }
  }
}
