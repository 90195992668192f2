/*
 * Dagger binding for SaveListAsoviewMapVM. attach looks up the ArticleSpotRequester binding by its
 * class-name key, and getDependencies reports it to the graph. get and injectMembers read that
 * binding to set spotRequester, so attach must run first.
 */
package com.vellavio.app.savelistmap.ui;

import com.vellavio.model.requester.ArticleSpotRequester;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for the view model; only spotRequester is injected. The constructor already calls
 * inject, so get() injects through both the constructor and injectMembers.
 */
public final class SaveListAsoviewMapVM$$InjectAdapter extends Binding<SaveListAsoviewMapVM>
        implements Provider<SaveListAsoviewMapVM>, MembersInjector<SaveListAsoviewMapVM> {
    private Binding<ArticleSpotRequester> articleSpotRequester;

    public SaveListAsoviewMapVM$$InjectAdapter() {
        super("com.vellavio.app.savelistmap.ui.SaveListAsoviewMapVM",
                "members/com.vellavio.app.savelistmap.ui.SaveListAsoviewMapVM",
                NOT_SINGLETON, SaveListAsoviewMapVM.class);
    }

    @Override
    public void attach(Linker linker) {
        articleSpotRequester = (Binding<ArticleSpotRequester>) linker.requestBinding("com.vellavio.model.requester.ArticleSpotRequester",
                SaveListAsoviewMapVM.class, SaveListAsoviewMapVM$$InjectAdapter.class.getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(articleSpotRequester);
    }

    @Override
    public SaveListAsoviewMapVM get() {
        // NOT_SINGLETON, so every call builds a new view model.
        SaveListAsoviewMapVM result = new SaveListAsoviewMapVM();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SaveListAsoviewMapVM object) {
        // Each call replaces spotRequester with a fresh value from the binding, overwriting
        // whatever the constructor set.
        object.spotRequester = articleSpotRequester.get();
    }

}
