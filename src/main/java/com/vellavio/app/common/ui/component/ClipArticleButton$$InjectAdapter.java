package com.vellavio.app.common.ui.component;

import com.vellavio.model.requester.MyArticleRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Members injector for ClipArticleButton
 */
public final class ClipArticleButton$$InjectAdapter extends Binding<ClipArticleButton> implements MembersInjector<ClipArticleButton> {
    private Binding<Bus> busBinding;
    private Binding<MyArticleRequester> requesterBinding;

    /**
     * The null provide key makes this adapter members-only: it fills fields but cannot construct
     * the view. Not a singleton.
     */
    public ClipArticleButton$$InjectAdapter() {
        super(null, "members/com.vellavio.app.common.ui.component.ClipArticleButton", false, ClipArticleButton.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // attach must run before injectMembers, otherwise both bindings are null.
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ClipArticleButton.class, getClass().getClassLoader());
        requesterBinding = (Binding<MyArticleRequester>) linker.requestBinding("com.vellavio.model.requester.MyArticleRequester", ClipArticleButton.class, getClass().getClassLoader());
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance with
     * corresponding dependencies.
     */
    @Override
    public void injectMembers(ClipArticleButton object) {
        // Only fills fields. Registration on the bus happens in the view itself.
        object.bus = busBinding.get();
        object.articleRequester = requesterBinding.get();
    }

    /**
     * Adds the dependencies of this binding to {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // No constructor dependencies, so getBindings stays empty.
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(requesterBinding);
    }
}
