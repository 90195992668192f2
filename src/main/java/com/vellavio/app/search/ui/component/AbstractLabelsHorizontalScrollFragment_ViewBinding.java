/*
 * Butter Knife binder that looks up the title TextView and the tile container LinearLayout in the
 * inflated view and assigns them to the fragment's fields. It nulls those fields again on unbind.
 */
package com.vellavio.app.search.ui.component;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AbstractLabelsHorizontalScrollFragment_ViewBinding implements Unbinder {
  private AbstractLabelsHorizontalScrollFragment target;

  public AbstractLabelsHorizontalScrollFragment_ViewBinding(AbstractLabelsHorizontalScrollFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type, so the
    // layout must contain both ids.
    target.horizontalLabelTitle = Utils.findRequiredViewAsType(source, R.id.text_horizontal_label_title, "field 'horizontalLabelTitle'", TextView.class);
    target.scrollViewContainer = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview_items_container, "field 'scrollViewContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AbstractLabelsHorizontalScrollFragment target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalLabelTitle = null;
    target.scrollViewContainer = null;
  }
}
