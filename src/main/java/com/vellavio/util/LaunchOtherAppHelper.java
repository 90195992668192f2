/*
 * Opens external apps through VIEW intents, falling back to a short toast when no activity can
 * handle the URI.
 */
package com.vellavio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.vellavio.local.odekakeconcier.R;

public class LaunchOtherAppHelper {

    public static void openUri(final @NonNull Context context, final @NonNull Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets a non-activity context start the activity; setFlags replaces any flags
        // already on the intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.not_supported, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openStorePage(final @NonNull Context context, final @NonNull String packageName, final String referrer) {
        // The package name is formatted into the market string resource, then the referrer is
        // appended as a query parameter before the page is opened.
        Uri uri = Uri.parse(context.getString(R.string.intent_market, packageName));
        uri = uri.buildUpon().appendQueryParameter("referrer", referrer).build();
        if (uri != null) {
            openUri(context, uri);
        }
    }

}
