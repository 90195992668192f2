/*
 * Describes SplashModule to Dagger at runtime: the two classes it may inject, that it has no
 * static injections or includes, and its single provider binding. getBindings registers
 * ProvideAppPreferenceRequesterProvidesAdapter under the AppPreferenceRequester key. The linker
 * then calls attach to resolve a Context, and get builds each requester by calling the module
 * method with that Context.
 */
package com.vellavio.app.splash;

import android.content.Context;

import com.vellavio.model.requester.AppPreferenceRequester;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class SplashModule$$ModuleAdapter extends ModuleAdapter<SplashModule> {
  /**
   * Keys starting with members/ name members-injection bindings for the two screens.
   */
  private static final String[] INJECTS = { "members/com.vellavio.app.splash.ui.SplashActivity", "members/com.vellavio.app.splash.ui.ConfirmPrivateInfoFragment" };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = {  };

  public SplashModule$$ModuleAdapter() {
    // The trailing booleans mirror the annotation: not overriding, not complete, so Context may
    // come from another module, and marked as library.
    super(SplashModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(Map<String, Binding<?>> map, SplashModule module) {
    map.put("com.vellavio.model.requester.AppPreferenceRequester", new ProvideAppPreferenceRequesterProvidesAdapter(module));
  }

  @Override
  public SplashModule newModule() {
    return new SplashModule();
  }

  public static final class ProvideAppPreferenceRequesterProvidesAdapter extends Binding<AppPreferenceRequester>
      implements Provider<AppPreferenceRequester> {
    private final SplashModule module;

    private Binding<Context> contextBinding;

    public ProvideAppPreferenceRequesterProvidesAdapter(SplashModule module) {
      // There is no members key and singleton is false, so each get call produces a new requester;
      // the last argument names the module method for error messages.
      super("com.vellavio.model.requester.AppPreferenceRequester", null, false, "com.vellavio.app.splash.SplashModule.provideAppPreferenceRequester()");
      this.module = module;
      // Marking the binding as library keeps graph validation from reporting it as unused.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Context is requested from the linker because no include of this module provides it.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SplashModule.class, ProvideAppPreferenceRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override
    public AppPreferenceRequester get() {
      return module.provideAppPreferenceRequester(contextBinding.get());
    }
  }
}
