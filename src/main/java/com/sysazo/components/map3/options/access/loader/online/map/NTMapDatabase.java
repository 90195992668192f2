/*
 * Keeps one text value, the spec data, in a SQLite table named "spec" inside map3_map.db. The
 * static helpers each open their own helper instance, read, delete or overwrite the row, and close
 * the database before returning. They are synchronized on the nested class, so calls made through
 * them run one at a time. saveSpecData always writes row id 0, trying an update first and an
 * insert if no row matched.
 */
package com.sysazo.components.map3.options.access.loader.online.map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTMapDatabase extends SQLiteOpenHelper {

    private static final int DB_VERSION = 1;

    private static final String DB_NAME = "map3_map.db";

    private interface Tables {
        /** 地図関連のDB情報 */
        static final String SPEC = "spec";
    }

    private interface SpecColumns {
        /** 地図関連のDB情報カラム */
        static final String SPEC_DATA = "spec_data";
    }

    /** DBのデフォルトのインデックス */
    private static final int DEFAULT_SPEC_INDEX = 0;

    /** デフォルトのSPEC情報 */
    private static final String DEFAULT_SPEC = "";

    public NTMapDatabase(final Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys=ON;");

        final StringBuilder stringBuilder_spec = new StringBuilder();
        stringBuilder_spec.append("CREATE TABLE " + Tables.SPEC + " (");
        // The id column is AUTOINCREMENT, but saveSpecData always sets the id to 0 explicitly.
        stringBuilder_spec.append(BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,");
        stringBuilder_spec.append(SpecColumns.SPEC_DATA + " TEXT NOT NULL");
        stringBuilder_spec.append(")");
        db.execSQL(stringBuilder_spec.toString());
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // バージョンアップ時はテーブルを破棄して作り直す
        db.execSQL("DROP TABLE " + Tables.SPEC);
        // Any version change drops the table, so raising DB_VERSION loses the stored spec data.
        onCreate(db);
    }

    /**
     * Mapライブラリサーバデータベースのユーティリティクラス。
     */
    public static class NTMapDatabaseUtils {

        /**
         * SPEC情報をDBから取得する。
         *
         * @return 取得したSPEC情報
         */
        public static synchronized String getSpecData(Context context) {
            final String[] projection = {BaseColumns._ID, SpecColumns.SPEC_DATA};
            final NTMapDatabase dbInstance = new NTMapDatabase(context);
            final SQLiteDatabase db = dbInstance.getReadableDatabase();

            // The query has no selection or ordering. Because saveSpecData writes only row 0, that
            // row is the one read as long as these helpers are the only writers.
            final Cursor c = db.query(Tables.SPEC, projection, null, null, null, null, null, null);

            String specData;
            try {
                // An empty table, for example before the first save or after deleteAllData, yields
                // the default spec constant rather than null.
                if (c.getCount() == 0) {
                    specData = DEFAULT_SPEC;
                } else {
                    c.moveToFirst();
                    specData = c.getString(c.getColumnIndex(SpecColumns.SPEC_DATA));
                }
            } finally {
                // The cursor is closed before the database, and both close even if reading the
                // column throws.
                c.close();
                db.close();
            }

            return specData;
        }

        /**
         * SPEC情報をDBから削除する。
         */
        public static synchronized void deleteAllData(Context context) {
            NTMapDatabase dbInstance = new NTMapDatabase(context);
            final SQLiteDatabase db = dbInstance.getWritableDatabase();
            try {
                db.execSQL("DELETE FROM " + Tables.SPEC);
            } finally {
                db.close();
            }
        }

        /**
         * SpecDataデータをDBに保存する。
         * また、データの保存時は常に上書きとなる。
         */
        public static synchronized void saveSpecData(Context context, String response) {
            ContentValues values = new ContentValues();
            // 常に同じインデックスにセット
            values.put(BaseColumns._ID, DEFAULT_SPEC_INDEX);
            values.put(SpecColumns.SPEC_DATA, response);

            NTMapDatabase dbInstance = new NTMapDatabase(context);
            final SQLiteDatabase db = dbInstance.getWritableDatabase();
            try {

                // データの更新に失敗した場合(期待した行数更新できなかった場合)は、InsertをTry
                if (db.update(Tables.SPEC, values, BaseColumns._ID + " = " + Long.toString(DEFAULT_SPEC_INDEX), null) > 0) {
                    // 更新処理完了
                    return;
                }
                db.insert(Tables.SPEC, null, values);
            } finally {
                db.close();
            }
        }
    }
}
