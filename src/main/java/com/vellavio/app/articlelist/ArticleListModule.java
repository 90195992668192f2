/*
 * Declares a module with no provider methods that only lists the eight fragments, adapters and
 * view holder the graph may inject into. complete = false lets their dependencies, such as the bus
 * and the requester, come from other modules. library = true keeps unused entries from being
 * reported.
 */
package com.vellavio.app.articlelist;

import com.vellavio.app.articlelist.ui.ForChildren.ForChildrenArticleListAdapter;
import com.vellavio.app.articlelist.ui.ForChildren.ForChildrenArticleListFragment;
import com.vellavio.app.articlelist.ui.history.HistoryArticleFragment;
import com.vellavio.app.articlelist.ui.history.HistoryArticleItemViewHolder;
import com.vellavio.app.articlelist.ui.history.HistoryArticleListAdapter;
import com.vellavio.app.articlelist.ui.newarrival.NewArticleFragment;
import com.vellavio.app.articlelist.ui.ranking.RankingArticleListAdapter;
import com.vellavio.app.articlelist.ui.ranking.RankingArticleListFragment;

@dagger.Module(complete = false, library = true, injects = {
        ForChildrenArticleListAdapter.class,
        ForChildrenArticleListFragment.class,
        HistoryArticleFragment.class,
        HistoryArticleItemViewHolder.class,
        HistoryArticleListAdapter.class,
        NewArticleFragment.class,
        RankingArticleListFragment.class,
        RankingArticleListAdapter.class
})
public class ArticleListModule {
}
