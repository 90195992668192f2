/*
 * Butter Knife view binding for FamilyViewHolder: the constructor finds the radio group and
 * birthday text view in the item view, and unbind nulls both fields and the holder reference.
 */
package com.vellavio.app.tutorial.ui.dialogs.parsonal.helper;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

/**
 * View Binding
 */
public class TutorialPersonalRecyclerViewAdapter$FamilyViewHolder_ViewBinding implements Unbinder {
  private TutorialPersonalRecyclerViewAdapter.FamilyViewHolder holder;

  public TutorialPersonalRecyclerViewAdapter$FamilyViewHolder_ViewBinding(TutorialPersonalRecyclerViewAdapter.FamilyViewHolder target, View source) {
    this.holder = target;

    // Throws when the id is absent or the view has another type; the quoted field name goes into
    // that error message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.birthdayButton = Utils.findRequiredViewAsType(source, R.id.button_birthday, "field 'birthdayButton'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialPersonalRecyclerViewAdapter.FamilyViewHolder target = this.holder;
    if (this.holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    target.radioGroup = null;
    target.birthdayButton = null;
  }
}
