/*
 * Dagger binding for SaveArticleListFragment: it creates instances with the no-argument
 * constructor and fills the three injected fields. attach must run before get or injectMembers,
 * because it resolves the bindings for MyArticleRequester, ShareSNSRequester and the Otto Bus,
 * plus a members binding for AbstractSavelistFragment that covers the parent class.
 * getDependencies reports all four as members-injection dependencies so the linker can check the
 * graph.
 */
package com.vellavio.app.savelist.ui.component;

import com.vellavio.model.requester.MyArticleRequester;
import com.vellavio.model.requester.ShareSNSRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding between a Java class and its dependencies.
 */
public final class SaveArticleListFragment$$InjectAdapter extends Binding<SaveArticleListFragment>
        implements Provider<SaveArticleListFragment>, MembersInjector<SaveArticleListFragment> {

    private Binding<MyArticleRequester> articleRequester;
    private Binding<ShareSNSRequester> shareSnsRequester;
    private Binding<Bus> bus;

    private Binding<AbstractSavelistFragment> parent;

    public SaveArticleListFragment$$InjectAdapter() {
        // Passes the provide key, the members key, false for a non-singleton binding, and the
        // class named as requiring the dependencies.
        super(
                "com.vellavio.app.savelist.ui.component.SaveArticleListFragment",
                "members/com.vellavio.app.savelist.ui.component.SaveArticleListFragment",
                false,
                SaveArticleListFragment.class
        );
    }

    @Override
    public SaveArticleListFragment get() {
        SaveArticleListFragment result = new SaveArticleListFragment();
        // A new fragment is injected before it is returned, so callers get it with its requesters
        // and bus set.
        injectMembers(result);
        return result;
    }

    @Override
    public void attach(Linker linker) {
        articleRequester = (Binding<MyArticleRequester>) linker.requestBinding(
                "com.vellavio.model.requester.MyArticleRequester",
                SaveArticleListFragment.class,
                getClass().getClassLoader()
        );
        shareSnsRequester = (Binding<ShareSNSRequester>) linker.requestBinding(
                "com.vellavio.model.requester.ShareSNSRequester", SaveArticleListFragment.class, getClass().getClassLoader()
        );
        bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SaveArticleListFragment.class, getClass().getClassLoader()
        );
        // The trailing false and true mark the parent binding as not required to have injections
        // and as a library binding, so a parent with no injected fields still links.
        parent = (Binding<AbstractSavelistFragment>) linker.requestBinding("members/com.vellavio.app.savelist.ui.component.AbstractSavelistFragment", SaveArticleListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void injectMembers(SaveArticleListFragment object) {
        object.articleRequester = articleRequester.get();
        object.shareSnsRequester = shareSnsRequester.get();
        object.bus = bus.get();
        // The superclass's members are delegated to the parent binding after this class's own
        // fields are assigned.
        parent.injectMembers(object);
    }

    @Override
    public void getDependencies(
            Set<Binding<?>> getBindings,
            Set<Binding<?>> injectMembersBindings) {
        // Only the members set is filled, since instances are built with a plain constructor and
        // have no constructor dependencies.
        injectMembersBindings.add(articleRequester);
        injectMembersBindings.add(shareSnsRequester);
        injectMembersBindings.add(bus);

        injectMembersBindings.add(parent);
    }

}
