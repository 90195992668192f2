/*
 * Fills the addressName field of an AsoviewSmallAreaHolder with the address_name TextView found in
 * a row, and unbind() later clears that field and drops the held target.
 */
package com.vellavio.app.asoview.ui.helper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class AsoviewSmallAreaAdapter$AsoviewSmallAreaHolder_ViewBinding implements Unbinder {
  private AsoviewSmallAreaAdapter.AsoviewSmallAreaHolder target;

  public AsoviewSmallAreaAdapter$AsoviewSmallAreaHolder_ViewBinding(AsoviewSmallAreaAdapter.AsoviewSmallAreaHolder target,
      View source) {
    this.target = target;

    // The lookup needs the row to contain this id as a TextView; the quoted text names the field
    // in the error raised otherwise.
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
  }

  @Override
  public void unbind() {
    AsoviewSmallAreaAdapter.AsoviewSmallAreaHolder target = this.target;
    // A second unbind() finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressName = null;
  }
}
