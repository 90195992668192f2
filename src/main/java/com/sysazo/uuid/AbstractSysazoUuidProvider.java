/*
 * Abstract content provider that stores this app's UUID so other apps can read it. Each query,
 * insert, delete, update and getType call is handed unchanged to a helper that owns the SQLite
 * table. The helper is built in onCreate, which the platform runs before any of those calls, so
 * the field is set by the time they arrive.
 */
package com.sysazo.uuid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * アプリ間でUUIDの連携を行う{@link ContentProvider}の抽象実装です。<br>
 * Content Provider authority: {アプリケーションパッケージ名}.{{@link ServiceProvider}に定義されたKEY}<br>
 * DB name: {ServiceProviderに定義されたKEY}<br>
 */
public abstract class AbstractSysazoUuidProvider extends ContentProvider {


    private UuidProviderHelper helper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.delete(uri, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return helper.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return helper.insert(uri, values);
    }

    @Override
    public boolean onCreate() {
        // The key is fixed here rather than read from UuidProperty.provider, so the database file
        // takes this key's name even after setServiceProvider picks another.
        ServiceProvider provider = ServiceProvider.Sysazo;
        helper = new UuidProviderHelper(getContext(), provider);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.update(uri, values, selection, selectionArgs);
    }

}
