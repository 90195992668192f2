/*
 * Wraps one writable handle on the satellite database and offers synchronized methods to store,
 * read, count and delete tile images and to store, read and delete the spec JSON. Every method
 * synchronizes on the provider, so calls through one instance never overlap. Tile rows are matched
 * by the x, y and zoom of an NTTile, and the spec row is turned into an NTMapSatelliteSpec with
 * Gson. After onDestroy clears the handle, every other method returns 0, -1 or null without
 * touching the database.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.sysazo.components.map3.options.access.loader.online.satellite.value.NTMapSatelliteImage;
import com.sysazo.components.map3.options.access.loader.online.satellite.value.NTMapSatelliteSpec;
import com.sysazo.components.map3.type.NTTile;

public class NTSatelliteProvider {

    /**
     * Set to null by onDestroy, which is what the null checks in each method test for.
     */
    private SQLiteDatabase mSQLiteDB;

    public NTSatelliteProvider(Context context) {
        // Opening the writable database is what makes the helper run onCreate or onUpgrade when
        // needed.
        mSQLiteDB = new NTSatelliteDatabase(context).getWritableDatabase();
    }

    /**
     * タイル画像を削除します。
     *
     * @return 削除されたレコード件数
     */
    public synchronized int delete() {
        if (mSQLiteDB == null) {
            return 0;
        }
        return mSQLiteDB.delete(NTSatelliteDatabase.Tables.TILE_IMAGE, null, null);
    }

    /**
     * タイル画像を件数に沿って削除します。
     *
     * @param count 削除件数
     * @return 削除されたレコード件数
     */
    public synchronized int delete(final int count) {
        if (mSQLiteDB == null) {
            return 0;
        }
        // Removes the count rows with the lowest _id, which are the earliest inserted because _id
        // is AUTOINCREMENT. For example, with ids 5 to 100 stored and count 10, rows 5 to 14 are
        // removed. A count of 0 removes nothing.
        return mSQLiteDB.delete(NTSatelliteDatabase.Tables.TILE_IMAGE, "tile_image._id IN (SELECT _id FROM tile_image ORDER BY _id LIMIT ?);",
                new String[]{count + ""});
    }

    /**
     * 指定されたタイルの画像を削除します。
     *
     * @param tile 削除する画像のタイル
     * @return 削除された件数
     */
    public synchronized int delete(final NTTile tile) {
        if (mSQLiteDB == null) {
            return 0;
        }
        // Every row matching the tile is removed, so duplicates stored for one tile all go.
        return mSQLiteDB.delete(NTSatelliteDatabase.Tables.TILE_IMAGE, "(tile_image_x=? and tile_image_y=? and tile_image_zoom=?);",
                new String[]{tile.getTileX() + "", tile.getTileY() + "", tile.getZoom() + ""});
    }

    /**
     * テーブル内の全データを削除します。
     */
    public synchronized void deleteAll() {
        // Tile images are removed first, then the spec. Each is its own delete and not one
        // transaction.
        delete();
        deleteSpec();
    }

    /**
     * スペックを削除します。
     *
     * @return 削除されたレコード件数
     */
    public synchronized int deleteSpec() {
        if (mSQLiteDB == null) {
            return 0;
        }
        return mSQLiteDB.delete(NTSatelliteDatabase.Tables.SPEC, null, null);
    }

    /**
     * タイル画像を取得します。
     *
     * @param tile 取得する画像のタイル
     * @return 取得した衛星画像
     */
    public synchronized NTMapSatelliteImage find(final NTTile tile) {
        if (mSQLiteDB == null) {
            return null;
        }
        // If the same tile was stored more than once, only the first row the cursor returns is
        // used.
        Cursor cursor = mSQLiteDB.rawQuery("SELECT * FROM tile_image WHERE (tile_image_x=? and tile_image_y=? and tile_image_zoom=? )",
                new String[]{tile.getTileX() + "", tile.getTileY() + "", tile.getZoom() + ""});
        try {
            final int x = cursor.getColumnIndex(NTSatelliteDatabase.TileImage.TILE_IMAGE_X);
            final int y = cursor.getColumnIndex(NTSatelliteDatabase.TileImage.TILE_IMAGE_Y);
            final int zoom = cursor.getColumnIndex(NTSatelliteDatabase.TileImage.TILE_IMAGE_ZOOM);
            final int blob = cursor.getColumnIndex(NTSatelliteDatabase.TileImage.TILE_IMAGE_IMAGE);
            // With no matching row, moveToNext is false and the method falls through to return
            // null.
            if (cursor.moveToNext()) {
                return new NTMapSatelliteImage(cursor.getInt(x), cursor.getInt(y), cursor.getInt(zoom), cursor.getBlob(blob));
            }
        } catch (Exception e) {
            return null;
        } catch (Throwable e) {
            return null;
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * スペックを取得します。
     *
     * @return 取得したスペック
     */
    public synchronized NTMapSatelliteSpec findSpec() {
        if (mSQLiteDB == null) {
            return null;
        }
        // Only the first row is read. If insertSpec was called more than once without deleteSpec,
        // the extra rows are ignored.
        Cursor cursor = mSQLiteDB.rawQuery("SELECT  * FROM " + NTSatelliteDatabase.Tables.SPEC, null);
        final int specJson = cursor.getColumnIndex(NTSatelliteDatabase.Spec.SPEC_JSON);
        NTMapSatelliteSpec satelliteSpec = null;
        if (cursor.moveToNext()) {
            final String json = cursor.getString(specJson);
            satelliteSpec = new Gson().fromJson(json, NTMapSatelliteSpec.class);
        }
        cursor.close();
        return satelliteSpec;
    }

    /**
     * タイル画像を保存します。
     *
     * @param satelliteImage 保存するタイル画像
     * @return 挿入したレコードのID
     */
    public synchronized long insert(final NTMapSatelliteImage satelliteImage) {
        if (mSQLiteDB == null) {
            return -1L;
        }
        // No existing row is replaced, so storing a tile that is already stored adds a second row.
        // SQLiteDatabase.insert returns -1 if the insert fails.
        ContentValues values = new ContentValues();
        values.put(NTSatelliteDatabase.TileImage.TILE_IMAGE_X, satelliteImage.getX());
        values.put(NTSatelliteDatabase.TileImage.TILE_IMAGE_Y, satelliteImage.getY());
        values.put(NTSatelliteDatabase.TileImage.TILE_IMAGE_ZOOM, satelliteImage.getZoom());
        values.put(NTSatelliteDatabase.TileImage.TILE_IMAGE_IMAGE, satelliteImage.getImage());
        return mSQLiteDB.insert(NTSatelliteDatabase.Tables.TILE_IMAGE, null, values);
    }

    /**
     * スペックを保存します。
     *
     * @param json スペックjson
     * @return 挿入したレコードのID
     */
    public synchronized long insertSpec(final String json) {
        if (mSQLiteDB == null) {
            return -1L;
        }
        ContentValues values = new ContentValues();
        values.put(NTSatelliteDatabase.Spec.SPEC_JSON, json);
        // Rows build up on each call unless deleteSpec runs first, and findSpec only ever reads
        // one of them.
        return mSQLiteDB.insert(NTSatelliteDatabase.Tables.SPEC, null, values);
    }

    /**
     * 後始末を行います。
     */
    public synchronized void onDestroy() {
        // The handle is cleared after closing so that later calls take the null paths.
        mSQLiteDB.close();
        mSQLiteDB = null;
    }

    /**
     * タイル画像の総数を取得します。
     *
     * @return 画像の総数
     */
    public synchronized long size() {
        if (mSQLiteDB == null) {
            return 0;
        }
        // Counts only tile image rows; the spec table is not included.
        return DatabaseUtils.queryNumEntries(mSQLiteDB, NTSatelliteDatabase.Tables.TILE_IMAGE);
    }

}
