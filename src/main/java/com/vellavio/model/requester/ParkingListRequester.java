/*
 * Searches for parking around a coordinate over HTTP and answers through the injected Otto bus,
 * not through a return value. The constructor injects the bus and fixes the endpoint. Each search
 * resets the requester's query params and adds the coordinate. It then runs the GET off the main
 * thread and publishes a ParkingListEvent: a success carrying the Gson-parsed ParkingList, or a
 * failure. Both outcomes are tagged with the caller's holder.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.Coordinate;
import com.vellavio.model.entity.ParkingList;
import com.vellavio.model.event.ParkingListEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Searches parking around a spot. The event's detail carries the spot code the request was made
 * for, so subscribers can drop answers for other spots.
 */
public class ParkingListRequester extends BaseHttpRequester {
    @Inject Bus bus;

    public ParkingListRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        baseUrl = buildUrl(context.getResources(), "parking/searchlist");
    }

    public void searchParkingByCoordinate(final Object holder, final String code, Coordinate coordinate) {
        // The params live on the requester itself, so they are cleared before this search's
        // coordinate is added.
        clearParams();
        // Sent as "lat,lon", like the other coordinate searches.
        addParam("coord", coordinate.getLat() + "," + coordinate.getLon());

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executeGet();
                ParkingListEvent event;
                if (response.isSuccess()) {
                    event = ParkingListEvent.succeeded(new Gson().fromJson(response.getBody(), ParkingList.class), holder);
                } else {
                    event = ParkingListEvent.failed(holder);
                }
                // The detail is set on both outcomes, so a subscriber can match even a failure to
                // its spot.
                event.setDetail(code);
                event.publish(bus);
            }
        }.execute();
    }
}
