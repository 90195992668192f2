/*
 * Connects a GenderViewGroup to its child views: the constructor looks up the four views by ID
 * under the given root and routes the tap container's clicks to onClickContainer. unbind later
 * clears those references and the click listener.
 */
package com.vellavio.app.tutorial.ui.dialogs.parsonal.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class GenderViewGroup_ViewBinding implements Unbinder {
  private GenderViewGroup target;

  private View tapView;

  public GenderViewGroup_ViewBinding(GenderViewGroup target, View source) {
    this.target = target;

    View view;
    target.textGender = Utils.findRequiredViewAsType(source, R.id.text_gender_title, "field 'textGender'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'imageView'", ImageView.class);
    // This is a required lookup: a layout without container_tap fails here with a message naming
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.container_tap, "field 'tapContainerView' and method 'onClickContainer'");
    target.tapContainerView = view;
    tapView = view;
    // The debouncing listener drops further clicks until the previous one has been handled, so a
    // quick double tap reaches onClickContainer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContainer();
      }
    });
    target.maskView = Utils.findRequiredView(source, R.id.shadow_view, "field 'maskView'");
  }

  @Override
  public void unbind() {
    GenderViewGroup target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textGender = null;
    target.imageView = null;
    target.tapContainerView = null;
    target.maskView = null;

    // Removing the listener keeps a later click from calling into a target whose views are now
    // null.
    tapView.setOnClickListener(null);
    tapView = null;
  }
}
