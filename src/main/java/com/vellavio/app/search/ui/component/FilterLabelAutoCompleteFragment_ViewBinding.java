/*
 * Finds the four views FilterLabelAutoCompleteFragment uses in its inflated layout and stores them
 * in the fragment's fields, and unbind clears those fields again. Each lookup is required, so a
 * layout missing one of the IDs, or holding a view of another type, fails while binding rather
 * than later on first use.
 */
package com.vellavio.app.search.ui.component;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.AutocompleteCommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

/**
 * View binding
 *
 */
public class FilterLabelAutoCompleteFragment_ViewBinding implements Unbinder {
  private FilterLabelAutoCompleteFragment target;

  public FilterLabelAutoCompleteFragment_ViewBinding(FilterLabelAutoCompleteFragment target, View view) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", ListView.class);
    target.progressView = Utils.findRequiredViewAsType(view, R.id.common_progress_view, "field 'progressView'", AutocompleteCommonProgressLayer.class);
    target.labelRequestAutocompleteView = Utils.findRequiredViewAsType(view, R.id.label_request_autocomplete, "field 'labelRequestAutocompleteView'", LabelRequestAutocompleteView.class);
    target.headerTextView = Utils.findRequiredViewAsType(view, R.id.header_text, "field 'headerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterLabelAutoCompleteFragment target = this.target;
    // Unbinding works once only; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so touching them before binding again would
    // fail.
    target.list = null;
    target.progressView = null;
    target.labelRequestAutocompleteView = null;
    target.headerTextView = null;
  }
}
