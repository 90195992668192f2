/*
 * Fills the image loader field of an ArticleResultListAdapter from the Dagger object graph. The
 * linker calls attach first to resolve the ImageLoader binding, and injectMembers then copies that
 * binding's instance into the adapter, so injecting before attaching would dereference a null
 * binding.
 */
package com.vellavio.app.articlesearch.ui.helper;

import com.vellavio.oss.picasso.ImageLoader;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ArticleResultListAdapter$$InjectAdapter extends Binding<ArticleResultListAdapter>
		implements
		MembersInjector<ArticleResultListAdapter> {
	private Binding<ImageLoader> imageLoader;

	public ArticleResultListAdapter$$InjectAdapter() {
		super(null,
				"members/com.vellavio.app.articlesearch.ui.helper.ArticleResultListAdapter",
				false, ArticleResultListAdapter.class);
	}

	@Override
	public void injectMembers(ArticleResultListAdapter object) {
		object.imageLoader = imageLoader.get();
	}

	@Override
	public void attach(Linker linker) {
		imageLoader = (Binding<ImageLoader>) linker.requestBinding(
				"com.vellavio.oss.picasso.ImageLoader",
				ArticleResultListAdapter.class,
				ArticleResultListAdapter$$InjectAdapter.class.getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Reported as a members dependency so that graph validation checks an ImageLoader binding
		// exists before any adapter is injected.
		injectMembersBindings.add(imageLoader);
	}

}
