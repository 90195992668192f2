/*
 * Looks up ArticleSearchResultActivity's five view fields by id in the given view tree, and clears
 * them again on unbind.
 */
package com.vellavio.app.articlesearch.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class ArticleSearchResultActivity_ViewBinding implements Unbinder {
  private ArticleSearchResultActivity target;

  public ArticleSearchResultActivity_ViewBinding(ArticleSearchResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.articleListView = Utils.findRequiredViewAsType(source, R.id.article_result, "field 'articleListView'", ListView.class);
    target.notFoundLabel = Utils.findRequiredViewAsType(source, R.id.not_found_label, "field 'notFoundLabel'", TextView.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.list_readmore_footer, "field 'footer'", CommonProgressLayer.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", CommonProgressLayer.class);
  }

  @Override
  public void unbind() {
    ArticleSearchResultActivity target = this.target;
    // A second unbind throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.toolbar = null;
    target.articleListView = null;
    target.notFoundLabel = null;
    target.footer = null;
    target.progressView = null;
  }
}
