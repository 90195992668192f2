/*
 * Generated Butter Knife binder for the person-condition screen: the constructor looks up the
 * toolbar, the three spinners, the age area and the attention label in the given root view,
 * assigns them onto the activity's fields, and wires the decision button to the activity's click
 * handler. unbind() reverses this once, clearing every field and the button listener, and a second
 * call throws.
 */
package com.vellavio.app.asoview.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewPersonConditionSettingActivity_ViewBinding implements Unbinder {
  private AsoviewPersonConditionSettingActivity target;

  /**
   * Kept only so unbind() can detach the click listener. The activity has no field for this
   * button.
   */
  private View decisionButtonView;

  /**
   * Each lookup fails at once if the id is absent or the view has a different type. The quoted
   * text names the field or method in that error.
   */
  public AsoviewPersonConditionSettingActivity_ViewBinding(final AsoviewPersonConditionSettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.mAdultSpinner = Utils.findRequiredViewAsType(source, R.id.adult_spinner, "field 'mAdultSpinner'", Spinner.class);
    target.mChildSpinner = Utils.findRequiredViewAsType(source, R.id.child_spinner, "field 'mChildSpinner'", Spinner.class);
    target.mChildAgeSpinner = Utils.findRequiredViewAsType(source, R.id.child_age_spinner, "field 'mChildAgeSpinner'", Spinner.class);
    target.mMinAgeArea = Utils.findRequiredViewAsType(source, R.id.child_age_condition_area, "field 'mMinAgeArea'", LinearLayout.class);
    target.mAttention = Utils.findRequiredViewAsType(source, R.id.person_child_age_attention, "field 'mAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.asoview_person_decition_button, "method 'onClickDecisionButton'");
    decisionButtonView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap reaches
    // onClickDecisionButton once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDecisionButton();
      }
    });
  }

  @Override
  public void unbind() {
    AsoviewPersonConditionSettingActivity target = this.target;
    // A null target means unbind() already ran, so a repeated call is rejected instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mAdultSpinner = null;
    target.mChildSpinner = null;
    target.mChildAgeSpinner = null;
    target.mMinAgeArea = null;
    target.mAttention = null;

    // Clearing the listener drops the anonymous class's reference to the activity, so the button
    // can no longer call into it.
    decisionButtonView.setOnClickListener(null);
    decisionButtonView = null;
  }
}
