/*
 * Connects EventSpotListItem to its layout: five child views are looked up by id and stored in the
 * item's fields, and the tap container gets a listener that calls onClick. The tap container has
 * no field, so it is kept in containerTapView only so that unbind can remove its listener. Every
 * lookup is required and fails at binding time if the id is absent. unbind clears everything once
 * and throws on a second call.
 */
package com.vellavio.app.eventcalendar.ui.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class EventSpotListItem_ViewBinding implements Unbinder {
  private EventSpotListItem target;

  private View containerTapView;

  public EventSpotListItem_ViewBinding(EventSpotListItem target) {
    // The item view itself is the root searched for ids.
    this(target, target);
  }

  public EventSpotListItem_ViewBinding(final EventSpotListItem target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'titleTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'addressTextView'", TextView.class);
    target.eventImage = Utils.findRequiredViewAsType(source, R.id.image_event, "field 'eventImage'", ImageView.class);
    target.labelContainer = Utils.findRequiredViewAsType(source, R.id.container_labels, "field 'labelContainer'", LinearLayout.class);
    target.eventCategoryTextView = Utils.findRequiredViewAsType(source, R.id.text_event_category, "field 'eventCategoryTextView'", TextView.class);
    // Looked up without a cast because only the click handler uses this view.
    view = Utils.findRequiredView(source, R.id.container_tap, "method 'onClick'");
    containerTapView = view;
    // Debouncing drops rapid repeated taps, so one tap posts one EventListClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EventSpotListItem target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.addressTextView = null;
    target.eventImage = null;
    target.labelContainer = null;
    target.eventCategoryTextView = null;

    containerTapView.setOnClickListener(null);
    containerTapView = null;
  }
}
