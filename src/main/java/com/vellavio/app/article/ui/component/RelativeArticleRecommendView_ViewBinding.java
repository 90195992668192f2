/*
 * Connects RelativeArticleRecommendView's mRecyclerView field to the RecyclerView with id
 * relative_articles_container inside the source view, and clears that field again in unbind().
 */
package com.vellavio.app.article.ui.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class RelativeArticleRecommendView_ViewBinding implements Unbinder {
  private RelativeArticleRecommendView target;

  public RelativeArticleRecommendView_ViewBinding(RelativeArticleRecommendView target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.relative_articles_container, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RelativeArticleRecommendView target = this.target;
    // Calling unbind() a second time throws, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
