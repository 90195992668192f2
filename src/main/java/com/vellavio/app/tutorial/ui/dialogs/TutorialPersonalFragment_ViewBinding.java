/*
 * ButterKnife binding for TutorialPersonalFragment: the constructor finds the required views in
 * the inflated root, assigns four of them to fragment fields, and attaches debounced click
 * listeners that call onClickNext and onClickSkip. unbind clears the fields and both listeners and
 * can run only once.
 */
package com.vellavio.app.tutorial.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.vellavio.local.odekakeconcier.R;

public class TutorialPersonalFragment_ViewBinding implements Unbinder {
  private TutorialPersonalFragment target;

  private View nextButtonView;

  private View skipButtonView;

  public TutorialPersonalFragment_ViewBinding(final TutorialPersonalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_next, "field 'nextButton' and method 'onClickNext'");
    target.nextButton = Utils.castView(view, R.id.button_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    // findRequiredViewAsType throws when the id is missing or the view is not of the given type.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.common_progress_view, "field 'progressView'", CommonProgressLayer.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The skip button is kept only here for unbinding; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.button_skip, "method 'onClickSkip'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkip();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialPersonalFragment target = this.target;
    // A second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextButton = null;
    target.progressView = null;
    target.indicatorContainer = null;
    target.recyclerView = null;

    // Removing the listeners stops clicks from reaching the fragment after its views are
    // destroyed.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
