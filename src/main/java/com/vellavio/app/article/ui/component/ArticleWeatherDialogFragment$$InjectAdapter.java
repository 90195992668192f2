/*
 * Lets Dagger build and fill an ArticleWeatherDialogFragment. attach resolves the Bus binding and
 * the members binding of PlatDialogFragment, getDependencies reports both, and get and
 * injectMembers then use them. attach must run first, because both binding fields stay null until
 * it does.
 */
package com.vellavio.app.article.ui.component;

import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ArticleWeatherDialogFragment$$InjectAdapter extends Binding<ArticleWeatherDialogFragment>
        implements Provider<ArticleWeatherDialogFragment>, MembersInjector<ArticleWeatherDialogFragment> {
  private Binding<Bus> busBinding;
  private Binding<PlatDialogFragment> dialogFragmentBinding;

  public ArticleWeatherDialogFragment$$InjectAdapter() {
    // These are the keys for providing the type and for injecting its members. The false marks the
    // binding as not a singleton, so each get call builds a new fragment.
    super("com.vellavio.app.article.ui.component.ArticleWeatherDialogFragment", "members/com.vellavio.app.article.ui.component.ArticleWeatherDialogFragment", false, ArticleWeatherDialogFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleWeatherDialogFragment.class, ArticleWeatherDialogFragment$$InjectAdapter.class.getClassLoader());
    // The members key fills only the fields that PlatDialogFragment itself declares for injection.
    // The trailing flags are mustHaveInjections false and library true.
    dialogFragmentBinding = (Binding<PlatDialogFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatDialogFragment", ArticleWeatherDialogFragment.class, ArticleWeatherDialogFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(dialogFragmentBinding);
  }

  @Override
  public ArticleWeatherDialogFragment get() {
    ArticleWeatherDialogFragment result = new ArticleWeatherDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ArticleWeatherDialogFragment object) {
    object.bus = busBinding.get();
    dialogFragmentBinding.injectMembers(object);
  }

}
