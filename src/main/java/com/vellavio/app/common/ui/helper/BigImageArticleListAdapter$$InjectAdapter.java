/*
 * Sets up Dagger members injection for BigImageArticleListAdapter. attach looks up bindings for
 * the article requester, image loader and event bus by their key strings. getDependencies reports
 * them to the graph, and injectMembers copies each resolved instance into the adapter's
 * package-private fields before passing the object to the RecyclerView.Adapter supertype binding.
 * attach has to run before the other two methods, because every binding field is null until it
 * does.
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

public final class BigImageArticleListAdapter$$InjectAdapter extends Binding<BigImageArticleListAdapter> implements MembersInjector<BigImageArticleListAdapter> {
  private Binding<MyArticleRequester> articleRequester;
  private Binding<ImageLoader> imageLoader;
  private Binding<Bus> bus;
  private Binding<RecyclerView.Adapter> supertype;

  public BigImageArticleListAdapter$$InjectAdapter() {
    // The null provide key means this binding only injects members into an adapter built elsewhere
    // and never creates one; the false flag marks it as not a singleton.
    super(null, "members/com.vellavio.app.common.ui.helper.BigImageArticleListAdapter", false, BigImageArticleListAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    articleRequester = (Binding<MyArticleRequester>) linker.requestBinding("com.vellavio.model.requester.MyArticleRequester", BigImageArticleListAdapter.class, BigImageArticleListAdapter$$InjectAdapter.class.getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", BigImageArticleListAdapter.class, BigImageArticleListAdapter$$InjectAdapter.class.getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BigImageArticleListAdapter.class, BigImageArticleListAdapter$$InjectAdapter.class.getClassLoader());
    // The members/ prefix asks for the superclass's member injector, not for an instance of the
    // superclass.
    supertype = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", BigImageArticleListAdapter.class, BigImageArticleListAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(articleRequester);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BigImageArticleListAdapter object) {
    object.articleRequester = articleRequester.get();
    object.imageLoader = imageLoader.get();
    object.bus = bus.get();
    // Superclass injection runs last, after this class's own three fields are set.
    supertype.injectMembers(object);
  }

}
