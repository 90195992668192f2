/*
 * Supplies Dagger with SearchMapFramgentVM instances and fills their spotDetailRequester field.
 * attach looks up the SpotDetailRequester binding, get builds a view model and passes it to
 * injectMembers, and getDependencies reports that binding as a members-injection dependency.
 */
package com.vellavio.app.searchmap.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SearchMapFramgentVM$$InjectAdapter extends Binding<SearchMapFramgentVM>
        implements Provider<SearchMapFramgentVM>, MembersInjector<SearchMapFramgentVM> {
  /**
   * Stays null until attach runs, so get and injectMembers need attach to have been called first.
   */
  private Binding<com.vellavio.model.requester.SpotDetailRequester> spotDetailRequester;

  public SearchMapFramgentVM$$InjectAdapter() {
    // Registers both the provider key and the "members/" key. NOT_SINGLETON makes every get call
    // build a new view model.
    super("com.vellavio.app.searchmap.ui.SearchMapFramgentVM",
        "members/com.vellavio.app.searchmap.ui.SearchMapFramgentVM", NOT_SINGLETON,
        SearchMapFramgentVM.class);
  }

  @Override public void attach(Linker linker) {
    spotDetailRequester = (Binding<com.vellavio.model.requester.SpotDetailRequester>) linker
        .requestBinding("com.vellavio.model.requester.SpotDetailRequester",
            SearchMapFramgentVM.class, getClass().getClassLoader());
  }

  @Override public SearchMapFramgentVM get() {
    SearchMapFramgentVM result = new SearchMapFramgentVM();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(SearchMapFramgentVM object) {
    object.spotDetailRequester = spotDetailRequester.get();
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(spotDetailRequester);
  }

}
