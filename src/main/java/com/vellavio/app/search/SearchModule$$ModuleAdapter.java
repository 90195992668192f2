/*
 * Dagger 1 adapter that makes SearchModule's three provider methods available to the object graph
 * under fully qualified type-name keys. getBindings registers one nested binding per key. The
 * linker then calls attach on each binding to resolve its Context dependency. Each get() passes
 * that Context to the matching SearchModule method. The bindings are not singletons, so every
 * get() calls the module method again. attach must run before get, or contextBinding is still
 * null.
 */
package com.vellavio.app.search;

import android.content.Context;

import com.vellavio.model.requester.LabelCreateRequestRequester;
import com.vellavio.model.requester.LabelRequester;
import com.vellavio.model.requester.helper.SpotRequester;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class SearchModule$$ModuleAdapter extends ModuleAdapter<SearchModule> {
  /**
   * Keys with the "members/" prefix name the classes that may receive field injection through this
   * module; the list matches the injects array on SearchModule.
   */
  private static final String[] INJECTS = { "members/com.vellavio.app.search.ui.component.LabelAutocompleteFragment", "members/com.vellavio.app.search.ui.component.SpotAutocompleteFragment", "members/com.vellavio.app.search.ui.component.FilterLabelAutoCompleteFragment", "members/com.vellavio.app.search.ui.helper.SpotListAdapter", "members/com.vellavio.app.search.ui.helper.LabelListAdapter", "members/com.vellavio.app.search.ui.component.LatestLabelsHorizontalScrollFragment", "members/com.vellavio.app.search.ui.component.TrendLabelsHorizontalScrollFragment", "members/com.vellavio.app.search.ui.component.RecommendLabelsHorizontalScrollFragment", "members/com.vellavio.app.search.ui.component.ElementHorizontalScrollItem", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SearchModule$$ModuleAdapter() {
    // complete=false lets dependencies such as Context come from other modules in the graph, and
    // library=true keeps unused bindings from being reported as errors.
    super(SearchModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  @Override public SearchModule newModule() {
    return new SearchModule();
  }

  /**
   * Each key is a bare class name with no qualifier, so a second put under the same key in this
   * map would replace the first binding.
   */
  @Override public void getBindings(Map<String, Binding<?>> bindings, SearchModule module) {
    bindings.put("com.vellavio.model.requester.LabelRequester", new ProvideLabelRequesterProvidesAdapter(module));
    bindings.put("com.vellavio.model.requester.LabelCreateRequestRequester", new ProvideLabelCreateReqestReqesterProvidesAdapter(module));
    bindings.put("com.vellavio.model.requester.helper.SpotRequester", new ProvideSpotRequesterProvidesAdapter(module));
  }

  /**
   * Supplies SpotRequester by forwarding the linked Context to SearchModule.provideSpotRequester;
   * the other two nested adapters below follow the same pattern.
   */
  public static final class ProvideSpotRequesterProvidesAdapter extends Binding<SpotRequester>
      implements Provider<SpotRequester> {
    private final SearchModule module;

    private Binding<Context> contextBinding;

    public ProvideSpotRequesterProvidesAdapter(SearchModule module) {
      // The arguments are the provide key, no members key, false for not a singleton, and the
      // requiredBy text used in error messages.
      super("com.vellavio.model.requester.helper.SpotRequester", null, false, "com.vellavio.app.search.SearchModule.provideSpotRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the Context binding once at link time, and get() reads it on every call.
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SearchModule.class, getClass().getClassLoader());
    }

    /**
     * Context is reported as a provision dependency, not a members-injection one, so the graph can
     * check that Context is reachable.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override public SpotRequester get() {
      return module.provideSpotRequester(contextBinding.get());
    }
  }

  public static final class ProvideLabelCreateReqestReqesterProvidesAdapter extends Binding<LabelCreateRequestRequester>
      implements Provider<LabelCreateRequestRequester> {
    private final SearchModule module;

    private Binding<Context> contextBinding;

    public ProvideLabelCreateReqestReqesterProvidesAdapter(SearchModule module) {
      super("com.vellavio.model.requester.LabelCreateRequestRequester", null, false, "com.vellavio.app.search.SearchModule.provideLabelCreateReqestReqester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SearchModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override public LabelCreateRequestRequester get() {
      // This calls provideLabelCreateRequestRequester, which is the method SearchModule declares.
      return module.provideLabelCreateRequestRequester(contextBinding.get());
    }
  }

  public static final class ProvideLabelRequesterProvidesAdapter extends Binding<LabelRequester>
      implements Provider<LabelRequester> {
    private final SearchModule module;

    private Binding<Context> contextBinding;

    public ProvideLabelRequesterProvidesAdapter(SearchModule module) {
      super("com.vellavio.model.requester.LabelRequester", null, false, "com.vellavio.app.search.SearchModule.provideLabelRequester()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", SearchModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(contextBinding);
    }

    @Override public LabelRequester get() {
      // A new LabelRequester is built each time, because the module method uses new and the
      // binding is not a singleton.
      return module.provideLabelRequester(contextBinding.get());
    }
  }
}
