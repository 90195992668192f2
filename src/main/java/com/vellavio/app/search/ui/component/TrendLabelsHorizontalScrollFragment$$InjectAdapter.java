/*
 * Creates TrendLabelsHorizontalScrollFragment instances and injects their fields through Dagger 1
 * bindings. attach resolves, by string key, bindings for the label requester, the bus and the
 * superclass's member injection. get runs the no-arg constructor and then injectMembers, which
 * sets the two declared fields and then delegates inherited fields to the superclass binding.
 * getDependencies reports all three bindings so the linker can check them. attach must come first,
 * since the binding fields are null before it runs.
 */
package com.vellavio.app.search.ui.component;

import com.vellavio.model.requester.LabelRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TrendLabelsHorizontalScrollFragment$$InjectAdapter extends Binding<TrendLabelsHorizontalScrollFragment> implements Provider<TrendLabelsHorizontalScrollFragment>, MembersInjector<TrendLabelsHorizontalScrollFragment> {
  private Binding<LabelRequester> labelRequester;
  private Binding<Bus> bus;
  private Binding<AbstractLabelsHorizontalScrollFragment> supertype;

  public TrendLabelsHorizontalScrollFragment$$InjectAdapter() {
    // The members key covers field injection; false makes the binding non-singleton, so a new
    // fragment comes from each get.
    super("com.vellavio.app.search.ui.component.TrendLabelsHorizontalScrollFragment", "members/com.vellavio.app.search.ui.component.TrendLabelsHorizontalScrollFragment", false, TrendLabelsHorizontalScrollFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    labelRequester = (Binding<LabelRequester>) linker.requestBinding("com.vellavio.model.requester.LabelRequester", TrendLabelsHorizontalScrollFragment.class, TrendLabelsHorizontalScrollFragment$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TrendLabelsHorizontalScrollFragment.class, TrendLabelsHorizontalScrollFragment$$InjectAdapter.class.getClassLoader());
    // Only the superclass's field injection is needed, so it is requested by members key.
    supertype = (Binding<AbstractLabelsHorizontalScrollFragment>) linker.requestBinding("members/com.vellavio.app.search.ui.component.AbstractLabelsHorizontalScrollFragment", TrendLabelsHorizontalScrollFragment.class, TrendLabelsHorizontalScrollFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public TrendLabelsHorizontalScrollFragment get() {
    TrendLabelsHorizontalScrollFragment result = new TrendLabelsHorizontalScrollFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TrendLabelsHorizontalScrollFragment object) {
    object.labelRequester = labelRequester.get();
    object.bus = bus.get();
    // This class's fields are filled first, then inherited ones through the superclass binding.
    supertype.injectMembers(object);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // With no constructor dependencies, everything is reported as a member-injection dependency.
    injectMembersBindings.add(labelRequester);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

}
