/*
 * Fetches a ticket list for one id on a background task, parses the JSON body and publishes a
 * succeeded or failed TicketListEvent on the injected bus. The URL, the id parameter, the GET and
 * the publish all run inside a block locked on the bus. Those sections therefore run one at a time
 * with any other code that locks the same Bus instance.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.entity.TicketList;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.TicketListEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class AffiliateRequester extends BaseHttpRequester {

    @Inject Bus bus;

    public AffiliateRequester(Context context) {
        super(context);
        // No base URL is set here; each request sets it inside the background task before sending.
        PlatApplication.from(context).inject(this);
    }

    /**
     * Requests the ticket list for the given id.
     *
     * @param tag event tag.
     * @param guideId id sent as the "id" parameter.
     */
    public void requestTicketList(final Object tag, final String guideId) {
        clearParams();
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                // The lock is the injected Bus object, so injection must have happened before this
                // runs.
                synchronized (bus) {
                    baseUrl = buildUrl(PlatApplication.getAppContext().getResources(), "coupon/searchlist");
                    addParam("id", guideId);
                    Response resp = executeGet();
                    if(resp.isSuccess()) {
                        TicketList ticketList = new Gson().fromJson(resp.getBody(), TicketList.class);
                        BaseEvent event = TicketListEvent.succeeded(ticketList, tag);
                        // The parsed list is attached as the event's target as well as being
                        // passed to succeeded.
                        event.setTarget(ticketList);
                        event.publish(bus);
                    } else {
                        TicketListEvent.failed(tag).publish(bus);
                    }
                }
            }
        }.execute();
    }

}
