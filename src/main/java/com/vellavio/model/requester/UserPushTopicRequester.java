/*
 * Sends the stored curation ID to the push/topic endpoint and reports the result on the Otto bus.
 * requestPushTopic fills the shared request parameters on the calling thread and runs the POST
 * inside a SimpleAsyncTask. A successful body is parsed with Gson into a UserPushTopic, and a
 * succeeded or failed UserPushTopicEvent carrying the caller's key is published. The constructor's
 * injection must finish before any request, because requestPushTopic reads curationIdHolder.
 */
package com.vellavio.model.requester;

import android.content.Context;
import android.content.res.Resources;

import com.vellavio.PlatApplication;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.entity.UserPushTopic;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.UserPushTopicEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class UserPushTopicRequester extends BaseHttpRequester {
	
    @Inject Bus bus;
    @Inject CurationIdHolder curationIdHolder;

    public UserPushTopicRequester(Context appContext) {
        super(appContext);

        // Injection runs inside the constructor, so bus and curationIdHolder are already set when
        // the object is returned.
        PlatApplication.from(appContext).inject(UserPushTopicRequester.this);
    }

    public void requestPushTopic(final Object key) {
    	// The parameters live on the inherited request state, so any left from an earlier call are
    	// dropped before this one's are added.
    	clearParams();
        final Resources res = getResources();
        baseUrl = buildUrl(res, "push/topic");
        addParam("curation_id", curationIdHolder.getCurationId());
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                BaseEvent event;
                if (response.isSuccess()) {
                	UserPushTopic topic = new Gson().fromJson(response.getBody(), UserPushTopic.class);
                    // The caller's key goes into both the success and the failure event, so a
                    // subscriber can tell which request the event answers.
                    event = UserPushTopicEvent.succeeded(topic, key);
                } else {
                    event = UserPushTopicEvent.failed(key);
                }
                event.publish(bus);
            }
        }.execute();
    }
}
