/*
 * Creates RecommendLabelsHorizontalScrollFragment instances and injects their fields using Dagger
 * 1 bindings. attach resolves, by string key, bindings for the label requester, the bus and the
 * superclass's member injection. get calls the no-arg constructor and then injectMembers, which
 * assigns the two declared fields and afterwards lets the superclass binding fill inherited
 * fields. getDependencies lists those bindings so the linker can validate the graph. Because the
 * binding fields stay null until attach has run, attach must come before any get or injectMembers
 * call.
 */
package com.vellavio.app.search.ui.component;

import com.vellavio.model.requester.LabelRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RecommendLabelsHorizontalScrollFragment$$InjectAdapter extends Binding<RecommendLabelsHorizontalScrollFragment> implements Provider<RecommendLabelsHorizontalScrollFragment>, MembersInjector<RecommendLabelsHorizontalScrollFragment> {
  private Binding<LabelRequester> labelRequester;
  private Binding<Bus> bus;
  private Binding<AbstractLabelsHorizontalScrollFragment> supertype;

  public RecommendLabelsHorizontalScrollFragment$$InjectAdapter() {
    // The "members/" key stands for field injection of this type; the false flag makes it
    // non-singleton, so each get yields a fresh fragment.
    super("com.vellavio.app.search.ui.component.RecommendLabelsHorizontalScrollFragment", "members/com.vellavio.app.search.ui.component.RecommendLabelsHorizontalScrollFragment", false, RecommendLabelsHorizontalScrollFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    labelRequester = (Binding<LabelRequester>) linker.requestBinding("com.vellavio.model.requester.LabelRequester", RecommendLabelsHorizontalScrollFragment.class, RecommendLabelsHorizontalScrollFragment$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RecommendLabelsHorizontalScrollFragment.class, RecommendLabelsHorizontalScrollFragment$$InjectAdapter.class.getClassLoader());
    // Requested by members key because only the superclass's field injection is needed here, not
    // its construction.
    supertype = (Binding<AbstractLabelsHorizontalScrollFragment>) linker.requestBinding("members/com.vellavio.app.search.ui.component.AbstractLabelsHorizontalScrollFragment", RecommendLabelsHorizontalScrollFragment.class, RecommendLabelsHorizontalScrollFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public RecommendLabelsHorizontalScrollFragment get() {
    RecommendLabelsHorizontalScrollFragment result = new RecommendLabelsHorizontalScrollFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RecommendLabelsHorizontalScrollFragment object) {
    object.labelRequester = labelRequester.get();
    object.bus = bus.get();
    // The order is subclass fields first, then inherited fields set by the superclass binding.
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // get has no constructor arguments, so all dependencies belong to member injection and
    // getBindings stays untouched.
    injectMembersBindings.add(labelRequester);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

}
