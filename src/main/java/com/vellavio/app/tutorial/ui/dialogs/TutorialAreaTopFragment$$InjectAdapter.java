/*
 * Wires Dagger 1 dependencies into TutorialAreaTopFragment. attach must run first: it asks the
 * Linker for one binding per injected field, plus a members-only binding for
 * AbstractTutorialFragment, and keeps them in the fields. injectMembers pulls an instance from
 * each binding into the fragment's package-visible fields, then hands the object to the supertype
 * binding so the parent's fields are filled too. get creates a fragment with the no-argument
 * constructor and injects it. getDependencies reports all six bindings so the graph can check
 * them.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.requester.AreaListRequester;
import com.vellavio.model.requester.UserDemographyAreaRequester;
import com.vellavio.model.requester.UserPushTopicRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TutorialAreaTopFragment$$InjectAdapter extends Binding<TutorialAreaTopFragment>
    implements Provider<TutorialAreaTopFragment>, MembersInjector<TutorialAreaTopFragment> {
  /**
   * Each Binding field stays null until attach runs, so injectMembers or get called before attach
   * fails with a NullPointerException.
   */
  private Binding<AreaListRequester> areaListRequester;
  private Binding<CurationIdHolder> curationIdHolder;
  private Binding<UserDemographyAreaRequester> userDemographyAreaRequester;
  private Binding<UserPushTopicRequester> userPushTopicRequester;
  private Binding<Bus> bus;
  private Binding<AbstractTutorialFragment> supertype;

  public TutorialAreaTopFragment$$InjectAdapter() {
    // The first key is used when the fragment itself is requested and the second when only its
    // members are injected; false marks the binding as not a singleton.
    super("com.vellavio.app.tutorial.ui.dialogs.TutorialAreaTopFragment", "members/com.vellavio.app.tutorial.ui.dialogs.TutorialAreaTopFragment", false, TutorialAreaTopFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userDemographyAreaRequester = (Binding<UserDemographyAreaRequester>) linker.requestBinding("com.vellavio.model.requester.UserDemographyAreaRequester", TutorialAreaTopFragment.class, getClass().getClassLoader());
    areaListRequester = (Binding<AreaListRequester>) linker.requestBinding("com.vellavio.model.requester.AreaListRequester", TutorialAreaTopFragment.class, getClass().getClassLoader());
    userPushTopicRequester = (Binding<UserPushTopicRequester>) linker.requestBinding("com.vellavio.model.requester.UserPushTopicRequester", TutorialAreaTopFragment.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TutorialAreaTopFragment.class, getClass().getClassLoader());
    curationIdHolder = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", TutorialAreaTopFragment.class, getClass().getClassLoader());
    // The trailing flags ask for a members-only binding that need not have injections and is a
    // library binding. A parent class with nothing to inject therefore does not fail linking.
    supertype = (Binding<AbstractTutorialFragment>) linker.requestBinding("members/com.vellavio.app.tutorial.ui.dialogs.AbstractTutorialFragment", TutorialAreaTopFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Injects any {@code @Inject}-annotated fields in the given instance,
   * as well as any supertype fields.
   *
   * @param object the instance in which to inject members.
   */
  @Override
  public void injectMembers(TutorialAreaTopFragment object) {
    object.userDemographyAreaRequester = userDemographyAreaRequester.get();
    object.areaListRequester = areaListRequester.get();
    object.userPushTopicRequester = userPushTopicRequester.get();
    object.bus = bus.get();
    object.curationIdHolder = curationIdHolder.get();
    // The parent's fields are injected after this class's own fields, so the supertype step sees a
    // fragment whose subclass fields are already set.
    supertype.injectMembers(object);
  }

  @Override
  public TutorialAreaTopFragment get() {
    TutorialAreaTopFragment result = new TutorialAreaTopFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go into injectMembersBindings and none into getBindings, because each is used for
    // field injection and none as a constructor argument.
    injectMembersBindings.add(userDemographyAreaRequester);
    injectMembersBindings.add(areaListRequester);
    injectMembersBindings.add(userPushTopicRequester);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(curationIdHolder);
    injectMembersBindings.add(supertype);
  }

}
