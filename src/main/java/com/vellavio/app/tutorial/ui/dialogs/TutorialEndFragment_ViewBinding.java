/*
 * Connects TutorialEndFragment to its inflated layout: it looks up the next view as a TextView,
 * the indicator container and the use-app button. Missing views fail with a message naming the
 * field or method. Next and use-app get debouncing click listeners. unbind may run once: it nulls
 * the fragment's fields and detaches both listeners.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class TutorialEndFragment_ViewBinding implements Unbinder {
  private TutorialEndFragment target;

  private View nextButtonView;

  private View useAppButtonView;

  public TutorialEndFragment_ViewBinding(final TutorialEndFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_next, "field 'nextButton' and method 'onClickNext'");
    target.nextButton = Utils.castView(view, R.id.button_next, "field 'nextButton'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
    // The use-app button has no field; its view is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.button_use_app, "method 'onClickUseApp'");
    useAppButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUseApp();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialEndFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.indicatorContainer = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    useAppButtonView.setOnClickListener(null);
    useAppButtonView = null;
  }
}
