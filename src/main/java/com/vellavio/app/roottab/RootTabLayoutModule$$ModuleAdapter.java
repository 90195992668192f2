/*
 * Lets Dagger's runtime create RootTabLayoutModule and obtain its bindings. getBindings registers
 * one provider under the UserPushTopicRequester key. During linking, that provider asks for a
 * Context binding, which this module cannot supply itself because it is marked incomplete. Each
 * get then passes the resolved Context to the module's provide method.
 */
package com.vellavio.app.roottab;

import android.content.Context;

import com.vellavio.model.requester.UserPushTopicRequester;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link RootTabLayoutModule}.
 */
public final class RootTabLayoutModule$$ModuleAdapter extends ModuleAdapter<RootTabLayoutModule> {
  private static final String[] INJECTS = { "members/com.vellavio.app.roottab.ui.RootTabLayoutActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public RootTabLayoutModule$$ModuleAdapter() {
    super(RootTabLayoutModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(Map<String, Binding<?>> bindings, RootTabLayoutModule module) {
    bindings.put("com.vellavio.model.requester.UserPushTopicRequester", new ProviderUserPushTopicRequesterProvidesAdapter(module));
  }

  @Override public RootTabLayoutModule newModule() {
    return new RootTabLayoutModule();
  }

  /**
   * A {@code javax.inject.Provider} implementation for {@link RootTabLayoutModule#provideUserPushTopicRequester(Context)}.
   */
  public static final class ProviderUserPushTopicRequesterProvidesAdapter extends Binding<UserPushTopicRequester> implements Provider<UserPushTopicRequester> {
    private final RootTabLayoutModule module;

    private Binding<Context> contextBinding;

    public ProviderUserPushTopicRequesterProvidesAdapter(RootTabLayoutModule module) {
      // The arguments are the key it provides, no members-injection key, not a singleton, and a
      // description naming the provide method, so each get builds a fresh requester.
      super("com.vellavio.model.requester.UserPushTopicRequester", null, false, "com.vellavio.app.roottab.RootTabLayoutModule.providerUserPushTopicRequester()");
      this.module = module;
      // Marked as library so that the binding is not reported when nothing in the graph uses it.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Must run before get, which would otherwise dereference a null contextBinding.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", RootTabLayoutModule.class, ProviderUserPushTopicRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override
    public UserPushTopicRequester get() {
      return module.provideUserPushTopicRequester(contextBinding.get());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports Context as a dependency so that graph validation checks it can be resolved.
      getBindings.add(contextBinding);
    }
  }
}
