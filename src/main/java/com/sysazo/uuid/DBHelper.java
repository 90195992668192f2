/*
 * SQLite open helper for the UUID store. The database file is named after the service provider's
 * key and sits at schema version 1. On first creation it holds the single table whose SQL the
 * provider helper defines.
 */
package com.sysazo.uuid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DBHelper extends SQLiteOpenHelper {

    // ***** Database設定 *****
    DBHelper(Context context, ServiceProvider serviceProvider) {
        super(context, serviceProvider.getName(), null, 1);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        db.beginTransaction();

        try {
            //create
            db.execSQL(UuidProviderHelper.createTableSql);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
