/*
 * Calls the server's user endpoints and announces each result on the Otto bus. requestCurationId
 * posts a device ID with an android os_type to the user URL with an /inform path and publishes a
 * CurationIdEvent. checkShouldShowTutorial posts the held curation ID and a device ID to
 * user/validateId and publishes a UserShouldShowTutorialEvent. Each method clears and refills the
 * inherited parameters on the calling thread and sends them from a SimpleAsyncTask. The
 * constructor's injection has to happen first, since both methods publish on bus and the second
 * one reads curationIdHolder.
 */
package com.vellavio.model.requester;

import android.content.Context;
import android.content.res.Resources;

import com.vellavio.PlatApplication;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.CurationId;
import com.vellavio.model.entity.SholdShowTutorial;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.CurationIdEvent;
import com.vellavio.model.event.UserShouldShowTutorialEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.sysazo.uuid.UuidProperty;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class UserRequester extends BaseHttpRequester {
	
    @Inject Bus bus;
    @Inject CurationIdHolder curationIdHolder;

    public UserRequester(Context appContext) {
        super(appContext);

        PlatApplication.from(appContext).inject(UserRequester.this);
    }

    public void requestCurationId(final String deviceUniqId) {
    	clearParams();
        final Resources res = getResources();
        baseUrl = buildUrl(res, "user");
        setPath("/inform");
        addParam("device_uniq_id", deviceUniqId);
        addParam("os_type", "android");
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                // The POST runs on the background thread; the parameters it sends were set on the
                // calling thread just before execute.
                Response response = executePost();
                BaseEvent event;
                if (response.isSuccess()) {
                	CurationId curationId = new Gson().fromJson(response.getBody(), CurationId.class);
                    event = CurationIdEvent.createSucceeded(curationId);
                } else {
                    // There is no body to parse on failure, so the failed event carries the device
                    // ID that was sent.
                    event = CurationIdEvent.createFailed(deviceUniqId);
                }
                event.publish(bus);
            }
        }.execute();
    }
    
    public void checkShouldShowTutorial(final Object key) {
    	clearParams();
        final Resources res = getResources();
        setPath("");
        baseUrl = buildUrl(res, "user/validateId");
        addParam("curation_id", curationIdHolder.getCurationId());
        String project_keyword = UuidProperty.getUuid(PlatApplication.getAppContext().getApplicationContext(),
                R.string.project_keyword);
        String project_curation_id = curationIdHolder.getCurationId();
	    // The device_uniq_id sent here comes from UuidProperty, looked up with the project_keyword
	    // resource, not from a caller argument.
	    addParam("device_uniq_id", UuidProperty.getUuid(PlatApplication.getAppContext().getApplicationContext(),
                R.string.project_keyword));
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                BaseEvent event;
                // A non-success response goes straight to the failed event at the bottom without
                // any parsing.
                if (response.isSuccess()) {
                	SholdShowTutorial sholdShowTutorial = new Gson().fromJson(response.getBody(), SholdShowTutorial.class);
                    // A successful status is not enough. If the body parses to null, or the parsed
                    // object has no isValid, the failed event is used. For example, a body of {}
                    // gives an object whose isValid is null, which leads to failed(key).
                    if(sholdShowTutorial != null && sholdShowTutorial.isValid != null && sholdShowTutorial != null){
                    	// Both flags are passed through exactly as parsed, together with the
                    	// caller's key.
                    	event = UserShouldShowTutorialEvent.succeeded(key, sholdShowTutorial.shouldShowTutorial, sholdShowTutorial.isValid);
                    }else{
                    	event = UserShouldShowTutorialEvent.failed(key);
                    }
                } else {
                    event = UserShouldShowTutorialEvent.failed(key);
                }
                event.publish(bus);
            }
        }.execute();
    }
}
