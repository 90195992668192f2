/*
 * Defines the SQLite schema for a local satellite store: a tile_image table with one row per tile
 * image (x, y, zoom and the image bytes) and a spec table holding JSON text. SQLiteOpenHelper runs
 * onCreate the first time the file is opened and onUpgrade when DB_VERSION is higher than the
 * stored version. The upgrade drops both tables and recreates them, so all stored tiles and the
 * spec are lost. The nested interfaces hold the table and column names, and TileImage and Spec
 * join them with BaseColumns._ID for callers.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 衛星画像DB用ヘルパー
 */
public class NTSatelliteDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "satellite.db";
    /**
     * Raising this value makes onUpgrade run on the next open, which wipes both tables.
     */
    private static final int DB_VERSION = 1;

    interface Tables {

        /** タイル画像です。 */
        String TILE_IMAGE = "tile_image";

        /** スペックです。 */
        String SPEC = "spec";
    }

    interface TileImageColums {
        /** xです。 */
        String TILE_IMAGE_X = "tile_image_x";

        /** yです。 */
        String TILE_IMAGE_Y = "tile_image_y";

        /** ズームです。 */
        String TILE_IMAGE_ZOOM = "tile_image_zoom";

        /** 画像です。 */
        String TILE_IMAGE_IMAGE = "tile_image_image";
    }

    interface SpecColums {

        /** 紐付くspecです。 */
        String SPEC_JSON = "spec_json";
    }

    public NTSatelliteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    /**
     * Tile _id uses AUTOINCREMENT, so ids only grow and a lower _id means an earlier insert. No
     * unique constraint is set on x, y and zoom, so the same tile can be stored in more than one
     * row.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // タイル画像です。
        db.execSQL("CREATE TABLE " + Tables.TILE_IMAGE + " (" +
                BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                TileImageColums.TILE_IMAGE_X + " INTEGER," +
                TileImageColums.TILE_IMAGE_Y + " INTEGER," +
                TileImageColums.TILE_IMAGE_ZOOM + " INTEGER," +
                TileImageColums.TILE_IMAGE_IMAGE + " BLOB" +
                ")");

        // スペックです。
        db.execSQL("CREATE TABLE " + Tables.SPEC + " (" +
                BaseColumns._ID + " INTEGER PRIMARY KEY," +
                SpecColums.SPEC_JSON + " TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate runs, because onCreate uses plain CREATE TABLE,
        // which fails if a table already exists.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.TILE_IMAGE);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.SPEC);
        onCreate(db);
    }

    /**
     * タイル画像テーブルです。
     */
    public static class TileImage implements TileImageColums, BaseColumns {
    }

    /**
     * スペックテーブルです。
     */
    public static class Spec implements SpecColums, BaseColumns {
    }

}
