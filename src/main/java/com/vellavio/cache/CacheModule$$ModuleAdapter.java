/*
 * Tells Dagger's object graph how to build and wire CacheModule. The adapter registers one
 * binding, keyed by the EditableTabRequester type name. Once linked, that binding asks the graph
 * for a Context and passes it to the module's provider method. The linker must call attach before
 * get, because the context binding is only assigned there.
 */
package com.vellavio.cache;

import android.content.Context;

import com.vellavio.model.requester.EditableTabRequester;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of {@link CacheModule}'s injections and provider bindings.
 */
public final class CacheModule$$ModuleAdapter extends ModuleAdapter<CacheModule> {
  /**
   * Members-injection key for StrongCacher, the same string that StrongCacher$$InjectAdapter uses
   * as its members key.
   */
  private static final String[] INJECTS = { "members/com.vellavio.cache.StrongCacher", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public CacheModule$$ModuleAdapter() {
    // The last two arguments match complete = false and library = true in CacheModule's @Module
    // annotation.
    super(CacheModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(Map<String, Binding<?>> bindings, CacheModule module) {
    // The key is the fully qualified type name, and StrongCacher$$InjectAdapter requests exactly
    // this string, so the two must stay identical.
    bindings.put("com.vellavio.model.requester.EditableTabRequester", new ProvieEditableTabRequesterProvidesAdapter(module));
  }

  @Override
  public CacheModule newModule() {
    return new CacheModule();
  }

  /** Provider for EditableTabRequester defined in {@link CacheModule} */
  public static final class ProvieEditableTabRequesterProvidesAdapter extends Binding<EditableTabRequester> implements Provider<EditableTabRequester> {
    private final CacheModule module;
    private Binding<Context> context;

    public ProvieEditableTabRequesterProvidesAdapter(CacheModule module) {
      super("com.vellavio.model.requester.EditableTabRequester", null, false, "com.vellavio.cache.CacheModule.provieEditableTabRequester()");
      this.module = module;
      // Library mode, matching the module's library = true.
      setLibrary(true);
    }

    @Override
    public EditableTabRequester get() {
      // context stays null until attach has run. Each call invokes the module method again, so
      // every get returns a new requester, since the binding was created as non-singleton.
      return module.provideEditableTabRequester(context.get());
    }

    @Override
    public void attach(Linker linker) {
      // CacheModule declares no Context binding, so this key has to be satisfied elsewhere in the
      // graph when it is linked.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", CacheModule.class, ProvieEditableTabRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listed as a provision dependency, so the graph links Context before this binding is used.
      getBindings.add(context);
    }
  }
}
