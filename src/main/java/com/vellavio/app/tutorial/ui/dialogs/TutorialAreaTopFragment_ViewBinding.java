/*
 * Connects TutorialAreaTopFragment to its inflated layout and undoes that on unbind. The
 * constructor finds each required view by id and assigns it to the fragment's fields. A missing
 * view or one of the wrong type fails with a message naming the field or method. It also installs
 * debouncing click listeners for next and skip. unbind may run once: it nulls the fragment's view
 * fields and removes both listeners.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class TutorialAreaTopFragment_ViewBinding implements Unbinder {
  private TutorialAreaTopFragment target;

  private View nextButtonView;

  private View skipButtonView;

  public TutorialAreaTopFragment_ViewBinding(final TutorialAreaTopFragment target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // button_next backs both the nextButton field and onClickNext, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.button_next, "field 'nextButton' and method 'onClickNext'");
    target.nextButton = Utils.castView(view, R.id.button_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener ignores further clicks until its reset is posted to the main thread,
    // so a quick double tap calls onClickNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", CommonProgressLayer.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
    // The skip button has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.button_skip, "method 'onClickSkip'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSkip();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialAreaTopFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.recyclerView = null;
    target.nextButton = null;
    target.progressView = null;
    target.indicatorContainer = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
