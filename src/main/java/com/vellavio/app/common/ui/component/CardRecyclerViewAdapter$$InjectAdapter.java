/*
 * Wires Dagger members injection for CardRecyclerViewAdapter. attach looks up the
 * MyArticleRequester, ImageLoader and RecyclerView.Adapter superclass bindings by key.
 * getDependencies lists them for the linker, and injectMembers assigns the two fields before
 * passing the object on to the superclass binding. attach must run before injectMembers, or the
 * binding fields are still null.
 */
package com.vellavio.app.common.ui.component;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CardRecyclerViewAdapter$$InjectAdapter extends Binding<CardRecyclerViewAdapter> implements MembersInjector<CardRecyclerViewAdapter> {
  private Binding<MyArticleRequester> myArticleRequester;
  private Binding<ImageLoader> imageLoader;
  private Binding<RecyclerView.Adapter> supertype;

  public CardRecyclerViewAdapter$$InjectAdapter() {
    // With no provide key, the binding never creates an adapter; it only fills one that already
    // exists, and false marks it as not a singleton.
    super(null, "members/com.vellavio.app.common.ui.component.CardRecyclerViewAdapter", false, CardRecyclerViewAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    myArticleRequester = (Binding<MyArticleRequester>) linker.requestBinding("com.vellavio.model.requester.MyArticleRequester", CardRecyclerViewAdapter.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", CardRecyclerViewAdapter.class, getClass().getClassLoader());
    // The superclass members binding lets fields declared on RecyclerView.Adapter be injected too;
    // the false argument means the superclass is not required to have injectable fields.
    supertype = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", CardRecyclerViewAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(myArticleRequester);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CardRecyclerViewAdapter object) {
    object.myArticleRequester = myArticleRequester.get();
    object.imageLoader = imageLoader.get();
    // Delegates to the superclass binding last, after this class's own fields are set.
    supertype.injectMembers(object);
  }

}
