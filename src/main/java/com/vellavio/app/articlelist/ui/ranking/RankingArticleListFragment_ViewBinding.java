/*
 * Connects RankingArticleListFragment.articleListView to the view with id recycler inside the
 * inflated layout, and clears it again on unbind.
 */
package com.vellavio.app.articlelist.ui.ranking;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class RankingArticleListFragment_ViewBinding implements Unbinder {
  private RankingArticleListFragment target;

  public RankingArticleListFragment_ViewBinding(RankingArticleListFragment target, View source) {
    this.target = target;

    target.articleListView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'articleListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RankingArticleListFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleListView = null;
  }
}
