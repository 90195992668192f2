/*
 * Sends Google Analytics screen views and events, mostly by turning a caller object into a
 * category name and a string resource ID into an action. Every send gets its tracker from
 * getTracker, and most click helpers are thin wrappers over sendLabeledEvent. Two lookup tables
 * convert between two-digit prefecture codes and prefecture names, so region events can be
 * categorised by the prefecture taken from the first two digits of an address code.
 */
package com.vellavio.oss.analytics;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.Label;
import com.vellavio.model.entity.MyArticle;
import com.vellavio.model.entity.MySpot;
import com.vellavio.model.entity.Spot;
import com.vellavio.model.entity.SpotRelation;
import com.vellavio.model.entity.asoview.Base;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AnalyticsSender {
    Context context;
    GoogleAnalytics mGa;
    /**
     * Keyed by tracking ID; getTracker replaces the entry on each call, so it holds at most one
     * tracker per ID.
     */
    HashMap<String, Tracker> mTrackers = new HashMap<>();
    //都道府県コード→都道府県名の変換テーブル
    private Map<String, String> mPrefectures = new HashMap<String, String>() {
        {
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
        }
    };


    //都道府県名→都道府県コードの変換テーブル
    private Map<String, String> mPrefectureCodes = new HashMap<String, String>() {
        {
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
        }
    };

    public AnalyticsSender(Context context) {
        this.context = context;
    }

    private String screenNameOf(Object object) {

        // A null caller is reported under a fixed name instead of failing.
        if (object == null) {
            return "DetachActivity";
        }

        // A fragment attached to an activity is named Activity.Fragment, e.g.
        // MainActivity.ListFragment; a detached fragment falls through to its own class name.
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            if (fragment.getActivity() != null) {
                return fragment.getActivity().getClass().getSimpleName() + "." + object.getClass().getSimpleName();
            }
        }
        // A String argument yields String, which sendEvent and sendLabeledEvent check for so they
        // can use the string itself as the category.
        return object.getClass().getSimpleName();
    }

    private void sendScreenName(String name) {
        Tracker tracker = getTracker();
        tracker.setScreenName(name);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * Each call fetches the GoogleAnalytics singleton and creates a new Tracker with advertising
     * ID collection turned on; synchronized keeps concurrent callers from interleaving the map
     * update.
     */
    public synchronized Tracker getTracker() {
        String trackingId = context.getString(R.string.ga_traking_id);

        mGa = GoogleAnalytics.getInstance(context);
        Tracker t = mGa.newTracker(trackingId);
        t.enableAdvertisingIdCollection(true);
        mTrackers.put(trackingId, t);
        return mTrackers.get(trackingId);
    }

    public void sendArticleClick(Object object, Article article) {
        sendLabeledEvent(object, R.string.ga_action_article_click, AnalyticsHelper.articleLabel(article));
    }

    public void sendMyArticleClick(Object object, MyArticle article) {
        sendLabeledEvent(object, R.string.ga_action_article_click, AnalyticsHelper.myArticleLabel(article));
    }

    public void sendArticleEvent(String category, Article article) {
        String label = article.getId() + ":" + article.getTitle();
        sendLabeledEvent(category, R.string.ga_action_click_article, label);
    }

    public void sendRegionEvents(String category, Article article) {
        Tracker tracker = getTracker();

        String label = "";
        // The label stays blank unless both ID and title are present, so a partly filled article
        // is sent without a label.
        if (article.getId() != null && article.getTitle() != null) {
            label = article.getId() + ":" + article.getTitle();
        }

        // No relation, or a relation without spots, means nothing is sent at all.
        if (article.getRelation() != null) {
            if (article.getRelation().getSpots() == null) {
                return;
            }

            if (article.getRelation().getSpots().isEmpty()) {
                return;
            }
        } else {
            return;
        }

        int i = 0;
        //住所コード先頭2桁（都道府県コード）を重複なしで集める
        Set<String> fullPrefCdSet = new HashSet<String>();
        // The counter and hasNext both bound the loop, which stops at the list size.
        for (Iterator<SpotRelation> iterator = article.getRelation().getSpots().iterator(); i < article.getRelation().getSpots().size() && iterator.hasNext(); i++) {
            SpotRelation spot = iterator.next();

            if (spot.getAddressCode() == null) {
                continue;
            }

            // A code shorter than two characters makes substring throw
            // StringIndexOutOfBoundsException; a null code was skipped above.
            String fullPrefCd = spot.getAddressCode().substring(0, 2);//2桁切り出し
            // The set collapses duplicates: codes 13101, 13104 and 27100 give {13, 27}, so one
            // event is sent per prefecture.
            fullPrefCdSet.add(fullPrefCd);
        }

        //都道府県ごとにGAへ送信
        Iterator<String> ite = fullPrefCdSet.iterator();
        while (ite.hasNext()) {
            String fCode = ite.next();
            // Example: 13 becomes category 13:東京, with the caller's category used as the action; a
            // code missing from the table gives e.g. 99:null.
            String act = fCode + ":" + mPrefectures.get(fCode);
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(act) //都道府県
                    .setAction(category)
                    .setLabel(label)
                    .build());
        }

    }

    public void sendAsoviewClick(String category, Base base) {
        sendLabeledEvent(category, R.string.ga_action_click_asoview, base.getBaseId() + ":" + base.getBaseName());
    }

    public void sendAsoviewNaviconClick(String category, Base base) {
        sendLabeledEvent(category, R.string.ga_action_asoview_navicon_click, base.getBaseId() + ":" + base.getBaseName());
    }

    public void sendAsoviewPrefectureClick(String category, Base base) {
        // The category is looked up as a prefecture name and gains its code, e.g. 東京 becomes
        // 東京:13; an unknown name yields name:null.
        sendLabeledEvent(category + ":" + mPrefectureCodes.get(category), R.string.ga_action_click_asoview_prefecture,
                base.getBaseId() + ":" + base.getBaseName());
    }

    public void sendBannerEvent(String label) {
        // The fixed category is passed as the object, so screenNameOf reports String and this text
        // itself becomes the category.
        String category = "ホーム画面_イベント";
        sendLabeledEvent(category, R.string.ga_action_send_event_banner, label);
    }

    public void sendEvent(Object object, int action) {
        Tracker tracker = getTracker();

        String screenName = "String".equals(screenNameOf(object)) ? (String) object : screenNameOf(object);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(screenName)
                .setAction(context.getResources().getString(action))
                .build());
    }

    public void sendLabeledEvent(Object object, int action, String label) {
        Tracker tracker = getTracker();

        String screenName = "String".equals(screenNameOf(object)) ? (String) object : screenNameOf(object);
        // label must be non-null, since isEmpty is called on it.
        if (label.isEmpty()) {
            label = "";
        }
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(screenName)
                .setAction(context.getResources().getString(action))
                .setLabel(label)
                .build());
    }

    public void sendGoalOkClick(Object object, Spot spot) {
        sendLabeledEvent(object, R.string.ga_action_goal_ok_click, spot.getName());
    }

    public void sendLabelClick(Object object, Label label) {
        sendLabeledEvent(object, R.string.ga_action_label_click, AnalyticsHelper.labelInfo(label));
    }

    public void sendScreenView(Object object) {
        sendScreenName(screenNameOf(object));
    }

    /**
     * Sends the screen name given as a string resource instead of the caller's class name.
     */
    public void trackScreen(Object object, int screen) {
        sendScreenName(context.getResources().getString(screen));
    }

    public void sendShareSns(Object object, String label1, String label2) {
        // Example: labels A and B give 【A】、【B】.
        sendLabeledEvent(object, R.string.ga_action_share_sns, "【" + label1 + "】、【" + label2 + "】");
    }

    public void sendShareSnsDetail(Object object, String label1, String label2, String label3) {
        // Example: labels A, B and C give 【A】B,C.
        sendLabeledEvent(object, R.string.ga_action_share_sns, "【" + label1 + "】" + label2 + "," + label3);
    }

    public void sendMySpotClick(Object object, MySpot spot) {
        sendLabeledEvent(object, R.string.ga_action_spot_click, spot.getSpotName());
    }

    public void sendSpotClick(Object object, Spot spot) {
        sendLabeledEvent(object, R.string.ga_action_spot_click, spot.getName());
    }

    //エリアカテゴリー
    public void sendSpotRegionEvent(String action, Spot spot) {
        // Unlike sendRegionEvents, this skips the event when the two-digit code is not in the
        // table rather than sending code:null.
        if (spot.getAddressCode() == null) {
            return;
        }

        String fullPrefCd = spot.getAddressCode().substring(0, 2);//2桁切り出し
        if (mPrefectures.get(fullPrefCd) == null) {
            return;
        }

        String codeString = spot.getCode();
        String nameString = spot.getName();
        // Example: address code 27100 with spot code S1 and name N gives category 27:大阪 and label
        // S1:N.
        String category = fullPrefCd + ":" + mPrefectures.get(fullPrefCd);
        String label = codeString + ":" + nameString;

        Tracker tracker = getTracker();
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }
}
