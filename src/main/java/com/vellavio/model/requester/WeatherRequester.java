/*
 * Fetches a weekly forecast for a coordinate from weather/search and publishes a WeatherListEvent
 * on the Otto bus. The base URL is fixed once in the constructor. Each request clears and refills
 * the shared parameters and sends the GET while holding this instance's lock, then parses and
 * publishes outside the lock. requestWeatherWithTag does the same and also writes the caller's tag
 * onto the event as its summary.
 */
package com.vellavio.model.requester;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.WeatherList;
import com.vellavio.model.event.WeatherListEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class WeatherRequester extends BaseHttpRequester {

    @Inject Bus bus;

    public WeatherRequester(Context appContext) {
        super(appContext);

        PlatApplication.from(appContext).inject(WeatherRequester.this);
        final Resources res = appContext.getResources();
        // The URL is set only here, so every request from this instance uses the same endpoint;
        // the request methods change only the parameters.
        baseUrl = buildUrl(res, "weather/search");
    }

    public void requestWeather(final Object key, final double lat, final double lng) {
        // Runs on the parallel pool rather than AsyncTask's default serial executor; the shared
        // parameters are set and sent under a lock, so the GET calls themselves run one at a time.
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response;
                synchronized (WeatherRequester.this) {
                    clearParams();
                    // The coordinates are joined with Java's default double formatting, so for
                    // example 35.68 and 139.76 become 35.68,139.76.
                    addParam("coord", lat + "," + lng);
                    addParam("forecast", "weekly");
                    response = executeGet();
                }
                WeatherListEvent event;
                if (response.isSuccess()) {
                    // Gson parsing happens after the lock is released, so only the parameter setup
                    // and the network exchange are serialized.
                    WeatherList weather = new Gson().fromJson(response.getBody(), WeatherList.class);
                    event = WeatherListEvent.succeeded(weather, key);
                } else {
                    // On failure there is no body, so the event carries the requested coordinates
                    // instead of a list.
                    event = WeatherListEvent.failed(lat, lng, key);
                }
                event.publish(bus);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
	public void requestWeatherWithTag(final Object key, final double lat, final double lng , final String tag) {
		new SimpleAsyncTask() {
			@Override
			protected void doInBackground() {
				Response response;
				// This takes the same instance lock as requestWeather, so tagged and untagged
				// calls never mix their parameters.
				synchronized (WeatherRequester.this) {
					clearParams();
					addParam("coord", lat + "," + lng);
					addParam("forecast", "weekly");
					response = executeGet();
				}
				WeatherListEvent event;
				if (response.isSuccess()) {
					WeatherList weather = new Gson().fromJson(
							response.getBody(), WeatherList.class);
					event = WeatherListEvent.succeeded(weather, key);
				} else {
					event = WeatherListEvent.failed(lat, lng, key);
				}
				// The tag is applied on both outcomes, after the event is chosen and before it is
				// published, so a subscriber receives it on both success and failure.
				event.setSummary(tag);
				event.publish(bus);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
