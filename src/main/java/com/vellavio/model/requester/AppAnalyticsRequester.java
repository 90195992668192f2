/*
 * Sends analytics events as GET parameters to one fixed URL, each off the caller's thread. Every
 * track method builds its own map with an event_id, the given fields with null or empty values
 * replaced by "-", and a millisecond ts. It then hands the map to sendTrackingGet, which locks the
 * requester so the shared parameter state holds one event at a time. Article-click methods post to
 * a fresh HandlerThread per call; the car-navigation ones use SimpleAsyncTask.
 */
package com.vellavio.model.requester;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.vellavio.PlatApplication;
import com.vellavio.oss.okhttp.BaseHttpRequester;
import com.vellavio.util.SimpleAsyncTask;

import java.util.HashMap;
import java.util.Map;

public class AppAnalyticsRequester extends BaseHttpRequester {

    /**
     * Maps the two-digit codes "01" to "47" to prefecture names; only trackArticleClickByCode
     * reads it.
     */
    private Map<String, String> prefectureNames = new HashMap<String, String>() {{
        put("01", "北海道");
        put("02", "青森");
        put("03", "岩手");
        put("04", "宮城");
        put("05", "秋田");
        put("06", "山形");
        put("07", "福島");
        put("08", "茨城");
        put("09", "栃木");
        put("10", "群馬");
        put("11", "埼玉");
        put("12", "千葉");
        put("13", "東京");
        put("14", "神奈川");
        put("15", "新潟");
        put("16", "富山");
        put("17", "石川");
        put("18", "福井");
        put("19", "山梨");
        put("20", "長野");
        put("21", "岐阜");
        put("22", "静岡");
        put("23", "愛知");
        put("24", "三重");
        put("25", "滋賀");
        put("26", "京都");
        put("27", "大阪");
        put("28", "兵庫");
        put("29", "奈良");
        put("30", "和歌山");
        put("31", "鳥取");
        put("32", "島根");
        put("33", "岡山");
        put("34", "広島");
        put("35", "山口");
        put("36", "徳島");
        put("37", "香川");
        put("38", "愛媛");
        put("39", "高知");
        put("40", "福岡");
        put("41", "佐賀");
        put("42", "長崎");
        put("43", "熊本");
        put("44", "大分");
        put("45", "宮崎");
        put("46", "鹿児島");
        put("47", "沖縄");
    }};

    public AppAnalyticsRequester(Context context) {
        super(context);
        // Reverse lookup (name to code); built here but never kept.
        new HashMap<String, String>() {{
            put("北海道", "01");
            put("青森", "02");
            put("岩手", "03");
            put("宮城", "04");
            put("秋田", "05");
            put("山形", "06");
            put("福島", "07");
            put("茨城", "08");
            put("栃木", "09");
            put("群馬", "10");
            put("埼玉", "11");
            put("千葉", "12");
            put("東京", "13");
            put("神奈川", "14");
            put("新潟", "15");
            put("富山", "16");
            put("石川", "17");
            put("福井", "18");
            put("山梨", "19");
            put("長野", "20");
            put("岐阜", "21");
            put("静岡", "22");
            put("愛知", "23");
            put("三重", "24");
            put("滋賀", "25");
            put("京都", "26");
            put("大阪", "27");
            put("兵庫", "28");
            put("奈良", "29");
            put("和歌山", "30");
            put("鳥取", "31");
            put("島根", "32");
            put("岡山", "33");
            put("広島", "34");
            put("山口", "35");
            put("徳島", "36");
            put("香川", "37");
            put("愛媛", "38");
            put("高知", "39");
            put("福岡", "40");
            put("佐賀", "41");
            put("長崎", "42");
            put("熊本", "43");
            put("大分", "44");
            put("宮崎", "45");
            put("鹿児島", "46");
            put("沖縄", "47");
        }};
        PlatApplication.from(context).inject(this);
        // Every event goes to this one URL; events differ only in their parameters.
        baseUrl = buildUrl(context.getResources(), "alpinestorage/img/null.gif");
    }

    /**
     * Null and empty both become "-". For example, orDash(null) and orDash("") both give "-", so
     * no field value is sent empty.
     */
    private String orDash(String input) {
        if(input == null || input.isEmpty()) {
            return "-";
        }

        return input;
    }

