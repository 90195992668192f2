/*
 * Loads and replaces the user's favorite areas through the user/favorite endpoint. Each request is
 * a POST carrying the curation id from the injected CurationIdHolder, the type "area" and a query
 * of selectAll or update. Outcomes are published on the bus as UserDemograAreaEvent select-all or
 * update results, tagged with the caller's holder.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.entity.UserDemograArea;
import com.vellavio.model.entity.UserDemograAreaList;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.UserDemograAreaEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.ListUtil;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * ユーザーの属性情報をリクエストイベント
 */
public class UserDemographyAreaRequester extends BaseHttpRequester {

	/**
	 * Both fields are set by the inject call in the constructor.
	 */
	@Inject
	Bus bus;
	@Inject
	CurationIdHolder curationIdHolder;


	public UserDemographyAreaRequester(Context context) {
		super(context);
		// Injection has to happen here because loadAreas and updateAreas read curationIdHolder as
		// soon as they are called.
		PlatApplication.from(context).inject(this);
	}

    // エリア情報をロード

    public void loadAreas(final Object holder) {
        // Clearing first keeps parameters from an earlier request on this instance out of this
        // one.
        clearParams();
        baseUrl = buildUrl(getResources(), "user/favorite");
        // The curation id is read on the calling thread when the method is called, not later in
        // the background task.
        addParam("curation_id", curationIdHolder.getCurationId());
        addParam("type", "area");
        addParam("query", "selectAll");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                BaseEvent event;
                if (response.isSuccess()) {
                    UserDemograAreaList  item = new Gson().fromJson(
                            response.getBody(), UserDemograAreaList.class);
                    // The parsed list is passed on without a null check.
                    event = UserDemograAreaEvent.succeededSelectAll(holder, item);
                } else {
                    event = UserDemograAreaEvent.failedSelectAll(holder);
                }
                event.publish(bus);
            }
        }.execute();

    }

    // エリア情報を更新

    public void updateAreas(final Object holder, final List<UserDemograArea> areas) {
        clearParams();
        baseUrl = buildUrl(getResources(), "user/favorite");
        addParam("curation_id", curationIdHolder.getCurationId());
        addParam("type", "area");
        addParam("query", "update");
        List<String> addressCodes = new ArrayList<>();
        // A null list throws here before any request is sent. An empty list sends whatever
        // ListUtil.join returns for no codes.
        for (UserDemograArea area : areas) {
            addressCodes.add(area.getAddressCode());
        }
        // The area address codes go into a single parameter, joined by ListUtil.join with "." as
        // the separator.
        addParam("address_code", ListUtil.join(addressCodes, "."));

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                BaseEvent event;
                if (response.isSuccess()) {
                    // A successful update carries no response data, only the holder.
                    event = UserDemograAreaEvent.succeededUpdate(holder);
                } else {
                    event = UserDemograAreaEvent.failedUpdate(holder);
                }
                event.publish(bus);
            }
        }.execute();
    }


}
