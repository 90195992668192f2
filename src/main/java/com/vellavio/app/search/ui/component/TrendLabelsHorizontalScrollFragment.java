/*
 * Shows a horizontal label strip titled with the trend-labels string and filled from
 * LabelRequester.loadTrendLabels. onCreate injects the requester and bus and registers on the bus,
 * and onDestroy unregisters. loadContent starts the fetch, and the LabelListEvent received from
 * the bus goes to the superclass to be shown.
 */
package com.vellavio.app.search.ui.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.event.LabelListEvent;
import com.vellavio.model.requester.LabelRequester;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class TrendLabelsHorizontalScrollFragment extends AbstractLabelsHorizontalScrollFragment {
	@Inject LabelRequester labelRequester;
	@Inject Bus bus;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((PlatApplication)getActivity().getApplication()).inject(this);
		// Must follow inject, since bus is unset before injection.
		bus.register(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
		
	@Override 
	public void onDestroy() {
		super.onDestroy();
		// This undoes the registration made in onCreate, so the bus no longer holds the destroyed
		// fragment.
		bus.unregister(this);
	}
	
	@Override protected int getTitleResId() {
		return R.string.search_text_trend_labels;
	}

	@Override protected void loadContent() {
		// The fragment hands itself to the requester, tying the request to this instance.
		labelRequester.loadTrendLabels(this);
	}
	
	@Subscribe @Override public void onLabelListFetched(LabelListEvent event) {
		super.onLabelListFetched(event);
	}
}
