package com.vellavio.app.savelist.ui.helper;

import com.vellavio.oss.picasso.ImageLoader;
import com.vellavio.oss.recycleview.EditableRecyclerAdapter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding&lt;MySpotListAdapter&gt;} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.</li>
 * <li>Linking {@code Binding}s together.</li>
 * </ul>
 * 
 */
public final class MySpotListAdapter$$InjectAdapter extends Binding<MySpotListAdapter>
    implements MembersInjector<MySpotListAdapter> {
  private Binding<ImageLoader> imageLoaderBinding;
  private Binding<EditableRecyclerAdapter> adapterBinding;

  public MySpotListAdapter$$InjectAdapter() {
    // The null provide key means this binding only fills fields and never creates an adapter. Each
    // injection is separate because it is not a singleton.
    super(null, "members/com.vellavio.app.savelist.ui.helper.MySpotListAdapter", NOT_SINGLETON, MySpotListAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must be ImageLoader's fully qualified name.
    imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", MySpotListAdapter.class, MySpotListAdapter$$InjectAdapter.class.getClassLoader());
    // The superclass members binding is requested without requiring it to have injections, so a
    // base with no @Inject fields still links.
    adapterBinding = (Binding<EditableRecyclerAdapter>) linker.requestBinding("members/com.vellavio.oss.recycleview.EditableRecyclerAdapter", MySpotListAdapter.class, MySpotListAdapter$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies at run time.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageLoaderBinding);
    injectMembersBindings.add(adapterBinding);
  }

  /**
   * Used internally to inject dependencies at run time.
   */
  @Override
  public void injectMembers(MySpotListAdapter object) {
    // This class's own field is set first, then the superclass fields are filled through
    // adapterBinding.
    object.imageLoader = imageLoaderBinding.get();
    adapterBinding.injectMembers(object);
  }
}
