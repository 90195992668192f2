/*
 * Butter Knife binding for the send error dialog. It stores the container view on the fragment and
 * routes debounced close button clicks to onClickClose; unbind undoes both and may run only once.
 */
package com.vellavio.app.navicon.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.R;

public class NaviconSendErrorDialogFragment_ViewBinding implements Unbinder {
  private NaviconSendErrorDialogFragment target;

  private View closeButton;

  public NaviconSendErrorDialogFragment_ViewBinding(final NaviconSendErrorDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing container or close button id makes the constructor throw, naming the field or
    // method in the message.
    target.contaienr = Utils.findRequiredView(source, R.id.container, "field 'contaienr'");
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.button_close, "method 'onClickClose'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose(v);
      }
    });
  }

  @Override
  public void unbind() {
    NaviconSendErrorDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contaienr = null;

    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
