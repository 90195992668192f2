/*
 * Builds absolute URLs for static help pages by appending a fixed relative path to the base_url
 * string resource. Nothing is inserted between the two, so base_url must end with a slash; with
 * base_url B/ the Q&A page resolves to B/alpinestorage/html/ios/about_question.html.
 */
package com.vellavio.model.requester.url;

import android.content.res.Resources;

import com.vellavio.local.odekakeconcier.R;

/**
 * URL群を管理するクラス
 */
public class RequesterUrls {

    //お問い合せQ＆A
    public static String getAboutQuestionUrl(Resources resources) {
        String baseUrl = resources.getString(R.string.base_url);
        String urlHeaderPath = "alpinestorage/html/ios/about_question.html";
        return baseUrl + urlHeaderPath;
    }

    //個人情報規約
    public static String getPrivacyInfoUrl(Resources resources) {
        String baseUrl = resources.getString(R.string.base_url);
        // Only the privacy page uses the android directory; the Q&A and terms pages point at ios
        // and the etc page at common.
        String urlHeaderPath = "alpinestorage/html/android/about_privateInfo.html";
        return baseUrl + urlHeaderPath;
    }

    //その他
    public static String getEtcUrl(Resources resources) {
        String baseUrl = resources.getString(R.string.base_url);
        String urlHeaderPath = "alpinestorage/html/common/etc.html";
        return baseUrl + urlHeaderPath;
    }

    //利用規約
    public static String getRegulationUrl(Resources resources) {
        String baseUrl = resources.getString(R.string.base_url);
        String urlHeaderPath = "alpinestorage/html/ios/about_regulation.html";
        return baseUrl + urlHeaderPath;
    }


}
