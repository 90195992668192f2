/*
 * Dagger module adapter for TutorialModule. It lists the classes the module may inject by members
 * key, creates the module, and registers one binding per @Provides method under the provided
 * type's name. Each nested adapter requests the Context binding in attach, reports it as a direct
 * dependency, and in get calls the matching module method with the current Context. attach must
 * run before get, since contextBinding is null until then. Every binding is built with the
 * singleton flag false, so each get returns a new requester.
 */
package com.vellavio.app.tutorial;

import android.content.Context;

import com.vellavio.model.requester.UserDemographyAreaRequester;
import com.vellavio.model.requester.UserDemographyGenreRequester;
import com.vellavio.model.requester.UserDemographyParsonalRequester;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link TutorialModule}.  The
 * {@code @Inject} members and {@code @Provides}-annotated methods are enumerated statically
 * to enable better reflection-free environments.
 */
public final class TutorialModule$$ModuleAdapter extends ModuleAdapter<TutorialModule> {
  /**
   * Holds the same nine classes as the injects attribute on TutorialModule, written as members
   * keys.
   */
  private static final String[] INJECTS = { "members/com.vellavio.app.tutorial.ui.TutorialActivity", "members/com.vellavio.app.tutorial.ui.dialogs.TutorialAreaTopFragment", "members/com.vellavio.app.tutorial.ui.dialogs.area.helper.TutorialAreaRecyclerViewAdapter", "members/com.vellavio.app.tutorial.ui.dialogs.area.component.TutorialAreaChildViewHolder", "members/com.vellavio.app.tutorial.ui.dialogs.TutorialFirstFragment", "members/com.vellavio.app.tutorial.ui.dialogs.TutorialPersonalFragment", "members/com.vellavio.app.tutorial.ui.dialogs.parsonal.helper.TutorialPersonalRecyclerViewAdapter", "members/com.vellavio.app.tutorial.ui.dialogs.TutorialEndFragment", "members/com.vellavio.app.tutorial.ui.dialogs.parsonal.component.TutorialPersonalBirthdayPickerFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public TutorialModule$$ModuleAdapter() {
    // The trailing flags mirror the annotation: not overriding, complete false and library true;
    // complete false lets Context come from another module in the graph.
    super(TutorialModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(Map<String, Binding<?>> map, TutorialModule module) {
    // Keys are fully qualified type names; a second put with the same key would replace the first
    // binding in this map.
    map.put("com.vellavio.model.requester.UserDemographyGenreRequester", new ProvideUserDemographyGenreRecesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.UserDemographyAreaRequester", new ProvideUserDemographyAreaRequesterProvidesAdapter(module));
    map.put("com.vellavio.model.requester.UserDemographyParsonalRequester", new ProvideUserDemographyParsonalRecesterProvidesAdapter(module));
  }

  @Override public TutorialModule newModule() {
    return new TutorialModule();
  }

  /**
   * A {@code Binding<UserDemographyParsonalRequester>} implementation which satisfies
   * Dagger's infrastructure requirements including provideUserDemographyParsonalRecester
   * dependency management.
   */
  public static final class ProvideUserDemographyParsonalRecesterProvidesAdapter extends Binding<UserDemographyParsonalRequester>
      implements Provider<UserDemographyParsonalRequester> {
    private final TutorialModule module;
    private Binding<Context> contextBinding;

    public ProvideUserDemographyParsonalRecesterProvidesAdapter(TutorialModule module) {
      // Null members key and false singleton flag: this binding only provides instances and does
      // not cache them; the last string names the providing method.
      super("com.vellavio.model.requester.UserDemographyParsonalRequester", null, false, "com.vellavio.app.tutorial.TutorialModule.provideUserDemographyParsonalRecester()");
      this.module = module;
      // Marked as library to match library = true on the module.
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Context is requested on behalf of TutorialModule, which does not provide Context itself.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", TutorialModule.class, ProvideUserDemographyParsonalRecesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override public UserDemographyParsonalRequester get() {
      // Looks up Context on every call and passes it to the module method, which builds a new
      // requester.
      return module.provideUserDemographyParsonalRecester(contextBinding.get());
    }
  }

  /**
   * A {@code Binding<UserDemographyAreaRequester>} implementation which satisfies
   * Dagger's infrastructure requirements including provideUserDemographyAreaRequester
   * dependency management.
   */
  public static final class ProvideUserDemographyAreaRequesterProvidesAdapter extends Binding<UserDemographyAreaRequester>
      implements Provider<UserDemographyAreaRequester> {
    private final TutorialModule module;
    private Binding<Context> contextBinding;

    public ProvideUserDemographyAreaRequesterProvidesAdapter(TutorialModule module) {
      // Same pattern as the personal requester binding: provide-only, not cached, library.
      super("com.vellavio.model.requester.UserDemographyAreaRequester", null, false, "com.vellavio.app.tutorial.TutorialModule.provideUserDemographyAreaRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", TutorialModule.class, ProvideUserDemographyAreaRequesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override public UserDemographyAreaRequester get() {
      // Each get yields a fresh area requester built from the current Context.
      return module.provideUserDemographyAreaRequester(contextBinding.get());
    }
  }

  /**
   * A {@code Binding<UserDemographyGenreRequester>} implementation which satisfies
   * Dagger's infrastructure requirements including provideUserDemographyGenreRecester
   * dependency management.
   */
  public static final class ProvideUserDemographyGenreRecesterProvidesAdapter extends Binding<UserDemographyGenreRequester>
      implements Provider<UserDemographyGenreRequester> {
    private final TutorialModule module;
    private Binding<Context> contextBinding;

    public ProvideUserDemographyGenreRecesterProvidesAdapter(TutorialModule module) {
      // Same provide-only, uncached, library setup as the other two bindings.
      super("com.vellavio.model.requester.UserDemographyGenreRequester", null, false, "com.vellavio.app.tutorial.TutorialModule.provideUserDemographyGenreRecester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", TutorialModule.class, ProvideUserDemographyGenreRecesterProvidesAdapter.class.getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override public UserDemographyGenreRequester get() {
      // Each get yields a fresh genre requester built from the current Context.
      return module.provideUserDemographyGenreRecester(contextBinding.get());
    }
  }
}
