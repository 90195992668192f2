/*
 * Dagger binding for SaveListSpotMapVM. attach resolves an ArticleSpotRequester binding,
 * getDependencies lists it as a members dependency, and injectMembers writes its value into
 * articleSpotRequester.
 */
package com.vellavio.app.savelistmap.ui;

import com.vellavio.model.requester.ArticleSpotRequester;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that fills articleSpotRequester when the SaveListSpotMapVM constructor calls
 * inject.
 */
public final class SaveListSpotMapVM$$InjectAdapter extends Binding<SaveListSpotMapVM>
    implements Provider<SaveListSpotMapVM>, MembersInjector<SaveListSpotMapVM> {
  private Binding<ArticleSpotRequester> articleSpotRequesterBinding;

  public SaveListSpotMapVM$$InjectAdapter() {
    super("com.vellavio.app.savelistmap.ui.SaveListSpotMapVM",
        "members/com.vellavio.app.savelistmap.ui.SaveListSpotMapVM", false,
        SaveListSpotMapVM.class);
  }

  @Override
  public void attach(Linker linker) {
    articleSpotRequesterBinding =
        (Binding<ArticleSpotRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleSpotRequester", SaveListSpotMapVM.class,
            SaveListSpotMapVM$$InjectAdapter.class.getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(articleSpotRequesterBinding);
  }

  @Override
  public SaveListSpotMapVM get() {
    // The no-argument constructor already runs inject on the application. The field is therefore
    // filled there and then assigned again by injectMembers below.
    SaveListSpotMapVM result = new SaveListSpotMapVM();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SaveListSpotMapVM object) {
    object.articleSpotRequester = articleSpotRequesterBinding.get();
  }
}
