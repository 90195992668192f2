/*
 * Loads and updates the user's personal profile data through the user/demographics endpoint. Each
 * request POSTs the injected curation id with a query of selectAll or update. Results go out on
 * the bus as UserDemograPersonalEvent select-all or update outcomes, tagged with the holder.
 */
package com.vellavio.model.requester;

import android.content.Context;

import com.vellavio.PlatApplication;
import com.vellavio.hodler.CurationIdHolder;
import com.vellavio.model.entity.UserDemograParsonalList;
import com.vellavio.model.entity.UserDemograPersonal;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.UserDemograPersonalEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * ユーザーの属性情報をリクエストイベント
 */
public class UserDemographyParsonalRequester extends BaseHttpRequester {
	@Inject
	Bus bus;
    @Inject
    CurationIdHolder curationIdHolder;


	public UserDemographyParsonalRequester(Context context) {
		super(context);
		// Injection runs here so curationIdHolder is set before either request method reads it.
		PlatApplication.from(context).inject(this);
	}

    // パーソナル情報をロード

    public void loadPersonal(final Object holder) {
        clearParams();
        baseUrl = buildUrl(getResources(), "user/demographics");
        addParam("curation_id", curationIdHolder.getCurationId());
        addParam("query", "selectAll");

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                // A POST on a background thread.
                Response response = executePost();
                BaseEvent event;
                if (response.isSuccess()) {
                    UserDemograParsonalList item = new Gson().fromJson(
                            response.getBody(), UserDemograParsonalList.class);
                    // When the body yields no list or no items, the event still reports success
                    // but carries null, so subscribers must handle a null profile on success.
                    if (item != null && item.getItems() != null) {
                        // The items are run through reflectToCalculatingData before publishing, so
                        // subscribers receive them after that step.
                        item.getItems().reflectToCalculatingData();
                        event = UserDemograPersonalEvent.succeededSelectAll(holder, item.getItems());
                    } else {
                        event = UserDemograPersonalEvent.succeededSelectAll(holder, null);
                    }
                } else {
                    event = UserDemograPersonalEvent.failedSelectAll(holder);
                }
                event.publish(bus);
            }
        }.execute();

    }

    // パーソナル情報を更新

    public void updatePersonal(final Object holder, UserDemograPersonal personal) {
        clearParams();
        baseUrl = buildUrl(getResources(), "user/demographics");
        addParam("curation_id", curationIdHolder.getCurationId());
        addParam("query", "update");
        // With a gender present, the sex code is sent as a String. Otherwise the Integer 0 is
        // passed, a different type to addParam.
        addParam("sex", personal != null && personal.getGender() != null
                ? String.valueOf(personal.getGender().getSex()) : Integer.valueOf(0));
        // 誕生日が無い場合は""空文字列
        if (personal != null && personal.getBirthdayCalenderToParam() != null) {
            addParam("birthday", personal.getBirthdayCalenderToParam());
        } else {
            addParam("birthday", "");
        }
        // familyはリクエスト文字列の生成か""空文字列
        if (personal != null) {
            // Families are serialized by familyToJson on the calling thread before the request
            // starts.
            addParam("families", personal.familyToJson());
        } else {
            addParam("families", "");
        }

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                Response response = executePost();
                BaseEvent event;
                if (response.isSuccess()) {
                    // A successful update carries only the holder, not the server's response.
                    event = UserDemograPersonalEvent.succeededUpdate(holder);
                } else {
                    event = UserDemograPersonalEvent.failedUpdate(holder);
                }
                event.publish(bus);
            }
        }.execute();
    }
}
