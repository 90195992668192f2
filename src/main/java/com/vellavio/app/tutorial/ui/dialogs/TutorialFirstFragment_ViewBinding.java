/*
 * ButterKnife binding for TutorialFirstFragment: the constructor finds the required views in the
 * inflated root, assigns them to the fragment's fields and attaches a debounced click listener
 * that calls onClickNext; unbind clears those fields and the listener and may run only once.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class TutorialFirstFragment_ViewBinding implements Unbinder {
  private TutorialFirstFragment target;

  private View nextButtonView;

  public TutorialFirstFragment_ViewBinding(final TutorialFirstFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'nextButton' and method 'onClickNext'");
    target.nextButton = Utils.castView(view, R.id.button_next, "field 'nextButton'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TutorialFirstFragment target = this.target;
    // A second call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.indicatorContainer = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
