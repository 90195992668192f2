/*
 * Binds the fragment's views and click handlers to a source view and later releases them. The
 * constructor looks up the container, list and progress layer as required views of the expected
 * type and wires the OK and Cancel buttons to the fragment's handlers. unbind nulls those fields
 * and detaches both listeners.
 */
package com.vellavio.app.eventcalendar.ui.filter.area;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.app.common.ui.component.CommonProgressLayer;
import com.google.android.material.R;

public class EventCalendarAreaFilterDialogFragment_ViewBinding implements Unbinder {
  private EventCalendarAreaFilterDialogFragment target;

  private View okButtonView;

  private View cancelButtonView;

  public EventCalendarAreaFilterDialogFragment_ViewBinding(
      final EventCalendarAreaFilterDialogFragment target, View source) {
    this.target = target;

    View view;
    // container resolves through the material library's R.id.container, while the other ids come
    // from the app's own R class.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.vellavio.local.odekakeconcier.R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.commonProgressLayer = Utils.findRequiredViewAsType(source, com.vellavio.local.odekakeconcier.R.id.common_progress_view, "field 'commonProgressLayer'", CommonProgressLayer.class);
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.button_ok, "method 'onClickOkButton'");
    okButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it resets, so a quick
    // double tap reaches onClickOkButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickOkButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.vellavio.local.odekakeconcier.R.id.button_cancel, "method 'onClickCancelButton'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCancelButton(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    EventCalendarAreaFilterDialogFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.recyclerView = null;
    target.commonProgressLayer = null;

    // The listeners are removed so the button views no longer hold references to the fragment.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
