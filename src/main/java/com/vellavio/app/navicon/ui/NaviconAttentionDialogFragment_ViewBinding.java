/*
 * Connects NaviconAttentionDialogFragment to its dialog views. The constructor looks up the
 * container and OK button into the fragment's fields and attaches debouncing click listeners that
 * forward OK, install and cancel taps to the fragment's handlers. The view references kept here
 * exist only so unbind can detach those listeners. unbind clears the fields and listeners and can
 * run once; a second call throws.
 */
package com.vellavio.app.navicon.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.R;

public class NaviconAttentionDialogFragment_ViewBinding implements Unbinder {
  private NaviconAttentionDialogFragment target;

  private View okButtonView;
  private View installButtonView;
  private View cancelButtonView;

  public NaviconAttentionDialogFragment_ViewBinding(final NaviconAttentionDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the view is absent, using the description string in the message.
    target.contaienr = Utils.findRequiredView(source, R.id.container, "field 'contaienr'");
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.button_ok, "field 'okButton' and method 'onClickOK'");
    target.okButton = Utils.castView(view, com.vellavio.local.odekakeconcier.R.id.button_ok, "field 'okButton'", Button.class);
    okButtonView = view;
    // The debouncing listener drops further clicks posted before the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK(v);
      }
    });
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.text_navicon_install, "method 'onClickNaviconInstall'");
    installButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNaviconInstall(v);
      }
    });
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.button_cancel, "method 'onClickCancel'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
  }

  @Override
  public void unbind() {
    NaviconAttentionDialogFragment target = this.target;
    // target is cleared first, so a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contaienr = null;
    target.okButton = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
    installButtonView.setOnClickListener(null);
    installButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
