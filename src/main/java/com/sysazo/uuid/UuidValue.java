/*
 * Reads the uuid column from the first row of a provider cursor and then closes the cursor; with
 * no rows the uuid stays empty.
 */
package com.sysazo.uuid;

import android.database.Cursor;

/**
 * Content ProviderからのUUID情報を保持するためのクラス
 */
class UuidValue {
    public String uuid = "";

    UuidValue(Cursor cursor) {
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            cursor.close();
            return;
        }
        readUuid(cursor);
        cursor.moveToNext();
        cursor.close();
    }

    private void readUuid(Cursor cursor) {
        // 0列目は_idのカラム
        cursor.getInt(0);
        uuid = cursor.getString(1);
    }
}
