/*
 * Links the map search spot pager fragment into the object graph at run time. attach asks the
 * linker for an image loader, an article requester, an event bus and the members binding of the
 * fragment's superclass, and getDependencies reports those four bindings. get builds a fragment
 * with its no-argument constructor and passes it to injectMembers. attach must run before get or
 * injectMembers, because both read the binding fields it sets, and those fields stay null until
 * then.
 */
package com.vellavio.app.searchmap.ui.pagerfragment;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.model.requester.ArticleRequester;
import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} of {@link com.vellavio.app.searchmap.ui.pagerfragment.SearchMapSpotPagerFragment}.
 */
public final class SearchMapSpotPagerFragment$$InjectAdapter extends Binding<SearchMapSpotPagerFragment> implements Provider<SearchMapSpotPagerFragment>, MembersInjector<SearchMapSpotPagerFragment> {
  private Binding<ImageLoader> imageLoaderBinding;
  private Binding<ArticleRequester> articleRequesterBinding;
  private Binding<Bus> busBinding;
  private Binding<PlatFragment> fragmentBinding;

  public SearchMapSpotPagerFragment$$InjectAdapter() {
    // The first key is the provide key and the second is the members key; false marks the binding
    // as not a singleton, so each get call builds a new fragment.
    super("com.vellavio.app.searchmap.ui.pagerfragment.SearchMapSpotPagerFragment", "members/com.vellavio.app.searchmap.ui.pagerfragment.SearchMapSpotPagerFragment", false, SearchMapSpotPagerFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each binding is requested with the fragment class as the requiring type and this adapter's
    // class loader, so the linker can report which class needed a binding it cannot find.
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", SearchMapSpotPagerFragment.class, SearchMapSpotPagerFragment$$InjectAdapter.class.getClassLoader());
    articleRequesterBinding = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", SearchMapSpotPagerFragment.class, SearchMapSpotPagerFragment$$InjectAdapter.class.getClassLoader());
    busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SearchMapSpotPagerFragment.class, SearchMapSpotPagerFragment$$InjectAdapter.class.getClassLoader());
    // The superclass is requested by its members key; the false flag lets it have no injectable
    // fields of its own, and the true flag marks it as a library binding.
    fragmentBinding = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", SearchMapSpotPagerFragment.class, SearchMapSpotPagerFragment$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Adds the bindings needed to inject the members of this class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoaderBinding);
    injectMembersBindings.add(articleRequesterBinding);
    injectMembersBindings.add(busBinding);
    injectMembersBindings.add(fragmentBinding);
  }

  /**
   * Returns the fully-initialized instance described by this {@link Binding}.
   */
  @Override
  public SearchMapSpotPagerFragment get() {
    SearchMapSpotPagerFragment result = new SearchMapSpotPagerFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting all of its superclasses and interfaces.
   */
  @Override
  public void injectMembers(SearchMapSpotPagerFragment object) {
    object.imageLoader = imageLoaderBinding.get();
    object.articleRequester = articleRequesterBinding.get();
    object.bus = busBinding.get();
    // The superclass's members are filled after this class's three fields.
    fragmentBinding.injectMembers(object);
  }

}
