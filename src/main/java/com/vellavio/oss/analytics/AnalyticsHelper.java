/*
 * Formats entity fields into the plain-text labels sent with analytics events, each as key:value
 * pairs joined into one string.
 */
package com.vellavio.oss.analytics;

import com.vellavio.app.eventcalendar.ui.calendar.entity.PlatCalendarDay;
import com.vellavio.model.entity.Article;
import com.vellavio.model.entity.EventSpot;
import com.vellavio.model.entity.Label;
import com.vellavio.model.entity.MyArticle;

public class AnalyticsHelper {
    public static String dayLabel(PlatCalendarDay platCalendarDay) {
        // Parts are concatenated unpadded as the getters return them, e.g. year Y, month 3, day 7
        // gives day:Y/3/7.
        return "day:" + platCalendarDay.getYear() + "/" + platCalendarDay.getMonth() + "/" + platCalendarDay.getDay();
    }

    public static String articleLabel(Article article) {
        // A null field shows up as the text null, e.g. id:5 title:null url:null.
        return "id:" + article.getId() + " title:" + article.getTitle() + " url:" + article.getUrl();
    }

    public static String labelInfo(Label label) {
        return "id:" + label.getId() + " name:" + label.getName();
    }

    public static String myArticleLabel(MyArticle myArticle){
        // The url part is a fixed marker rather than a field value.
        return "id:" + myArticle.getArticleId() + " title:" + myArticle.getArticleTitle() + "url:- （保存記事のクリック）";
    }

    public static Object spotLabel(EventSpot spot) {
        return "id:" + spot.getProvId() + "-" + spot.getProvId() + "name:" + spot.getName();
    }

}
