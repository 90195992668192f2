/*
 * Injects the two @Inject fields of ArticleHistoryRecyclerViewAdapter through Dagger's binding
 * graph. The linker first calls attach to resolve each dependency by its string key.
 * getDependencies then reports those bindings so the graph can be linked. Only after that can
 * injectMembers copy the resolved instances into an adapter, because before attach the three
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

public final class ArticleHistoryRecyclerViewAdapter$$InjectAdapter extends Binding<ArticleHistoryRecyclerViewAdapter> implements MembersInjector<ArticleHistoryRecyclerViewAdapter> {
  private Binding<MyArticleRequester> myArticleRequester;
  private Binding<ImageLoader> imageLoader;
  private Binding<RecyclerView.Adapter> supertype;

  public ArticleHistoryRecyclerViewAdapter$$InjectAdapter() {
    // A null provide key means this binding only injects members into an adapter that already
    // exists and never constructs one; false marks it as not a singleton.
    super(null, "members/com.vellavio.app.common.ui.component.ArticleHistoryRecyclerViewAdapter", false, ArticleHistoryRecyclerViewAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    myArticleRequester = (Binding<MyArticleRequester>) linker.requestBinding("com.vellavio.model.requester.MyArticleRequester", ArticleHistoryRecyclerViewAdapter.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", ArticleHistoryRecyclerViewAdapter.class, getClass().getClassLoader());
    // Requests the members binding of the RecyclerView.Adapter superclass, so that injectable
    // fields declared above this class are filled as well; the extra false argument means the
    // superclass is not required to have any.
    supertype = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", ArticleHistoryRecyclerViewAdapter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(myArticleRequester);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ArticleHistoryRecyclerViewAdapter object) {
    object.myArticleRequester = myArticleRequester.get();
    object.imageLoader = imageLoader.get();
    // Runs after the adapter's own fields are assigned and hands the same object to the superclass
    // binding.
    supertype.injectMembers(object);
  }

}
