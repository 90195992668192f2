/*
 * Fills the injected fields of a MyAsoviewRequester through Dagger 1's binding interface. attach
 * resolves bindings for the bus, the curation id holder, the save-asoview notification and the
 * members of BaseHttpRequester. It has to run before injectMembers, which otherwise dereferences
 * null binding fields. getDependencies reports all four as members-injection dependencies.
 * injectMembers assigns the bus, holder and notification fields before handing the object to the
 * parent binding for the fields BaseHttpRequester declares.
 */
package com.vellavio.model.requester;

import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.notification.SaveAsoviewNotification;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MyAsoviewRequester$$InjectAdapter extends Binding<MyAsoviewRequester> implements MembersInjector<MyAsoviewRequester> {
  private Binding<Bus> busBinding;
  private Binding<CurationIdHolder> curationIdHolderBinding;
  private Binding<SaveAsoviewNotification> saveAsoviewNotificationBinding;
  private Binding<BaseHttpRequester> baseHttpRequesterBinding;

  public MyAsoviewRequester$$InjectAdapter() {
    // With a null provide key this binding never builds a MyAsoviewRequester; it only injects into
    // one, which the constructor of that class requests.
    super(null, "members/com.vellavio.model.requester.MyAsoviewRequester", false, MyAsoviewRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MyAsoviewRequester.class, MyAsoviewRequester$$InjectAdapter.class.getClassLoader());
    curationIdHolderBinding = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", MyAsoviewRequester.class, MyAsoviewRequester$$InjectAdapter.class.getClassLoader());
    saveAsoviewNotificationBinding = (Binding<SaveAsoviewNotification>) linker.requestBinding("com.vellavio.model.notification.SaveAsoviewNotification", MyAsoviewRequester.class, MyAsoviewRequester$$InjectAdapter.class.getClassLoader());
    // Requested as a members binding with mustHaveInjections false and library true, so the
    // superclass needs no injected fields of its own.
    baseHttpRequesterBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", MyAsoviewRequester.class, MyAsoviewRequester$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(curationIdHolderBinding);
    injectMembersBindings.add(saveAsoviewNotificationBinding);
    injectMembersBindings.add(baseHttpRequesterBinding);
  }

  @Override
  public void injectMembers(MyAsoviewRequester object) {
    object.bus = busBinding.get();
    object.curationIdHolder = curationIdHolderBinding.get();
    object.saveAsoviewNotification = saveAsoviewNotificationBinding.get();
    baseHttpRequesterBinding.injectMembers(object);
  }

}
