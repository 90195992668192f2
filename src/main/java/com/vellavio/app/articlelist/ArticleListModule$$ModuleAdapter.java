/*
 * Describes ArticleListModule to the object graph at run time. It lists the member-injection keys
 * of the eight list screens, adapters and view holder the module may inject, with no static
 * injections and no included modules, and newModule creates the module instance. The flags passed
 * to the superclass mark it as not overriding, incomplete and a library.
 */
package com.vellavio.app.articlelist;

import dagger.internal.ModuleAdapter;

public final class ArticleListModule$$ModuleAdapter extends ModuleAdapter<ArticleListModule> {
  private static final String[] INJECTS = { "members/com.vellavio.app.articlelist.ui.ForChildren.ForChildrenArticleListAdapter", "members/com.vellavio.app.articlelist.ui.ForChildren.ForChildrenArticleListFragment", "members/com.vellavio.app.articlelist.ui.history.HistoryArticleFragment", "members/com.vellavio.app.articlelist.ui.history.HistoryArticleItemViewHolder", "members/com.vellavio.app.articlelist.ui.history.HistoryArticleListAdapter", "members/com.vellavio.app.articlelist.ui.newarrival.NewArticleFragment", "members/com.vellavio.app.articlelist.ui.ranking.RankingArticleListFragment", "members/com.vellavio.app.articlelist.ui.ranking.RankingArticleListAdapter", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ArticleListModule$$ModuleAdapter() {
    super(ArticleListModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ArticleListModule newModule() {
    return new ArticleListModule();
  }
}
