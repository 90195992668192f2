/*
 * Binds the progress layer, the toolbar and the provider ListView from a root view into the
 * activity's fields, and clears all three on unbind.
 */
package com.vellavio.app.setting.ui;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class ArticleProviderListActivity_ViewBinding implements Unbinder {
  private ArticleProviderListActivity target;

  public ArticleProviderListActivity_ViewBinding(ArticleProviderListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing or belongs to another view type, so the layout
    // must contain all three views.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'mProgressView'", CommonProgressLayer.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mProviderListView = Utils.findRequiredViewAsType(source, R.id.provider_list, "field 'mProviderListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ArticleProviderListActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.mToolbar = null;
    target.mProviderListView = null;
  }
}
