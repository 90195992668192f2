/*
 * Stores customized-route data in a local SQLite database with two tables: a one-row table for the
 * serial version of the cached data, and a table of route shape blobs keyed by route id. Shapes
 * are saved and the serial is updated separately. Readers look shapes up by id, and deleteAllData
 * clears both tables together. Any schema version change drops and recreates both tables, so
 * cached data does not survive an upgrade.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedroute;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.sysazo.components.map3.options.access.loader.online.customizedroute.value.NTRouteShapeData;

public class NTCustomizedRouteDatabase extends SQLiteOpenHelper {

    static final String DB_NAME = "customized_route.db";
    static final int DB_VERSION = 2;

    private static final int DEFAULT_SERIAL_VERSION_INDEX = 0;
    private static final int DEFAULT_SERIAL_VERSION = 0;

    public NTCustomizedRouteDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Reads the first row of the serial table, or returns 0 when the table is empty, as on a fresh
     * database or after deleteAllData.
     */
    public int getSerialVersion() {
        int serialVersion = 0;
        Cursor cursor = getReadableDatabase().query(Tables.SERIAL_VERSION,
                new String[]{BaseColumns._ID,
                        SerialVersionColumns.SERIAL_VERSION_NO},
                null, null, null, null, null, null);
        try {
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                serialVersion = cursor.getInt(cursor.getColumnIndex(SerialVersionColumns.SERIAL_VERSION_NO));
            }
        } finally {
            cursor.close();
        }
        return serialVersion;
    }

    public void updateSerialVersion(int version) {
        ContentValues values = new ContentValues();
        // The row id is fixed at 0, so the serial table holds at most one row, which this method
        // keeps overwriting.
        values.put(BaseColumns._ID, DEFAULT_SERIAL_VERSION_INDEX);
        values.put(SerialVersionColumns.SERIAL_VERSION_NO, version);

        SQLiteDatabase database = getWritableDatabase();
        //既存のデータを上書きする
        int ret = database.update(Tables.SERIAL_VERSION,
                values,
                BaseColumns._ID + " = " + DEFAULT_SERIAL_VERSION_INDEX,
                null
        );

        //データが存在しない場合は登録する
        if (ret <= 0){
            // Runs only when no row with id 0 exists yet, such as on the first call after creation
            // or after deleteAllData.
            database.insert(Tables.SERIAL_VERSION, null, values);
        }
    }

    public void saveRouteShapeData(String routeId, byte[] data) {
        ContentValues values = new ContentValues();
        values.put(RouteShapeColumns.ROUTE_SHAPE_ID, routeId);
        values.put(RouteShapeColumns.ROUTE_SHAPE_DATA, data);
        // Because of UNIQUE with ON CONFLICT REPLACE, saving an id that already exists replaces
        // its old row instead of adding a second one.
        getWritableDatabase().insert(Tables.ROUTE_SHAPE, null, values);
    }

    /**
     * Returns null when no row matches the id. Otherwise it returns the id and blob of the
     * matching row, and the unique constraint allows only one such row.
     */
    public NTRouteShapeData getRouteShapeData(String routeId) {
        NTRouteShapeData data = null;
        Cursor cursor = getReadableDatabase().query(Tables.ROUTE_SHAPE,
                new String[]{BaseColumns._ID,
                        RouteShapeColumns.ROUTE_SHAPE_ID,
                        RouteShapeColumns.ROUTE_SHAPE_DATA},
                RouteShapeColumns.ROUTE_SHAPE_ID + " = ? ", new String[] {routeId}, null, null, null, null);
        try {
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                data = new NTRouteShapeData();
                data.routeId = cursor.getString(cursor.getColumnIndex(RouteShapeColumns.ROUTE_SHAPE_ID));
                data.routeData = cursor.getBlob(cursor.getColumnIndex(RouteShapeColumns.ROUTE_SHAPE_DATA));
            }
        } finally {
            cursor.close();
        }
        return data;
    }

    /**
     * 地図情報を削除する
     */
    public void deleteAllData() {
        SQLiteDatabase database = getWritableDatabase();
        database.execSQL("DELETE FROM " + Tables.SERIAL_VERSION);
        database.execSQL("DELETE FROM " + Tables.ROUTE_SHAPE);
    }

    /**
     * Databaseを破棄する。
     */
    public void destroy() {
        getWritableDatabase().close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys=ON;");

        // シリアルバージョンテーブル作成
        db.execSQL("CREATE TABLE " + Tables.SERIAL_VERSION + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SerialVersionColumns.SERIAL_VERSION_NO + " INTEGER DEFAULT " + DEFAULT_SERIAL_VERSION
                + ")");

        // ルート経路データテーブル作成
        db.execSQL("CREATE TABLE " + Tables.ROUTE_SHAPE + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + RouteShapeColumns.ROUTE_SHAPE_ID + " TEXT NOT NULL,"
                + RouteShapeColumns.ROUTE_SHAPE_DATA + " BLOBE NOT NULL,"
                + "UNIQUE (" + RouteShapeColumns.ROUTE_SHAPE_ID + ") ON CONFLICT REPLACE)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every cached shape and the serial before the schema is rebuilt, so
        // getSerialVersion returns 0 until the serial is set again.
        db.execSQL("DROP TABLE " + Tables.SERIAL_VERSION);
        db.execSQL("DROP TABLE " + Tables.ROUTE_SHAPE);
        onCreate(db);
    }

    /**
     * These table and column names are shared by the schema and every query. Renaming one needs a
     * DB_VERSION bump, so that onUpgrade rebuilds the tables.
     */
    interface Tables {
        String SERIAL_VERSION = "serial_version";
        String ROUTE_SHAPE = "route_shape";
    }

    interface SerialVersionColumns {
        String SERIAL_VERSION_NO = "serial_version_no";
    }

    interface RouteShapeColumns {
        String ROUTE_SHAPE_ID = "route_info_id";
        String ROUTE_SHAPE_DATA = "route_info_data";
    }
}
