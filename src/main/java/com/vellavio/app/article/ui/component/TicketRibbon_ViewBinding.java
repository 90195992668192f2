/*
 * Binds TicketRibbon's title TextView from the source view and sends clicks on it, through a
 * debouncing listener, to openTicketDialog(). unbind() clears the field and detaches the listener,
 * and it may run only once.
 */
package com.vellavio.app.article.ui.component;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellavio.local.odekakeconcier.R;

public class TicketRibbon_ViewBinding implements Unbinder {
  private TicketRibbon target;

  /**
   * Kept so unbind() can still remove the click listener after the target's own field has been
   * nulled.
   */
  private View ticketTitleView;

  public TicketRibbon_ViewBinding(final TicketRibbon target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ticket_title_text, "field 'ticketTitleText' and method 'openTicketDialog'");
    target.ticketTitleText = Utils.castView(view, R.id.ticket_title_text, "field 'ticketTitleText'", TextView.class);
    ticketTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openTicketDialog();
      }
    });
  }

  @Override
  public void unbind() {
    TicketRibbon target = this.target;
    // A second call throws, since the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticketTitleText = null;

    ticketTitleView.setOnClickListener(null);
    ticketTitleView = null;
  }
}
