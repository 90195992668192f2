/*
 * Shows spot suggestions for the word typed into a host's search field, and opens the spot detail
 * screen when a row is tapped. search stores the word and asks SpotRequester for matches. The
 * answers arrive on the bus as SpotListEvent and are shown only when they belong to this fragment
 * and to the latest word. The view is inflated once and reused, and that first inflation also
 * injects the fields and registers on the bus, so search and the bus handler depend on
 * onCreateView having run. Releasing a touch on the root view finishes the host activity.
 */
package com.vellavio.app.search.ui.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellavio.PlatApplication;
import com.vellavio.app.common.ui.component.AutocompleteCommonProgressLayer;
import com.vellavio.app.common.ui.component.PlatFragment;
import com.vellavio.app.search.ui.helper.SpotListAdapter;
import com.vellavio.app.spot.ui.SpotDetailActivity;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.event.SpotListEvent;
import com.vellavio.model.requester.helper.SpotRequester;
import com.vellavio.util.Logger;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SpotAutocompleteFragment extends PlatFragment implements AdapterView.OnItemClickListener, View.OnTouchListener, View.OnClickListener {
	@Inject SpotRequester spotRequester;
	@BindView(R.id.list) ListView list;
	@BindView(R.id.common_progress_view) AutocompleteCommonProgressLayer progressView;
	@Inject Bus bus;
	
	private View rootView;

	SpotListAdapter adapter;
	
	/**
	 * Starts empty rather than null, so the equals check in onSpotListFetched works even before
	 * the first search.
	 */
	String query = "";
	
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Caching rootView means later calls return the same view tree, and the binding, adapter,
		// injection and bus registration happen once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_spot_autocomplete, container, false);
			rootView.setOnTouchListener(this);
			rootView.setOnClickListener(this);
			ButterKnife.bind(this, rootView);
			list.setOnItemClickListener(this);
			adapter = new SpotListAdapter(getActivity(), R.layout.list_element_spot_list);
			list.setAdapter(adapter);
			
			// The progress layer shows the tutorial text until results arrive.
			progressView.showErrorMessage(R.string.search_text_spot_autocomplete_tutorial, null);
						
			((PlatApplication)getActivity().getApplication()).inject(this);
			// This registration is paired with unregister in onDestroy.
			bus.register(this);
			
			Bundle b = getArguments();
			if (b != null) {
				String filterType = b.getString("filterType");
			}
		}
		return rootView;
	}
	
	/**
	 * The word typed in the host's search field; only the answer for the latest word is shown.
	 */
	public void search(String word) {
		query = word;
		spotRequester.searchSpots(this, word);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		bus.unregister(this);
	}
	
	@Override public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Spot spot = adapter.getItem(position);
		// The analytics event is sent before the detail screen opens.
		getAnalyticsSender().sendSpotClick(this, spot);//Analytics
		Intent intent = SpotDetailActivity.createIntent(getActivity(), spot, false);
		startActivity(intent);
	}

	/***
	 * @category Web API Callback
	 */
	@Subscribe public void onSpotListFetched(SpotListEvent event) {
		if (!event.isOwnEvent(this)) return;
		
		// Ignore results that do not belong to the current query.
		if (!query.equals(event.getTitle())) {
			return;
		}
		
		// Any answer for the current word clears the progress display before the cases below are
		// handled.
		progressView.hide();
		
		// A matching answer is still thrown away for words under two characters: "a" empties the
		// list and brings back the tutorial, while "ab" goes on to show its results.
		if (query.length() < 2) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			progressView.showErrorMessage(R.string.search_text_spot_autocomplete_tutorial, null);
			return;
		}
		// Both a failed request and an invalid target just empty the list, with no message.
		if (!event.isSuccess()) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		if (!event.getTarget().isValid()) {
			adapter.clear();
			adapter.notifyDataSetChanged();
			return;
		}
		// Clearing before addAll makes the list hold only the latest answer rather than adding to
		// the earlier one.
		adapter.clear();
		adapter.addAll(event.getTarget().getItems());
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP finishes the host activity and consumes the event; other actions return
		// false and go on to the view's normal handling.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Logger.debug(this, "onTouch:" + event);
			getActivity().finish();
			return true;
		}
		return false;
	}

	/**
	 * Setting this listener makes the root view clickable, which lets it receive the whole touch
	 * sequence; the click itself does nothing.
	 */
	@Override public void onClick(View v) {
	}
}
