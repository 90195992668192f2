/*
 * Binds the three view fields of SaveArticleListFragment from an inflated layout and clears them
 * on unbind. Each lookup by id fails if the view is missing or of another type. unbind may run
 * only once: the target reference is nulled first, so a second call throws IllegalStateException.
 */
package com.vellavio.app.savelist.ui.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class SaveArticleListFragment_ViewBinding implements Unbinder {
  private SaveArticleListFragment target;

  public SaveArticleListFragment_ViewBinding(SaveArticleListFragment target, View source) {
    this.target = target;

    // The quoted field names appear in the error raised when a required view is missing.
    target.list = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'list'", RecyclerView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", CommonProgressLayer.class);
    target.footer = Utils.findRequiredViewAsType(source, R.id.list_readmore_footer, "field 'footer'", CommonProgressLayer.class);
  }

  @Override
  public void unbind() {
    SaveArticleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.progressView = null;
    target.footer = null;
  }
}
