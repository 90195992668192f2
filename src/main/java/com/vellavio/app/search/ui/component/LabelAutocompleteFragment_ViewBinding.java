/*
 * Finds the three views LabelAutocompleteFragment uses in its inflated layout and stores them in
 * the fragment's fields, and unbind sets them back to null. Every lookup is required, so a missing
 * ID or a view of the wrong type fails at bind time.
 */
package com.vellavio.app.search.ui.component;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.AutocompleteCommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

/**
 * View binding
 *
 */
public class LabelAutocompleteFragment_ViewBinding implements Unbinder {
  private LabelAutocompleteFragment target;

  public LabelAutocompleteFragment_ViewBinding(LabelAutocompleteFragment target, View view) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", ListView.class);
    target.progressView = Utils.findRequiredViewAsType(view, R.id.common_progress_view, "field 'progressView'", AutocompleteCommonProgressLayer.class);
    target.labelRequestAutocompleteView = Utils.findRequiredViewAsType(view, R.id.label_request_autocomplete, "field 'labelRequestAutocompleteView'", LabelRequestAutocompleteView.class);
  }

  @Override
  public void unbind() {
    LabelAutocompleteFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null until it is bound again.
    target.list = null;
    target.progressView = null;
    target.labelRequestAutocompleteView = null;
  }
}
