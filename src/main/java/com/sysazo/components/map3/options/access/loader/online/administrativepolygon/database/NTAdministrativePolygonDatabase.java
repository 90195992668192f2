/*
 * Defines the on-device SQLite schema for cached administrative polygons. The polygon table maps a
 * text code to a binary blob. The serial table holds integer serial values. Each table is keyed by
 * the standard _ID integer primary key.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTAdministrativePolygonDatabase extends SQLiteOpenHelper {

    interface Tables {
        String POLYGON = "polygon";
        String SERIAL = "serial";
    }

    interface PolygonColums {
        String POLYGON_CODE = "polygon_code";
        String POLYGON_DATA = "polygon_data";
    }

    interface SerialColums {
        String SERIAL = "serial";
    }

    private static final String DATABASE_NAME = "administrative_polygon.db";

    /**
     * Raising this value makes onUpgrade run on the next open, which drops and recreates both
     * tables.
     */
    private static final int DB_VERSION = 1;

    public NTAdministrativePolygonDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    /**
     * Combines the column-name constants with BaseColumns, so _ID and the polygon column names are
     * reachable through one type.
     */
    public static class Polygon implements PolygonColums, BaseColumns {
    }

    public static class Serial implements SerialColums, BaseColumns {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.POLYGON + " (" +
                Polygon._ID + " INTEGER PRIMARY KEY," +
                PolygonColums.POLYGON_CODE + " TEXT," +
                PolygonColums.POLYGON_DATA + " BLOB" +
                ")");

        db.execSQL("CREATE TABLE " + Tables.SERIAL + " (" +
                Serial._ID + " INTEGER PRIMARY KEY," +
                SerialColums.SERIAL + " INTEGER" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cached rows are discarded rather than migrated, so an upgrade starts from empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.POLYGON);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.SERIAL);
        onCreate(db);
    }
}
