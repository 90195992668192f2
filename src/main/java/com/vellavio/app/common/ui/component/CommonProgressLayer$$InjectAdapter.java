package com.vellavio.app.common.ui.component;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for CommonProgressLayer
 */
public final class CommonProgressLayer$$InjectAdapter extends Binding<CommonProgressLayer> implements MembersInjector<CommonProgressLayer> {
    private Binding<ImageLoader> imageLoaderBinding;

    public CommonProgressLayer$$InjectAdapter() {
        super(null, "members/com.vellavio.app.common.ui.component.CommonProgressLayer", false, CommonProgressLayer.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", CommonProgressLayer.class, getClass().getClassLoader());
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance with
     * corresponding dependencies.
     */
    @Override
    public void injectMembers(CommonProgressLayer object) {
        object.imageLoader = imageLoaderBinding.get();
    }

    /**
     * Adds the dependencies of this binding to {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(imageLoaderBinding);
    }
}
