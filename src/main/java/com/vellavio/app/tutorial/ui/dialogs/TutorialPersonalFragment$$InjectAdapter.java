/*
 * Dagger binding that creates and fills TutorialPersonalFragment. attach resolves bindings for
 * Bus, UserDemographyParsonalRequester, CurationIdHolder and the members of
 * AbstractTutorialFragment, and getDependencies lists all four as members-injection dependencies.
 * injectMembers assigns the three fragment fields from their bindings and then has the supertype
 * binding fill the inherited fields, while get constructs a fresh fragment and runs that same
 * injection. attach must run before get or injectMembers, since until then every binding field is
 * null.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.requester.UserDemographyParsonalRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TutorialPersonalFragment$$InjectAdapter extends Binding<TutorialPersonalFragment>
    implements Provider<TutorialPersonalFragment>, MembersInjector<TutorialPersonalFragment> {
  private Binding<Bus> busBinding;
  private Binding<UserDemographyParsonalRequester> requesterBinding;
  private Binding<CurationIdHolder> curationIdHolderBinding;
  private Binding<AbstractTutorialFragment> supertype;

  public TutorialPersonalFragment$$InjectAdapter() {
    // The first key is used to provide instances, the second to inject members of existing ones;
    // false marks the binding as not a singleton.
    super("com.vellavio.app.tutorial.ui.dialogs.TutorialPersonalFragment", "members/com.vellavio.app.tutorial.ui.dialogs.TutorialPersonalFragment", false, TutorialPersonalFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", TutorialPersonalFragment.class, TutorialPersonalFragment$$InjectAdapter.class.getClassLoader());
    requesterBinding = (Binding<UserDemographyParsonalRequester>) linker.requestBinding("com.vellavio.model.requester.UserDemographyParsonalRequester", TutorialPersonalFragment.class, TutorialPersonalFragment$$InjectAdapter.class.getClassLoader());
    curationIdHolderBinding = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", TutorialPersonalFragment.class, TutorialPersonalFragment$$InjectAdapter.class.getClassLoader());
    // Requests only field injection of the superclass under its members/ key, not a way to
    // construct it.
    supertype = (Binding<AbstractTutorialFragment>) linker.requestBinding("members/com.vellavio.app.tutorial.ui.dialogs.AbstractTutorialFragment", TutorialPersonalFragment.class, TutorialPersonalFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(requesterBinding);
    injectMembersBindings.add(curationIdHolderBinding);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TutorialPersonalFragment get() {
    TutorialPersonalFragment result = new TutorialPersonalFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TutorialPersonalFragment object) {
    object.bus = busBinding.get();
    object.requester = requesterBinding.get();
    object.curationIdHolder = curationIdHolderBinding.get();
    supertype.injectMembers(object);
  }
}
