/*
 * Fetches event-spot lists over HTTP and reports each outcome on the injected Otto Bus. Each
 * search method first works out its query values, then runs a SimpleAsyncTask on AsyncTask's
 * thread pool. While holding the bus's monitor, that task clears and refills the inherited params,
 * sets baseUrl and sends a GET. It then parses a successful body into EventSpotList with Gson and
 * publishes a success or failure EventSpotListEvent carrying the caller's holder. Because params
 * and baseUrl belong to this one requester, overlapping searches take turns under the lock.
 */
package com.vellavio.model.requester;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import com.vellavio.PlatApplication;
import com.vellavio.app.eventcalendar.ui.calendar.util.CalendarUtil;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.EventSpotList;
import com.vellavio.model.event.BaseEvent;
import com.vellavio.model.event.EventSpotListEvent;
import com.vellavio.model.requester.helper.Response;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class EventRequester extends BaseHttpRequester {
    @Inject
    Bus bus;

    public EventRequester(Context context) {
        super(context);
        // Injection must follow super(context), so bus is set before any task locks on it; locking
        // on a null bus would throw.
        PlatApplication.from(context).inject(this);
    }

    /**
     * Works out the address and date values on the caller's thread, then sets the params and
     * sends the request on the thread pool.
     */
    public void searchByMonth(final Object holder, final Calendar month, final List<AreaPrefecture> checkedPrefectureCodeList, final String keyword) {
        // Stays null when the list is null or empty, in which case no address param is sent.
        String addressValue = null;
        if (checkedPrefectureCodeList != null && !checkedPrefectureCodeList.isEmpty()) {
            String address = "";
            for (int j = 0; j < checkedPrefectureCodeList.size(); j++) {
                if (j == 0) {
                    address = checkedPrefectureCodeList.get(j).getAddress();
                } else {
                    // Addresses are joined with dots: three checked prefectures with addresses x,
                    // y and z give "x.y.z".
                    address = address + "." + checkedPrefectureCodeList.get(j).getAddress();
                }
            }
            addressValue = address;
        }
        // The anonymous task can only read a final copy, so the finished value is copied here.
        final String addressParam = addressValue;

        // The two dates span the whole month of the given Calendar, from its first day to its
        // last.
        Date dateFirst = CalendarUtil.firstDayOnMonth(month).getTime();
        Date dateLast = CalendarUtil.lastDayOnMonth(month).getTime();

        // The cast relies on getDateInstance returning a SimpleDateFormat. The pattern replaces
        // the locale style, so both ends are sent as a four-digit year, month and day joined by
        // hyphens.
        SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance();
        dateFormat.applyPattern("yyyy-MM-dd");
        final String dateFrom = dateFormat.format(dateFirst);
        dateFormat.applyPattern("yyyy-MM-dd");
        final String dateTo = dateFormat.format(dateLast);

        final SimpleAsyncTask task = new SimpleAsyncTask() {
            @Override
            @SuppressWarnings("all")
            protected void doInBackground() {
                // Holding the bus monitor keeps the clear, fill and send steps from interleaving
                // with another search on the thread pool.
                synchronized (bus) {
                    EventRequester.this.clearParams();
                    if (addressParam != null) {
                        EventRequester.this.addParam("address", addressParam);
                    }
                    // A null or empty keyword adds no word param.
                    if (keyword != null && !keyword.equals("")) {
                        EventRequester.this.addParam("word", keyword);
                    }
                    EventRequester.this.addParam("date-from", dateFrom);
                    EventRequester.this.addParam("date-to", dateTo);
                    Resources res = PlatApplication.getAppContext().getResources();
                    // baseUrl is reset on every call because searchByCode points this same
                    // requester at a different path.
                    baseUrl = EventRequester.this.buildUrl(res, "event/searchlist");
                    Response response = EventRequester.this.executeGet();

                    BaseEvent event;
                    // This local shadows the field; both branches copy the injected bus into it.
                    Bus bus;
                    if (response.isSuccess()) {
                        EventSpotList dto = new Gson().fromJson(response.getBody(), EventSpotList.class);
                        // initCalendars runs on the background thread, so subscribers receive the
                        // DTO already prepared.
                        dto.initCalendars();
                        event = EventSpotListEvent.createSucceededWithoutFilters(holder, dto);
                        bus = EventRequester.this.bus;
                    } else {
                        // The failure event carries the keyword and the checked prefecture list
                        // back with the holder, instead of parsed data.
                        event = EventSpotListEvent.createFailedWithPrefectures(holder, keyword, checkedPrefectureCodeList);
                        bus = EventRequester.this.bus;
                    }
                    // Publishing happens inside the lock, so the next waiting search starts only
                    // after this post returns.
                    event.publish(bus);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends one code param built as area, a hyphen, then pref: area "a" and pref "p" give "a-p".
     * Both values are also passed back in the success and failure events.
     */
    public void searchByCode(final Object holder, final String pref, final String area) {
        final String code = area + "-" + pref;

        final SimpleAsyncTask task = new SimpleAsyncTask() {
            @Override
            @SuppressWarnings("all")
            protected void doInBackground() {
                synchronized (bus) {
                    EventRequester.this.clearParams();
                    EventRequester.this.addParam("code", code);
                    Resources res = PlatApplication.getAppContext().getResources();
                    // This path differs from searchByMonth's, which is why each task assigns
                    // baseUrl again before sending.
                    baseUrl = EventRequester.this.buildUrl(res, "event/search");
                    Response response = EventRequester.this.executeGet();

                    BaseEvent event;
                    Bus bus;
                    if (response.isSuccess()) {
                        EventSpotList dto = new Gson().fromJson(response.getBody(), EventSpotList.class);
                        dto.initCalendars();
                        event = EventSpotListEvent.createSucceeded(holder, dto, pref, area);
                        bus = EventRequester.this.bus;
                    } else {
                        event = EventSpotListEvent.createFailed(holder, pref, area);
                        bus = EventRequester.this.bus;
                    }
                    event.publish(bus);
                }
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
