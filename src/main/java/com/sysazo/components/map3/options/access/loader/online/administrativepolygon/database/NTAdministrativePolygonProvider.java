/*
 * Wraps the administrative polygon database with read, insert and delete operations on its polygon
 * and serial tables. Every public method except destroy is synchronized on the provider, so calls
 * from different threads run one at a time. Each call obtains the database from the helper instead
 * of keeping a reference. Polygon rows are found by their text code and carry a binary payload.
 * The serial table is read from its first row, and -1 stands for "nothing stored".
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedHashMap;
import java.util.List;

public class NTAdministrativePolygonProvider {

    /**
     * One helper per provider; SQLiteOpenHelper opens the database lazily on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    private NTAdministrativePolygonDatabase mOpenHelper;

    public NTAdministrativePolygonProvider(Context context) {
        mOpenHelper = new NTAdministrativePolygonDatabase(context);
    }

    /**
     * serialとpolygonの全てのテーブルを削除する.
     */
    public synchronized void deleteAllTable() {
        deletePolygonTable();
        deleteSerialTable();
    }

    /**
     * テーブル本体を削除する.
     * <p>
     * serialは残るようなので、<br>
     * 管理が面倒な場合以外は{@link #deleteAllTable()}を使用する.
     */
    public synchronized int deletePolygonTable() {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        return db.delete(NTAdministrativePolygonDatabase.Tables.POLYGON,
                null,
                null);
    }

    /**
     * サイズ分だけpolygonテーブルのデータを削除する.
     * <p>
     * 必ずIDの小さい順で削除される.
     */
    public synchronized int deletePolygon(int size) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The subquery picks the first size _ID values in ascending order, and rows whose _ID is
        // among them are deleted. For example, with _IDs 3, 5 and 9 and size 2, rows 3 and 5 are
        // removed. The limit is bound as a string argument, and the number of deleted rows is
        // returned.
        String sql = NTAdministrativePolygonDatabase.Tables.POLYGON + "." + NTAdministrativePolygonDatabase.Polygon._ID + " IN (" +
                "SELECT " + NTAdministrativePolygonDatabase.Polygon._ID + " FROM " + NTAdministrativePolygonDatabase.Tables.POLYGON + " " +
                "ORDER BY " + NTAdministrativePolygonDatabase.Polygon._ID + " LIMIT ?" +
                ")";

        return db.delete(NTAdministrativePolygonDatabase.Tables.POLYGON
                , sql + ";"
                , new String[]{size + ""});
    }

    /**
     * 条件に一致するpolygonデータを削除する.
     *
     * @param polygonCode ポリゴンコード
     * @return delete行数
     */
    public synchronized int deletePolygon(String polygonCode) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String sql = NTAdministrativePolygonDatabase.Polygon.POLYGON_CODE + "=?";

        // The schema does not make codes unique, so every row sharing the code is deleted, and the
        // return value counts them.
        return db.delete(NTAdministrativePolygonDatabase.Tables.POLYGON
                , "(" + sql + ")" + ";"
                , new String[]{polygonCode});
    }

    /**
     * serialテーブルの本体を削除する.
     */
    public synchronized int deleteSerialTable() {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        return db.delete(NTAdministrativePolygonDatabase.Tables.SERIAL,
                null,
                null);
    }

    /**
     * ポリゴンデータを読み出す.
     *
     * @return byte[] ポリゴンデータ
     */
    public synchronized byte[] findPolygon(String polygonCode) {
        // Stays null when no row matches; null is also returned if reading the cursor throws.
        byte[] ret = null;
        String sql = "SELECT * FROM " + NTAdministrativePolygonDatabase.Tables.POLYGON + " WHERE " +
                "(" + NTAdministrativePolygonDatabase.Polygon.POLYGON_CODE + "=?)";

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, new String[]{polygonCode});
        try {
            int column = cursor.getColumnIndex(NTAdministrativePolygonDatabase.Polygon.POLYGON_DATA);
            // Only the first matching row is read, so any further rows with the same code are
            // ignored.
            if (cursor.moveToNext()) {
                ret = cursor.getBlob(column);
            }
        } catch (Exception e) {
            return null;
        } catch (Throwable e) {
            return null;
        } finally {
            cursor.close();
        }

        return ret;
    }

    public synchronized LinkedHashMap<String, byte[]> findPolygons(List<String> polygonCodeList) {
        // Null is returned for a null or empty list; otherwise a map is returned, which may be
        // empty or, after a read error, partial.
        LinkedHashMap<String, byte[]> data = null;

        if (polygonCodeList != null && polygonCodeList.size() > 0) {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ");
            sb.append("* ");
            sb.append("FROM ");
            sb.append(NTAdministrativePolygonDatabase.Tables.POLYGON + " ");
            sb.append("WHERE ");
            sb.append(NTAdministrativePolygonDatabase.Polygon.POLYGON_CODE + " ");
            sb.append("IN ");
            sb.append("(");

            // One placeholder per code, comma-separated; three codes give IN (?,?,?), bound in
            // list order.
            int size = polygonCodeList.size();
            for (int i = 0; i < size; i++) {
                sb.append("?");
                if (i != size - 1) {
                    sb.append(",");
                }
            }

            sb.append(")");
            Cursor cursor = db.rawQuery(sb.toString(), polygonCodeList.toArray(new String[polygonCodeList.size()]));
            data = new LinkedHashMap<String, byte[]>();
            try {
                int polygonCodeColumn = cursor.getColumnIndex(NTAdministrativePolygonDatabase.Polygon.POLYGON_CODE);
                int polygonDataColumn = cursor.getColumnIndex(NTAdministrativePolygonDatabase.Polygon.POLYGON_DATA);
                // Keys follow cursor order, not the input order. Codes with no row are absent, and
                // a code stored twice keeps the last blob read.
                while (cursor.moveToNext()) {
                    data.put(cursor.getString(polygonCodeColumn), cursor.getBlob(polygonDataColumn));
                }
            } catch (Exception e) {
                // 読み出せた分だけ返す
            } catch (Throwable e) {
                // 読み出せた分だけ返す
            } finally {
                cursor.close();
            }
        }

        return data;
    }

    /**
     * 前回取得していたserialを読み出す.
     *
     * @return int serial
     */
    public synchronized int findSerial() {
        // -1 is returned when the serial table has no rows.
        int ret = -1;
        String sql = "SELECT  * FROM " + NTAdministrativePolygonDatabase.Tables.SERIAL;

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        Cursor cursor = db.rawQuery(sql, null);
        int column = cursor.getColumnIndex(NTAdministrativePolygonDatabase.Serial.SERIAL);
        // Only the first row is read, and insertSerial always adds a row rather than replacing
        // one. Storing a new value therefore needs deleteSerialTable first.
        if (cursor.moveToNext()) {
            ret = cursor.getInt(column);
        }
        cursor.close();

        return ret;
    }

    /**
     * polygonテーブルにデータを挿入する.
     */
    public synchronized long insertPolygon(String polygonCode, byte[] polygonData) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(NTAdministrativePolygonDatabase.Polygon.POLYGON_CODE, polygonCode);
        cv.put(NTAdministrativePolygonDatabase.Polygon.POLYGON_DATA, polygonData);

        // Returns the new row ID, or -1 when the insert fails. A row with the same code is not
        // replaced, so duplicate codes can accumulate.
        return db.insert(NTAdministrativePolygonDatabase.Tables.POLYGON, null, cv);
    }

    /**
     * serialテーブルにserialを挿入する.
     */
    public synchronized long insertSerial(int serial) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(NTAdministrativePolygonDatabase.Serial.SERIAL, serial);

        return db.insert(NTAdministrativePolygonDatabase.Tables.SERIAL, null, cv);
    }

    /**
     * polygonテーブルのサイズを取得する.
     *
     * @return size
     */
    public synchronized long size() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // Counts polygon rows only; serial rows are not included.
        return DatabaseUtils.queryNumEntries(db, NTAdministrativePolygonDatabase.Tables.POLYGON);
    }

    /**
     * 破棄する.
     */
    public void destroy() {
        // Closes the helper's database; a later getWritableDatabase or getReadableDatabase call
        // opens it again.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.close();
    }
}
