/*
 * Wires TutorialAreaChildViewHolder to its layout. The constructor looks up the name text and the
 * check image into the holder's fields and sends taps on the tap container to onClickContainer.
 * unbind undoes all of that.
 */
package com.vellavio.app.tutorial.ui.dialogs.area.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class TutorialAreaChildViewHolder_ViewBinding implements Unbinder {
  private TutorialAreaChildViewHolder target;

  private View containerView;

  public TutorialAreaChildViewHolder_ViewBinding(final TutorialAreaChildViewHolder target, View source) {
    this.target = target;

    target.prefectureTextView = Utils.findRequiredViewAsType(source, R.id.text_prefecture, "field 'prefectureTextView'", TextView.class);
    target.checkImage = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'checkImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.container_tap, "method 'onClickContainer'");
    // Kept in a field so unbind can detach the click listener later.
    containerView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls
    // onClickContainer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickContainer();
      }
    });
  }

  @Override
  public void unbind() {
    TutorialAreaChildViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prefectureTextView = null;
    target.checkImage = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
