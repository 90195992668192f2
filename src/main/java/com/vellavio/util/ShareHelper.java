/*
 * Builds a share chooser for plain text from every activity that accepts text/plain ACTION_SEND.
 * It adds one package-targeted intent per app, and Facebook's intent carries only a URL taken from
 * the text.
 */
package com.vellavio.util;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.util.Patterns;

import com.vellavio.PlatApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ShareHelper {

    private static List<ResolveInfo> queryShareActivities() {
        PackageManager packageManager = PlatApplication.getAppContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static Intent createShareChooser(String shareText) {
        final List<ResolveInfo> shareActivities = queryShareActivities();
        final List<Intent> chooserIntents = new ArrayList<>();
        final Intent baseIntent = new Intent(Intent.ACTION_SEND);
        baseIntent.setType("text/plain");
        for (final ResolveInfo resolveInfo : shareActivities) {
            // Each intent is cloned from the base, so the package and extras set for one app do
            // not leak into the next.
            final Intent intent = (Intent) baseIntent.clone();
            intent.setPackage(resolveInfo.activityInfo.packageName);
            intent.putExtra(Intent.EXTRA_TEXT, extractUrlForFacebook(shareText, resolveInfo.activityInfo.packageName));
            chooserIntents.add(intent);
        }
        // At least one app must handle text/plain sends, because get(0) throws
        // IndexOutOfBoundsException on an empty list. The first app's intent is the target, and
        // all of them are passed as initial intents.
        Intent chooserIntent = Intent.createChooser(chooserIntents.get(0), "選択してください");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, chooserIntents.toArray(new Parcelable[0]));
        return chooserIntent;
    }

    private static String extractUrlForFacebook(String shareText, String packageName) {
        // The comparison is lower-cased with the default locale, and only this package name is
        // rewritten.
        if (packageName.toLowerCase().equals("com.facebook.katana")) {
            final Matcher m = Patterns.WEB_URL.matcher(shareText);
            // The break stops after the first match, so text with two URLs becomes just the first.
            // Text with no URL is returned unchanged.
            while (m.find()) {
                shareText = m.group();
                break;
            }
        }
        return shareText;
    }

}
