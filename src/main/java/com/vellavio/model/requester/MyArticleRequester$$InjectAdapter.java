/*
 * Fills the injected fields of a MyArticleRequester through Dagger 1's binding interface. attach
 * must run first: it resolves bindings for the bus, the save-article notification, the curation id
 * holder and the members of BaseHttpRequester, and until then each binding field is null.
 * getDependencies lists all four as members-injection dependencies so the graph can validate them.
 * injectMembers assigns the three fields from their bindings before delegating to the parent's
 * members binding for the inherited ones.
 */
package com.vellavio.model.requester;

import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.notification.SaveArticleNotification;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class MyArticleRequester$$InjectAdapter extends Binding<MyArticleRequester> implements MembersInjector<MyArticleRequester> {
  private Binding<Bus> busBinding;
  private Binding<SaveArticleNotification> saveArticleNotificationBinding;
  private Binding<CurationIdHolder> curationIdHolderBinding;
  private Binding<BaseHttpRequester> baseHttpRequesterBinding;

  public MyArticleRequester$$InjectAdapter() {
    // A null provide key means this binding can only inject into an instance created elsewhere,
    // here requested by the MyArticleRequester constructor.
    super(null, "members/com.vellavio.model.requester.MyArticleRequester", false, MyArticleRequester.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MyArticleRequester.class, MyArticleRequester$$InjectAdapter.class.getClassLoader());
    saveArticleNotificationBinding = (Binding<SaveArticleNotification>) linker.requestBinding("com.vellavio.model.notification.SaveArticleNotification", MyArticleRequester.class, MyArticleRequester$$InjectAdapter.class.getClassLoader());
    curationIdHolderBinding = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", MyArticleRequester.class, MyArticleRequester$$InjectAdapter.class.getClassLoader());
    // The extra arguments ask for a members binding of the superclass that is not required to have
    // injected fields of its own and is treated as a library binding.
    baseHttpRequesterBinding = (Binding<BaseHttpRequester>) linker.requestBinding("members/com.vellavio.oss.okhttp.BaseHttpRequester", MyArticleRequester.class, MyArticleRequester$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(saveArticleNotificationBinding);
    injectMembersBindings.add(curationIdHolderBinding);
    injectMembersBindings.add(baseHttpRequesterBinding);
  }

  @Override
  public void injectMembers(MyArticleRequester object) {
    object.bus = busBinding.get();
    object.saveArticleNotification = saveArticleNotificationBinding.get();
    object.curationIdHolder = curationIdHolderBinding.get();
    baseHttpRequesterBinding.injectMembers(object);
  }

}
