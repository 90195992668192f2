/*
 * Binds the fragment's recyclerView field to the view with id recycler in the inflated layout,
 * throwing through Utils.findRequiredViewAsType if it is missing or not a RecyclerView. unbind
 * clears the field, and a second unbind throws because target is already null.
 */
package com.vellavio.app.articlelist.ui.ForChildren;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ForChildrenArticleListFragment_ViewBinding implements Unbinder {
  private ForChildrenArticleListFragment target;

  public ForChildrenArticleListFragment_ViewBinding(ForChildrenArticleListFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ForChildrenArticleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
