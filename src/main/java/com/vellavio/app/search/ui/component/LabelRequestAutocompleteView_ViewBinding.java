/*
 * Links LabelRequestAutocompleteView to its layout. It stores the help text view, and it wires the
 * request button to onClickRequestLabel through a debouncing listener. unbind clears the text
 * field and removes the listener from the button, and it may be called only once.
 */
package com.vellavio.app.search.ui.component;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

/**
 * View binding
 *
 */
public class LabelRequestAutocompleteView_ViewBinding implements Unbinder {
  private LabelRequestAutocompleteView target;

  private View requestButtonView;

  public LabelRequestAutocompleteView_ViewBinding(final LabelRequestAutocompleteView target, View view) {
    this.target = target;

    target.requestLabelHelpText = Utils.findRequiredViewAsType(view, R.id.request_label_help_text, "field 'requestLabelHelpText'", TextView.class);
    View view2;
    view2 = Utils.findRequiredView(view, R.id.button_request_label, "method 'onClickRequestLabel'");
    requestButtonView = view2;
    // The debouncing listener ignores a repeated tap that arrives before the first one has been
    // handled, so a quick double tap sends one request.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is a Button before it is passed on.
        target.onClickRequestLabel(Utils.castParam(p0, "doClick", 0, "onClickRequestLabel", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    LabelRequestAutocompleteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.requestLabelHelpText = null;

    // The listener is removed because it holds the target view, and the button is kept in
    // requestButtonView so that it can be reached here.
    requestButtonView.setOnClickListener(null);
    requestButtonView = null;
  }
}
