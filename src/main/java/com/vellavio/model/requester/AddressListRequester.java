package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.AddressList;
import com.vellavio.model.event.AddressListEvent;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Fetches the address list and reports the outcome as an event on the injected bus instead of
 * returning it.
 */
public class AddressListRequester extends BaseHttpRequester {

    @Inject Bus bus;

    public AddressListRequester(Context context) {
        super(context);
        // Injection has to run here because the background task publishes on bus.
        PlatApplication.from(context).inject(this);
        // The endpoint is fixed per instance; only the query parameters change between calls.
        baseUrl = buildUrl(getResources(), "location/addresslist");
    }

    /**
     * Fetches the address list and publishes the result on the bus.
     *
     * @param tag event tag.
     */
    private void fetchAddressList(final Object tag) {
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response resp = executeGet();
                BaseEvent event;
                if(resp.isSuccess()) {
                    event = AddressListEvent.createSucceeded(new Gson().fromJson(resp.getBody(), AddressList.class), tag);
                } else {
                    event = AddressListEvent.createFailed(tag);
                }
                // Runs on both outcomes, so subscribers always get an event for the tag.
                event.publish(bus);
            }
        }.execute();
    }

    /**
     * Requests the address list, filtered by address when one is given.
     *
     * @param tag event tag.
     * @param address address filter; not sent when empty.
     */
    public void requestAddressList(Object tag, String address) {
        // Clearing first keeps a filter from an earlier call from being sent again.
        clearParams();
        // address must not be null, because isEmpty would throw; pass an empty string to omit the
        // filter.
        if (!address.isEmpty()) {
            addParam("address", address);
        }
        fetchAddressList(tag);
    }

}
