/*
 * Supplies the article requester, image loader and event bus to a RankingImageArticleListAdapter
 * through the linker. attach resolves one binding per field plus one for the RecyclerView.Adapter
 * members. getDependencies lists these four so the graph can be checked, and injectMembers copies
 * each binding's value into the adapter's package-visible fields. attach has to run before the
 * other two methods, since the binding fields start as null.
 */
package com.vellavio.app.common.ui.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.oss.picasso.ImageLoader;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RankingImageArticleListAdapter$$InjectAdapter extends Binding<RankingImageArticleListAdapter>
    implements MembersInjector<RankingImageArticleListAdapter> {
  private Binding<MyArticleRequester> articleRequester;
  private Binding<ImageLoader> imageLoader;
  private Binding<Bus> bus;
  private Binding<RecyclerView.Adapter> supertype;

  public RankingImageArticleListAdapter$$InjectAdapter() {
    // Null provide key with a "members/" key: this binding only injects fields into an adapter
    // built elsewhere and is not a singleton.
    super(null, "members/com.vellavio.app.common.ui.helper.RankingImageArticleListAdapter", false, RankingImageArticleListAdapter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    articleRequester = (Binding<MyArticleRequester>) linker.requestBinding("com.vellavio.model.requester.MyArticleRequester", RankingImageArticleListAdapter.class, RankingImageArticleListAdapter$$InjectAdapter.class.getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", RankingImageArticleListAdapter.class, RankingImageArticleListAdapter$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RankingImageArticleListAdapter.class, RankingImageArticleListAdapter$$InjectAdapter.class.getClassLoader());
    // The superclass is requested by its members key; false lets it have no injectable fields, and
    // true marks it as a library binding.
    supertype = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", RankingImageArticleListAdapter.class, RankingImageArticleListAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the member-injection set and none into getBindings, since this binding
    // never provides an instance.
    injectMembersBindings.add(articleRequester);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(RankingImageArticleListAdapter object) {
    object.articleRequester = articleRequester.get();
    object.imageLoader = imageLoader.get();
    object.bus = bus.get();
    // The superclass members are injected last, after the adapter's three fields.
    supertype.injectMembers(object);
  }

}
