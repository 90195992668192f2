/*
 * Supplies AsoviewFeatureFragment instances and injects their ImageLoader for the Dagger 1 object
 * graph. attach resolves the ImageLoader binding and the PlatFragment members binding. get,
 * injectMembers and getDependencies rely on attach having run first.
 */
package com.vellavio.app.asoview.ui;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding of {@link AsoviewFeatureFragment} and its
 * members.
 *
 */
public final class AsoviewFeatureFragment$$InjectAdapter
        extends Binding<AsoviewFeatureFragment>
        implements Provider<AsoviewFeatureFragment>, MembersInjector<AsoviewFeatureFragment> {
    private Binding<ImageLoader> imageLoader;
    private Binding<PlatFragment> supertype;

    public AsoviewFeatureFragment$$InjectAdapter() {
        // The false flag marks the binding unscoped, so each get call returns a new fragment.
        super("com.vellavio.app.asoview.ui.AsoviewFeatureFragment", "members/com.vellavio.app.asoview.ui.AsoviewFeatureFragment", false, AsoviewFeatureFragment.class);
    }

    /**
     * Used internally link bindings/provides methods.
     */
    @Override
    public void attach(Linker linker) {
        imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", AsoviewFeatureFragment.class, AsoviewFeatureFragment$$InjectAdapter.class.getClassLoader());
        // The members/ key requests PlatFragment's member injector, so the fragment's inherited
        // injected fields are handled by that binding.
        supertype = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", AsoviewFeatureFragment.class, AsoviewFeatureFragment$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Used internally to provide {@code AsoviewFeatureFragment} instances
     * with their members injected.
     */
    @Override
    public AsoviewFeatureFragment get() {
        AsoviewFeatureFragment result = new AsoviewFeatureFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance, satisfying its
     * dependencies.
     */
    @Override
    public void injectMembers(AsoviewFeatureFragment object) {
        object.imageLoader = imageLoader.get();
        // The fragment's own field is filled first, then the supertype's fields on the same
        // object.
        supertype.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the members set is filled, since get needs no constructor arguments.
        injectMembersBindings.add(imageLoader);
        injectMembersBindings.add(supertype);
    }

}
