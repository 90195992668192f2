/*
 * Builds and fills ArticleSearchActivity for Dagger's object graph. attach must run first: it asks
 * the linker for the bus, genre requester and curation id holder bindings, plus PlatActivity's
 * members binding. injectMembers then copies each bound value into the activity's fields and hands
 * the object to the superclass binding, so inherited fields are filled too. get creates the
 * activity with its no-argument constructor and injects it the same way.
 */
package com.vellavio.app.articlesearch.ui;

import com.vellavio.app.common.ui.PlatActivity;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.requester.GenreListRequester;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ArticleSearchActivity$$InjectAdapter extends Binding<ArticleSearchActivity>
		implements
		Provider<ArticleSearchActivity>,
		MembersInjector<ArticleSearchActivity> {
	private Binding<Bus> busBinding;
	private Binding<GenreListRequester> genreListRequesterBinding;
	private Binding<CurationIdHolder> curationIdHolderBinding;
	private Binding<PlatActivity> activityMembersBinding;

	public ArticleSearchActivity$$InjectAdapter() {
		// The first key is for provided instances and the second for member injection; false marks
		// the binding as not a singleton, so each get yields a new activity.
		super("com.vellavio.app.articlesearch.ui.ArticleSearchActivity", "members/com.vellavio.app.articlesearch.ui.ArticleSearchActivity", false, ArticleSearchActivity.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		busBinding = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ArticleSearchActivity.class, ArticleSearchActivity$$InjectAdapter.class.getClassLoader());
		genreListRequesterBinding = (Binding<GenreListRequester>) linker.requestBinding("com.vellavio.model.requester.GenreListRequester", ArticleSearchActivity.class, ArticleSearchActivity$$InjectAdapter.class.getClassLoader());
		curationIdHolderBinding = (Binding<CurationIdHolder>) linker.requestBinding("com.vellavio.hodler.CurationIdHolder", ArticleSearchActivity.class, ArticleSearchActivity$$InjectAdapter.class.getClassLoader());
		// Uses the members key, so only PlatActivity's injected fields are requested here, not a
		// way to construct one.
		activityMembersBinding = (Binding<PlatActivity>) linker.requestBinding("members/com.vellavio.app.common.ui.PlatActivity", ArticleSearchActivity.class, ArticleSearchActivity$$InjectAdapter.class.getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(busBinding);
		injectMembersBindings.add(genreListRequesterBinding);
		injectMembersBindings.add(curationIdHolderBinding);
		injectMembersBindings.add(activityMembersBinding);
	}

	@Override
	public ArticleSearchActivity get() {
		ArticleSearchActivity result = new ArticleSearchActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(ArticleSearchActivity object) {
		object.bus4 = busBinding.get();
		object.genreListRequester = genreListRequesterBinding.get();
		object.curationIdHolder = curationIdHolderBinding.get();
		activityMembersBinding.injectMembers(object);
	}

}
