/*
 * Stand-in for the native renderer library's SQLite mesh cache, written for this project. Meshes are
 * rows of an SQLite file; a mesh larger than the one-mesh limit is not kept, and the oldest meshes
 * go when the data passes the maximum size. A new version empties the cache. SQLiteDatabase does
 * the locking, so a transaction may span calls.
 */
package com.sysazo.components.map3.render.ndk.loader;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvHandles;

public class NTNvSQLiteMeshLoader implements INTNvMeshLoader {

    private final long mInstance = NTNvHandles.next();
    private final SQLiteDatabase mDatabase;
    private volatile int mMaxDBSize;
    private final int mMaxMeshSize;

    public NTNvSQLiteMeshLoader(String dbPath, int maxDBSize, int maxMeshSize) {
        mMaxDBSize = maxDBSize;
        mMaxMeshSize = maxMeshSize;
        mDatabase = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        mDatabase.execSQL("CREATE TABLE IF NOT EXISTS mesh (key TEXT PRIMARY KEY, data BLOB NOT NULL)");
        mDatabase.execSQL("CREATE TABLE IF NOT EXISTS info (name TEXT PRIMARY KEY, value INTEGER NOT NULL)");
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    public byte[] load(String key) {
        Cursor cursor = mDatabase.rawQuery("SELECT data FROM mesh WHERE key = ?", new String[]{key});
        try {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void push(String key, byte[] data) {
        if (data == null || data.length > mMaxMeshSize) {
            return;
        }
        mDatabase.execSQL("INSERT OR REPLACE INTO mesh (key, data) VALUES (?, ?)", new Object[]{key, data});
        trim();
    }

    public void beginTransaction() {
        mDatabase.beginTransaction();
    }

    public void commitTransaction() {
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }

    /**
     * @return the version last set, 0 for a new cache
     */
    public int getVersion() {
        return (int) DatabaseUtils.longForQuery(mDatabase,
                "SELECT IFNULL(MAX(value), 0) FROM info WHERE name = ?", new String[]{"version"});
    }

    public void setVersion(int version) {
        if (version != getVersion()) {
            mDatabase.execSQL("DELETE FROM mesh");
        }
        mDatabase.execSQL("INSERT OR REPLACE INTO info (name, value) VALUES (?, ?)", new Object[]{"version", version});
    }

    public int getMaxDBSize() {
        return mMaxDBSize;
    }

    public boolean setMaxDBSize(int size) {
        mMaxDBSize = size;
        trim();
        return true;
    }

    public void clear() {
        mDatabase.execSQL("DELETE FROM mesh");
    }

    public void destroy() {
        mDatabase.close();
    }

    /**
     * Deletes the oldest meshes while the data is larger than the maximum size.
     */
    private void trim() {
        while (DatabaseUtils.longForQuery(mDatabase, "SELECT IFNULL(SUM(LENGTH(data)), 0) FROM mesh", null) > mMaxDBSize) {
            mDatabase.execSQL("DELETE FROM mesh WHERE rowid = (SELECT MIN(rowid) FROM mesh)");
        }
    }
}
