/*
 * Butter Knife binder for ElementHorizontalScrollItem. It assigns the two images and the text view
 * to the item's fields. It also attaches a click listener to the container view that calls the
 * item's onClick. unbind nulls the fields and detaches that listener, so the view stops calling
 * back into the item.
 */
package com.vellavio.app.search.ui.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class ElementHorizontalScrollItem_ViewBinding implements Unbinder {
  private ElementHorizontalScrollItem target;

  private View containerView;

  public ElementHorizontalScrollItem_ViewBinding(final ElementHorizontalScrollItem target,
      View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.image_label, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text_label, "field 'text'", TextView.class);
    target.labelGroupImageView = Utils.findRequiredViewAsType(source, R.id.image_label_group, "field 'labelGroupImageView'", ImageView.class);
    // The container view is kept in a field so unbind can remove the listener attached to it.
    view = Utils.findRequiredView(source, R.id.container, "method 'onClick'");
    containerView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ElementHorizontalScrollItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
    target.labelGroupImageView = null;

    // Clearing the listener stops later clicks on the view from reaching the released target.
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
