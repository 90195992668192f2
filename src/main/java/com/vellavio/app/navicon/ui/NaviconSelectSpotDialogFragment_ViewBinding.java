/*
 * Butter Knife binding for the spot selection dialog. It looks up the container and list views on
 * the fragment and wires the close button to onClickCloseButton; unbind reverses both.
 */
package com.vellavio.app.navicon.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.R;

public class NaviconSelectSpotDialogFragment_ViewBinding implements Unbinder {
  private NaviconSelectSpotDialogFragment target;

  private View closeButton;

  public NaviconSelectSpotDialogFragment_ViewBinding(final NaviconSelectSpotDialogFragment target, View source) {
    this.target = target;

    View view;
    target.contaienr = Utils.findRequiredView(source, R.id.container, "field 'contaienr'");
    target.listView = Utils.findRequiredViewAsType(source, com.vellavio.local.odekakeconcier.R.id.list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.button_close, "method 'onClickCloseButton'");
    closeButton = view;
    // The debouncing listener ignores a click that comes right after another, so rapid taps call
    // onClickCloseButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCloseButton(v);
      }
    });
  }

  @Override
  public void unbind() {
    NaviconSelectSpotDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contaienr = null;
    target.listView = null;

    // The listener is removed as well as the reference, so the button no longer holds the
    // anonymous listener and, through it, the fragment.
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
