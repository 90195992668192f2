/*
 * Posts a feedback comment and reports the result on the injected bus. sendFeedback sets baseUrl
 * and the comment param on the caller's thread, then a SimpleAsyncTask sends the POST and reads
 * the JSON reply. A success FeedbackSendEvent is published only when the request succeeds and the
 * body's status equals 1; every other outcome publishes a failure with the same holder.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.FeedbackSendEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackRequester extends BaseHttpRequester {
    @Inject
    Bus bus;

    public FeedbackRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
    }

    public void sendFeedback(final Object holder, final String comment) {
        // Params are reset and filled here on the caller's thread, before the task starts, with no
        // lock around them.
        clearParams();
        this.baseUrl = this.buildUrl(getResources(), "settings/feedback/regist");
        this.addParam("comment", comment);

        final SimpleAsyncTask task = new SimpleAsyncTask() {
            @Override
            @SuppressWarnings("all")
            protected void doInBackground() {
                Response ret;
                ret = FeedbackRequester.this.executePost();

                if (!ret.isSuccess()) {
                    FeedbackSendEvent.createFailed(holder).publish(FeedbackRequester.this.bus);
                    // Returning here means a failed request publishes exactly one failure event.
                    return;
                }

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(ret.getBody());
                    // The value is fetched with get and cast to Integer, so status has to arrive
                    // as a JSON integer.
                    int status = ((Integer) jsonObject.get("status")).intValue();
                    BaseEvent event;
                    Bus bus;
                    if (status == 1) {
                        event = FeedbackSendEvent.createSucceeded(holder);
                        bus = FeedbackRequester.this.bus;
                    } else {
                        event = FeedbackSendEvent.createFailed(holder);
                        bus = FeedbackRequester.this.bus;
                    }
                    event.publish(bus);
                } catch (JSONException e) {
                    // A body that is not valid JSON, or has no status field, also ends in a
                    // failure event.
                    FeedbackSendEvent.createFailed(holder).publish(FeedbackRequester.this.bus);
                }
            }
        };
        // Started with execute() rather than the thread-pool executor used by several other
        // requesters.
        task.execute();
    }
}
