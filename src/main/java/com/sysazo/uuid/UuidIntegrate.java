/*
 * Static helpers that read and write UUIDs through content providers whose authority is a package
 * name joined with the current provider key. getLocalUuid and saveUuid address this app's own
 * provider. collectIntegratedUuids visits every installed package with a fixed prefix and gathers
 * the UUID each one exposes. All three read UuidProperty.provider, so changing it with
 * setServiceProvider redirects every later call.
 */
package com.sysazo.uuid;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * アプリ間個人連携に使用するUUIDの取得・保存を行うクラスです。
 * 通常はこのクラスを直接操作することは無く、{@link UuidProperty}の操作で連携されます。
 */
public class UuidIntegrate {

    /**
     * 連携対象のアプリで保持されているUUIDを収集します。<br>
     * パッケージ名が特定の接頭辞で始まるアプリのContent Providerを参照し、
     * UUIDを取得します。これらのUUIDはカンマ区切りで1つの文字列にまとめられて返されます。<br>
     * 個人IDの連携を行わないプロパティの場合は空文字が返ります。
     *
     * @param context 環境依存で利用するContext。Application Contextでよい。
     * @return 連携されたUUIDをカンマ区切りで連結した文字列。連携しないプロパティなら常に空文字。
     */
    public static String collectIntegratedUuids(Context context) {
        // When the provider is NotIntegration nothing is queried and the result is the empty
        // string.
        if (!UuidProperty.isIntegrationEnabled()) {
            return "";
        }
        StringBuilder ids = new StringBuilder();
        final String packageName = "com.sysazo";
        final List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo : packages) {
            // The prefix test also matches this app's own package if that package carries the
            // prefix, so its own UUID can appear in the list.
            if (!appInfo.packageName.startsWith(packageName)) {
                continue;
            }
            try {
                // A package with no provider at this authority yields a null cursor and is
                // skipped. A provider that refuses access throws SecurityException, which is
                // swallowed so that one app cannot stop the scan.
                String uriText = "content://" + appInfo.packageName + "." + UuidProperty.provider.getName() + "/";
                Cursor cursor = context.getContentResolver().query(Uri.parse(uriText), null, null, null, null);
                if (cursor != null) {
                    UuidValue uuidPair = new UuidValue(cursor);
                    // Empty UUIDs, including those from a table with no rows, are left out so the
                    // list has no blank entries.
                    if (!TextUtils.isEmpty(uuidPair.uuid)) {
                        ids.append(uuidPair.uuid);
                        ids.append(",");
                    }
                    cursor.close();
                }
            } catch (final SecurityException e) {
                // 権限が無いアプリのUUIDは取得をあきらめます。
            }
        }
        if (ids.length() > 0) {
            // Example: UUIDs a1 and b2 build "a1,b2," and trimming gives "a1,b2"; with none found
            // the builder is empty and nothing is removed.
            ids.deleteCharAt(ids.length() - 1); //最後の","を削除
        }
        return ids.toString();
    }

    /**
     * 自分のアプリが既に持っているUUIDを取得します。このUUIDはContent Providerから取得されます。<br>
     *
     * @param context 環境依存で利用するContext。Application Contextでよい。
     * @return サービスごとに振り出されたUUID。UUIDが無い場合にnull。
     */
    public static String getLocalUuid(Context context) {
        String uriText = "content://" + context.getPackageName() + "." + UuidProperty.provider.getName() + "/";
        Cursor cursor = context.getContentResolver().query(Uri.parse(uriText), null, null, null, null);

        // A null cursor, a table with no row, or an empty uuid all lead to null.
        if (cursor != null) {
            UuidValue uuidPair = new UuidValue(cursor);
            if (!TextUtils.isEmpty(uuidPair.uuid)) {
                return uuidPair.uuid;
            }
        }
        return null;
    }

    /**
     * 指定したUUIDをContent Providerに保存します。<br>
     * 指定したUUIDは上書き保存されます。<br>
     *
     * @param context       環境依存で利用するContext。Application Contextでよい。
     * @param localUuidText 自分のアプリで保持するUUID。
     */
    public static void saveUuid(Context context, String localUuidText) {
        ContentValues values = new ContentValues();
        values.put("uuid", localUuidText);
        String uriText = "content://" + context.getPackageName() + "." + UuidProperty.provider.getName() + "/";
        // 上書き保存のために一旦削除する。
        context.getContentResolver().delete(Uri.parse(uriText), null, null);
        // The provider's insert adds a row rather than replacing one, and UuidValue reads only the
        // first row, so the earlier delete is what makes this value the one read back later.
        context.getContentResolver().insert(Uri.parse(uriText), values);
    }

}
