/*
 * Connects SpotAutocompleteFragment's list and progress layer to views found under a given root,
 * and clears them again on unbind. findRequiredViewAsType throws if either view is missing or has
 * the wrong type, so construction fails rather than leaving a field null.
 */
package com.vellavio.app.search.ui.component;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.AutocompleteCommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class SpotAutocompleteFragment_ViewBinding implements Unbinder {
  private SpotAutocompleteFragment target;

  public SpotAutocompleteFragment_ViewBinding(SpotAutocompleteFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", AutocompleteCommonProgressLayer.class);
  }

  @Override
  public void unbind() {
    SpotAutocompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields makes a second unbind fail at the check
    // above.
    this.target = null;

    target.list = null;
    target.progressView = null;
  }
}
