/*
 * Lets Dagger fill the injected fields of a RankingArticleListAdapter that was created with new;
 * the null provide key means this binding never constructs one itself. attach must run first to
 * resolve the ImageLoader binding and the members binding of RecyclerView.Adapter. injectMembers
 * then sets imageLoader and passes the same object to that parent binding, and getDependencies
 * reports both as members-injection dependencies.
 */
package com.vellavio.app.articlelist.ui.ranking;

import androidx.recyclerview.widget.RecyclerView;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding Binding} implementation which injects
 * members into {@link RankingArticleListAdapter} by Dagger.
 */
public final class RankingArticleListAdapter$$InjectAdapter extends Binding<RankingArticleListAdapter> implements MembersInjector<RankingArticleListAdapter> {
    private Binding<ImageLoader> imageLoaderBinding;

    private Binding<RecyclerView.Adapter> adapterBinding;

    public RankingArticleListAdapter$$InjectAdapter() {
        super(null, "members/com.vellavio.app.articlelist.ui.ranking.RankingArticleListAdapter", false, RankingArticleListAdapter.class);
    }

    @Override
    public void injectMembers(RankingArticleListAdapter object) {
        object.imageLoader = imageLoaderBinding.get();
        adapterBinding.injectMembers(object);
    }

    @Override
    public void attach(Linker linker) {
        imageLoaderBinding = (Binding<ImageLoader>) linker.requestBinding("com.vellavio.oss.picasso.ImageLoader", RankingArticleListAdapter.class, getClass().getClassLoader());
        // Requested with mustHaveInjections false and library true, so linking still succeeds when
        // the Adapter superclass has no injected fields.
        adapterBinding = (Binding<RecyclerView.Adapter>) linker.requestBinding("members/androidx.recyclerview.widget.RecyclerView$Adapter", RankingArticleListAdapter.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(imageLoaderBinding);
        injectMembersBindings.add(adapterBinding);
    }
}
