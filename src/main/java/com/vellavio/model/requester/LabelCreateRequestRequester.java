/*
 * Sends a request to create a label and reports the outcome on the injected bus. baseUrl is fixed
 * to label/request at construction. requestLabelCreation starts a SimpleAsyncTask that, while
 * holding this requester's monitor, resets the params, adds the label and sends a GET. Outside the
 * lock, it builds a LabelCreateRequestEvent with the holder and a SUCCESS or FAILED result.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.LabelCreateRequestEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class LabelCreateRequestRequester extends BaseHttpRequester {
    @Inject
    Bus bus;

    public LabelCreateRequestRequester(Context context) {
        super(context);
        PlatApplication.from(context).inject(this);
        // Uses the passed context's resources, where some other requesters use the application
        // context.
        this.baseUrl = this.buildUrl(context.getResources(), "label/request");
    }

    public void requestLabelCreation(final Object holder, final String label) {
        final SimpleAsyncTask task = new SimpleAsyncTask() {
            @Override
            @SuppressWarnings("all")
            protected void doInBackground() {
                Response ret;
                synchronized (LabelCreateRequestRequester.this) {
                    LabelCreateRequestRequester.this.clearParams();
                    // The label is set on the task's thread, under the same lock as the request.
                    LabelCreateRequestRequester.this.addParam("label", label);
                    ret = LabelCreateRequestRequester.this.executeGet();
                }
                BaseEvent event;

                // The response body is not read; only isSuccess decides the result.
                if (ret.isSuccess()) {
                    event = new LabelCreateRequestEvent();
                    event.setEventHolder(holder);
                    event.setResult(BaseEvent.Result.SUCCESS);
                } else {
                    event = new LabelCreateRequestEvent();
                    event.setEventHolder(holder);
                    event.setResult(BaseEvent.Result.FAILED);
                }
                // bus here is the requester's injected field, read from inside the anonymous task.
                event.publish(bus);
            }
        };
        task.execute();
    }
}
