/*
 * Shows a list of tickets in an alert dialog and opens the chosen ticket's URL in a browser the
 * user picks. newInstance stores the TicketList in the fragment arguments. onCreateDialog reads it
 * back, builds a ListView backed by the inner TicketListAdapter and makes this fragment the item
 * click handler. A tap finds the ticket through the adapter, sends an analytics event labelled
 * with its URL and launches a chooser for an ACTION_VIEW intent. The other lifecycle overrides
 * only add debug logging.
 */
package com.vellavio.app.article.ui.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.PlatDialogFragment;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Ticket;
import com.vellavio.model.entity.TicketList;
import com.vellavio.util.Logger;

public class TicketDialogFragment extends PlatDialogFragment implements
    AdapterView.OnItemClickListener {
  private TicketListAdapter adapter;
  TicketList ticketList;

  /**
   * Arguments survive fragment recreation, unlike a constructor parameter, which is why
   * onCreateDialog reads ticketList back from them.
   */
  public static TicketDialogFragment newInstance(TicketList ticketList) {
    TicketDialogFragment fragment = new TicketDialogFragment();
    Bundle args = new Bundle();
    args.putSerializable("ticketList", ticketList);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // The fragment must have been made by newInstance; otherwise its arguments hold no ticket
    // list.
    ticketList = (TicketList) getArguments().getSerializable("ticketList");

    FragmentActivity activity = getActivity();
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

    ListView listView = new ListView(activity);
    adapter = new TicketListAdapter(activity, ticketList);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    builder.setView(listView);
    builder.setTitle(R.string.ticket_dialog_title);
    builder.setCancelable(true);
    // The negative button simply dismisses the fragment.
    builder.setNegativeButton(
        "キャンセル",
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dismiss();
          }
        });

    final AlertDialog dialog = builder.create();

    ((PlatApplication) getActivity().getApplicationContext()).inject(this);
    ButterKnife.bind(this, dialog);


    return dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Position i indexes the same TicketList the adapter shows, so the tapped row maps directly to
    // its Ticket.
    Ticket ticket = adapter.getItem(i);

    final String uri = ticket.getUrl();

    getAnalyticsSender().sendLabeledEvent(this, R.string.ga_action_spot_detail_cupon_ticket_hotel, uri);
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
        .parse(uri));
    // CATEGORY_BROWSABLE together with the chooser lets the user pick which browsing app opens the
    // URL; the null title keeps the chooser's default heading.
    intent.addCategory(Intent.CATEGORY_BROWSABLE);

    startActivity(Intent.createChooser(intent, null));
  }

  /**
   * Presents TicketList items as rows of spot name and ticket title. The count and the items are
   * read live from ticketList.getItems(), so that list must not be null.
   */
  public class TicketListAdapter extends BaseAdapter {
    LayoutInflater inflater = null;

    TicketList ticketList;
    public TicketListAdapter(Context context, TicketList ticketList) {
      this.ticketList = ticketList;

      inflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Ticket getItem(int i) {
      return ticketList.getItems().get(i);
    }

    @Override
    public int getCount() {
      return ticketList.getItems().size();
    }

    @Override
    public long getItemId(int i) {
      return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
      View view;

      // Each call inflates a new row, so no row carries text left over from an earlier position.
      view = inflater.inflate(R.layout.list_element_dialog_select_list_item, parent, false);

      TextView spotNameTextView = view.findViewById(R.id.ticket_spot_name);
      spotNameTextView.setText(ticketList.getItems().get(i).getSpotName());

      TextView ticketNameTextView = view.findViewById(R.id.ticket_name);
      ticketNameTextView.setText(ticketList.getItems().get(i).getTitle());

      return view;
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    Logger.debug(this, "onPause");
  }

  @Override
  public void onStop() {
    super.onStop();

    Logger.debug(this, "onStop");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    Logger.debug(this, "onSaveInstanceState");
  }
}
