/*
 * Connects AddressListFragment to its inflated layout. The constructor binds the required
 * finish_button to the fragment's field and forwards its clicks to onClickFinishButton through a
 * debouncing listener. unbind clears both and may run only once.
 */
package com.vellavio.app.articlesearch.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AddressListFragment_ViewBinding implements Unbinder {
  private AddressListFragment target;

  private View viewFinishButton;

  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.finish_button, "field 'finishButton' and method 'onClickFinishButton'");
    // castView throws if the found view is not a Button, and the error message names the field.
    target.finishButton = Utils.castView(view, R.id.finish_button, "field 'finishButton'", Button.class);
    viewFinishButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinishButton();
      }
    });
  }

  @Override
  public void unbind() {
    AddressListFragment target = this.target;
    // A second unbind fails immediately, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.finishButton = null;

    // Removing the listener drops the view's reference to the fragment.
    viewFinishButton.setOnClickListener(null);
    viewFinishButton = null;
  }
}
