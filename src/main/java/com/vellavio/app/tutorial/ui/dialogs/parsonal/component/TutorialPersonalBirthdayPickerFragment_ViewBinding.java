/*
 * Binds the fragment's date picker from the dialog's inflated view and clears it on unbind. The
 * lookup fails if the layout has no date_picker, and a second unbind throws.
 */
package com.vellavio.app.tutorial.ui.dialogs.parsonal.component;

import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class TutorialPersonalBirthdayPickerFragment_ViewBinding implements Unbinder {
  private TutorialPersonalBirthdayPickerFragment target;

  public TutorialPersonalBirthdayPickerFragment_ViewBinding(TutorialPersonalBirthdayPickerFragment target,
      View source) {
    this.target = target;

    target.datePicker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'datePicker'", DatePicker.class);
  }

  @Override
  public void unbind() {
    TutorialPersonalBirthdayPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
  }
}
