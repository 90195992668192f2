/*
 * Dagger binding for SaveAsoviewListFragment that resolves its dependencies by string key and
 * fills its injected fields. attach must run first: it asks the Linker for one binding per
 * dependency and stores them, so get and injectMembers would hit null fields without it. get
 * builds a new fragment and hands it to injectMembers. injectMembers sets the fragment's three
 * fields, then passes the fragment to the superclass's members binding so
 * AbstractSavelistFragment's own injected fields are filled too.
 */
package com.vellavio.app.savelist.ui.component;

import com.vellavio.model.requester.MyAsoviewRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that creates '<code>SaveAsoviewListFragment</code>' instances and
 * injects its {@link javax.inject.Inject @Inject} fields.
 */
public final class SaveAsoviewListFragment$$InjectAdapter extends Binding<SaveAsoviewListFragment>
    implements Provider<SaveAsoviewListFragment>, MembersInjector<SaveAsoviewListFragment> {

  /**
   * Each field holds a linked binding; all stay null until attach runs.
   */
  private Binding<MyAsoviewRequester> myAsoviewRequester;
  private Binding<ShareSNSRequester> shareSnsRequester;
  private Binding<Bus> bus;
  private Binding<AbstractSavelistFragment> supertype;

  public SaveAsoviewListFragment$$InjectAdapter() {
    // The arguments are the provide key, the "members/" key for field injection, false for not a
    // singleton, and the class requiring it, so every get call builds a new fragment.
    super("com.vellavio.app.savelist.ui.component.SaveAsoviewListFragment", "members/com.vellavio.app.savelist.ui.component.SaveAsoviewListFragment", false, SaveAsoviewListFragment.class);
  }

  /**
   * Requests the bindings of this class's dependencies from the linker.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    myAsoviewRequester = (Binding<MyAsoviewRequester>) linker.requestBinding("com.vellavio.model.requester.MyAsoviewRequester", SaveAsoviewListFragment.class, SaveAsoviewListFragment$$InjectAdapter.class.getClassLoader());
    shareSnsRequester = (Binding<ShareSNSRequester>) linker.requestBinding("com.vellavio.model.requester.ShareSNSRequester", SaveAsoviewListFragment.class, SaveAsoviewListFragment$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SaveAsoviewListFragment.class, SaveAsoviewListFragment$$InjectAdapter.class.getClassLoader());
    // The "members/" key asks for AbstractSavelistFragment's field injector, not a provider, so
    // the superclass's injected fields come from that class's own binding.
    supertype = (Binding<AbstractSavelistFragment>) linker.requestBinding("members/com.vellavio.app.savelist.ui.component.AbstractSavelistFragment", SaveAsoviewListFragment.class, SaveAsoviewListFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go in the member-injection set and none in the get set, because the fragment's
    // constructor takes no arguments.
    injectMembersBindings.add(myAsoviewRequester);
    injectMembersBindings.add(shareSnsRequester);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SaveAsoviewListFragment get() {
    SaveAsoviewListFragment result = new SaveAsoviewListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SaveAsoviewListFragment object) {
    object.myAsoviewRequester = myAsoviewRequester.get();
    object.shareSnsRequester = shareSnsRequester.get();
    object.bus = bus.get();
    // The superclass is injected last, after this class's fields are assigned.
    supertype.injectMembers(object);
  }

}
