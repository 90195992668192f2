/*
 * Builds and injects RankingArticleListFragment instances for Dagger. attach resolves the Bus and
 * ArticleRequester bindings plus the members binding of PlatFragment, and it must run before get
 * or injectMembers. get creates a fragment with the no-argument constructor and injects it.
 * injectMembers assigns bus and articleRequester, then passes the object to the PlatFragment
 * binding so inherited fields are filled too. getDependencies lists all three as members-injection
 * dependencies and none as provision dependencies.
 */
package com.vellavio.app.articlelist.ui.ranking;

import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.model.requester.ArticleRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding Binding} implementation which injects
 * members into {@link RankingArticleListFragment} by Dagger.
 *
 * Injection parameters used by this class: {@link com.squareup.otto.Bus}
 * {@link com.vellavio.model.requester.ArticleRequester}
 */
public final class RankingArticleListFragment$$InjectAdapter extends Binding<RankingArticleListFragment> implements Provider<RankingArticleListFragment>, MembersInjector<RankingArticleListFragment> {
    private Binding<Bus> busBinding;

    private Binding<ArticleRequester> articleRequesterBinding;

    private Binding<PlatFragment> superBinding;

    public RankingArticleListFragment$$InjectAdapter() {
        // The first key lets this binding provide the fragment itself and the second names its
        // members injection. The false marks it as not a singleton, so each get returns a new
        // fragment.
        super("com.vellavio.app.articlelist.ui.ranking.RankingArticleListFragment", "members/com.vellavio.app.articlelist.ui.ranking.RankingArticleListFragment", false, RankingArticleListFragment.class);
    }

    @Override
    public RankingArticleListFragment get() {
        RankingArticleListFragment result = new RankingArticleListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void attach(Linker linker) {
        busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RankingArticleListFragment.class, getClass().getClassLoader());
        articleRequesterBinding = (Binding<ArticleRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleRequester", RankingArticleListFragment.class, getClass().getClassLoader());
        // Requested with mustHaveInjections false and library true, so linking still succeeds if
        // PlatFragment has no injected fields.
        superBinding = (Binding<PlatFragment>) linker.requestBinding("members/com.vellavio.app.common.ui.component.PlatFragment", RankingArticleListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void injectMembers(RankingArticleListFragment object) {
        object.bus = busBinding.get();
        object.articleRequester = articleRequesterBinding.get();
        superBinding.injectMembers(object);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(busBinding);
        injectMembersBindings.add(articleRequesterBinding);
        injectMembersBindings.add(superBinding);
    }
}
