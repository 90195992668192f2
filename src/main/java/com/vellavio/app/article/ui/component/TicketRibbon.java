/*
 * A ribbon that shows a single ticket title. It binds its title text in onFinishInflate.
 * setTickets stores the list and shows the first ticket's title, while setText replaces the text
 * directly.
 */
package com.vellavio.app.article.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Ticket;

import java.util.List;

public class TicketRibbon extends LinearLayout {

  @BindView(R.id.ticket_title_text)
  TextView ticketTitleText;
  List<Ticket> tickets;

  public TicketRibbon(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    // Injection is skipped while the application context is unavailable, so the view can still
    // finish inflating without it.
    if (PlatApplication.getAppContext() != null) {
      ((PlatApplication) PlatApplication.getAppContext()).inject(this);
    }
  }

  public void setText(String text) {
    this.ticketTitleText.setText(text);
  }

  @OnClick(R.id.ticket_title_text)
  public void openTicketDialog() {

  }

  public void setTickets(List<Ticket> tickets) {
    this.tickets = tickets;
    // tickets must hold at least one entry, because only the first one's title is shown.
    ticketTitleText.setText(tickets.get(0).getTitle());
  }

  public List<Ticket> getTickets() {
    return tickets;
  }
}
