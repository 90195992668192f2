/*
 * Looks up the privacy dialog's three required views in the given source and assigns them to the
 * fragment's fields. unbind clears the fields once and throws if called again.
 */
package com.vellavio.app.splash.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.R;

public class ConfirmPrivateInfoFragment_ViewBinding implements Unbinder {
  private ConfirmPrivateInfoFragment target;

  public ConfirmPrivateInfoFragment_ViewBinding(ConfirmPrivateInfoFragment target, View source) {
    this.target = target;

    // The container is kept as a plain View. The other two are cast, failing if the view found is
    // not a TextView or Button.
    target.contaienr = Utils.findRequiredView(source, R.id.container, "field 'contaienr'");
    target.privateInfoOpenView = Utils.findRequiredViewAsType(source, com.vellavio.local.odekakeconcier.R.id.private_info_open, "field 'privateInfoOpenView'", TextView.class);
    target.agreeButton = Utils.findRequiredViewAsType(source, com.vellavio.local.odekakeconcier.R.id.private_info_agree, "field 'agreeButton'", Button.class);
  }

  @Override
  public void unbind() {
    // Reading and nulling target first makes a second unbind throw instead of silently repeating.
    ConfirmPrivateInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contaienr = null;
    target.privateInfoOpenView = null;
    target.agreeButton = null;
  }
}
