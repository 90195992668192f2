// Stand-in for DBFlow's DatabaseWrapper, written for this project: an open Android SQLite database.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /**
     * Takes no selection arguments, unlike DBFlow's rawQuery(query, selectionArgs).
     */
    public Cursor rawQuery(String query) {
        return database.rawQuery(query, null);
    }
}