    /**
     * Sets the given parameters and sends them. Calls are serialized so that one event's
     * parameters are not cleared or mixed while another is sent.
     */
    private synchronized boolean sendTrackingGet(Map<String, String> param) {
        // Clearing first drops parameters left by the previous event. Because the method is
        // synchronized, clear, set and send act as one step per requester.
        clearParams();
        setCacheEnabled(false);
        putParams(param);
        // Returns whether the GET succeeded; the track methods here do not look at the result.
        return executeGet().isSuccess();
    }

    public void trackArticleClick(String screen, String articleId, String articleName) {
        final Map<String, String> param = new HashMap<>();
        param.put("event_id", "click_article");
        param.put("screen", orDash(screen));
        param.put("article_id", orDash(articleId));
        param.put("article_name", orDash(articleName));
        // ts is taken when the map is built on the caller's thread, not when the request is
        // actually sent.
        param.put("ts", String.valueOf(System.currentTimeMillis()));

        // A new thread is started for each call and carries only this one send.
        final HandlerThread thread = new HandlerThread("other");
        thread.start();
        // The Runnable runs on that thread's looper, so the caller returns at once.
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    sendTrackingGet(param);
                } finally {
                    // Quitting in finally ends the looper even if the send throws, so the per-call
                    // thread does not stay alive.
                    thread.quit();
                }
            }
        });
    }

    public void trackArticleClickByCode(String code, String articleId, String articleName) {
        // An unknown or null code makes get return null, which orDash turns into "-". For example,
        // code "13" sends its mapped name, while code "99" sends address_name "-".
        trackArticleAddressClick(code, prefectureNames.get(code), articleId, articleName);
    }

    /**
     * The name comes from the caller, not from the code table, so code and name are sent as given.
     */
    public void trackArticleAddressClick(String code, String name, String articleId, String articleName) {
        final Map<String, String> param = new HashMap<>();
        param.put("event_id", "click_article_address");
        param.put("address_code", orDash(code));
        param.put("address_name", orDash(name));
        param.put("article_id", orDash(articleId));
        param.put("article_name", orDash(articleName));
        param.put("ts", String.valueOf(System.currentTimeMillis()));

        final HandlerThread thread = new HandlerThread("other");
        thread.start();
        new Handler(thread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    sendTrackingGet(param);
                } finally {
                    thread.quit();
                }
            }
        });
    }

    /**
     * Sends article and spot fields together; trackCarnaviAlert builds the same fields under a
     * different event_id.
     */
    public void trackCarnaviSend(String screen, String articleId, String articleName, String spotId, String spotName) {
        final Map<String, String> param = new HashMap<>();
        param.put("event_id", "carnavi_send");
        param.put("screen", orDash(screen));
        param.put("article_id", orDash(articleId));
        param.put("article_name", orDash(articleName));
        param.put("spot_id", orDash(spotId));
        param.put("spot_name", orDash(spotName));
        param.put("ts", String.valueOf(System.currentTimeMillis()));

        // Unlike the article-click methods, this send runs through SimpleAsyncTask rather than a
        // dedicated HandlerThread.
        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                sendTrackingGet(param);
            }
        }.execute();
    }

    public void trackCarnaviAlert(String screen, String articleId, String articleName, String spotId, String spotName) {
        final Map<String, String> param = new HashMap<>();
        param.put("event_id", "carnavi_alert");
        param.put("screen", orDash(screen));
        param.put("article_id", orDash(articleId));
        param.put("article_name", orDash(articleName));
        param.put("spot_id", orDash(spotId));
        param.put("spot_name", orDash(spotName));
        param.put("ts", String.valueOf(System.currentTimeMillis()));

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                sendTrackingGet(param);
            }
        }.execute();
    }

    /**
     * Like the two carnavi methods but without spot fields.
     */
    public void trackCarnaviSelectSpotAlert(String screen, String articleId, String articleName) {
        final Map<String, String> param = new HashMap<>();
        param.put("event_id", "carnavi_select_spot_alertq");
        param.put("screen", orDash(screen));
        param.put("article_id", orDash(articleId));
        param.put("article_name", orDash(articleName));
        param.put("ts", String.valueOf(System.currentTimeMillis()));

        new SimpleAsyncTask() {
            @Override
            protected void doInBackground() {
                sendTrackingGet(param);
            }
        }.execute();
    }
}
