/*
 * Connects EventSpotListHeader to its layout: the date text, the toggle label and both arrows are
 * looked up by id and stored in the header's fields, and clicks on the toggle label call
 * onClickExpander. Every lookup is required, so a layout lacking any of these ids fails at binding
 * time instead of leaving a null field. unbind clears the fields and the click listener once and
 * throws if called again.
 */
package com.vellavio.app.eventcalendar.ui.listitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class EventSpotListHeader_ViewBinding implements Unbinder {
  private EventSpotListHeader target;

  private View textExpanderView;

  public EventSpotListHeader_ViewBinding(EventSpotListHeader target) {
    // Uses the header itself as the root in which ids are searched.
    this(target, target);
  }

  public EventSpotListHeader_ViewBinding(final EventSpotListHeader target, View source) {
    this.target = target;

    View view;
    target.dayStateText = Utils.findRequiredViewAsType(source, R.id.text_day_state, "field 'dayStateText'", TextView.class);
    // The toggle needs both a typed field and a click handler, so it is found once, cast
    // separately, and kept in textExpanderView for unbind.
    view = Utils.findRequiredView(source, R.id.text_expander, "field 'expanderTextView' and method 'onClickExpander'");
    target.expanderTextView = Utils.castView(view, R.id.text_expander, "field 'expanderTextView'", TextView.class);
    textExpanderView = view;
    // The debouncing listener filters rapid repeated clicks, so one tap flips expandState only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExpander();
      }
    });
    target.arrowTop = Utils.findRequiredViewAsType(source, R.id.arrow_top, "field 'arrowTop'", ImageView.class);
    target.arrowBottom = Utils.findRequiredViewAsType(source, R.id.arrow_bottom, "field 'arrowBottom'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventSpotListHeader target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayStateText = null;
    target.expanderTextView = null;
    target.arrowTop = null;
    target.arrowBottom = null;

    textExpanderView.setOnClickListener(null);
    textExpanderView = null;
  }
}
