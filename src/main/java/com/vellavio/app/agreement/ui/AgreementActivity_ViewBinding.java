/*
 * ButterKnife binding for AgreementActivity. The constructor finds each view by id in the inflated
 * layout, assigns agreeButton, and attaches listeners that forward the clicks and the checkbox
 * change to the activity's annotated methods. It keeps the views it listens on so that unbind can
 * detach every listener and clear the target. A second unbind then throws.
 */
package com.vellavio.app.agreement.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View viewAgreementCheckbox;

  private View viewButtonAgree;

  private View viewButtonRegulation;

  private View viewButtonPrivacyPolicy;

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in its message, if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.button_agree, "field 'agreeButton' and method 'onClickAgreementButton'");
    target.agreeButton = Utils.castView(view, R.id.button_agree, "field 'agreeButton'", TextView.class);
    viewButtonAgree = view;
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap reaches onClickAgreementButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam casts the clicked view to the parameter type the method declares, and fails
        // with a message naming the method if the type does not match.
        target.onClickAgreementButton(Utils.castParam(clickedView, "doClick", 0, "onClickAgreementButton", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_checkbox, "method 'onCheckedChanged'");
    viewAgreementCheckbox = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView,
          boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_privacy_policy, "method 'onClickPrivacyPolicyButton'");
    viewButtonPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPrivacyPolicyButton(Utils.castParam(clickedView, "doClick", 0, "onClickPrivacyPolicyButton", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_regulation, "method 'onClickRegulationButton'");
    viewButtonRegulation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRegulationButton(Utils.castParam(clickedView, "doClick", 0, "onClickRegulationButton", 0, Button.class));
      }
    });
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails here instead of touching
    // the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreeButton = null;

    // Detaching the listeners drops the anonymous classes' references to the activity held by the
    // views.
    viewButtonAgree.setOnClickListener(null);
    viewButtonAgree = null;
    ((CompoundButton) viewAgreementCheckbox).setOnCheckedChangeListener(null);
    viewAgreementCheckbox = null;
    viewButtonPrivacyPolicy.setOnClickListener(null);
    viewButtonPrivacyPolicy = null;
    viewButtonRegulation.setOnClickListener(null);
    viewButtonRegulation = null;
  }
}
