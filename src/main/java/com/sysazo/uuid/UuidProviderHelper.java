/*
 * Backs the UUID content provider with one SQLite table holding an autoincrement id and a non-null
 * uuid text. Each provider call opens the database through the open helper and runs a fixed
 * statement. The URI, selection and sort arguments are ignored, so the table acts as a single slot
 * that is cleared and then refilled.
 */
package com.sysazo.uuid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

final class UuidProviderHelper {

    // DatabaseHelper
    private final DBHelper dbHelper;

    // DB情報
    protected static String tableName = "uuid_table";
    /**
     * The open helper runs this on first creation. Its column order puts uuid at index 1, which is
     * where UuidValue reads it.
     */
    static final String createTableSql =
        "create table " + tableName
        + "(_id integer primary key autoincrement not null,"
        + " uuid text not null)";

    @SuppressWarnings("unused")
    private static final String dropTableSql = "drop table " + tableName;
    private final Context context;

    UuidProviderHelper(Context context, ServiceProvider provider) {
        this.context = context;
        dbHelper = new DBHelper(this.context, provider);
    }


    /**
     * Removes every row whatever the arguments are, and always reports 0 rows.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(tableName, null, null);
        return 0;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Each call appends a new row. A missing uuid key binds null, which the not-null column
        // rejects with an exception.
        db.execSQL(insertSql, new String[]{
                values
                        .getAsString("uuid")
        });

        return null;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Returns all rows and columns, and the caller owns the cursor.
        Cursor c = db.rawQuery(selectSql, null);

        // Registers the requested URI so the cursor is notified when content at that URI is
        // reported as changed.
        c.setNotificationUri(this.context.getContentResolver(), uri);

        return c;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    // 個別のクエリ
    private final static String insertSql =
        "insert into " + tableName + "(uuid) values ( ? )";
    private final static String updateSql =
        "update " + tableName + " set uuid = ? where _id = ?";
    private final static String deleteSql = "delete from " + tableName;
    private final static String selectSql = "select * from " + tableName;

}
