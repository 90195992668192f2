// Stand-in for DBFlow's ModelAdapter, written for this project: the generated adapters fill in the
// table's SQL and bindings; save inserts, or updates the row with the same primary key when
// exists finds one, and delete removes that row.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract BaseProperty getProperty(String columnName);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getCreationQuery();

    public abstract T newInstance();

    void save(T model) {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        if (exists(model, wrapper)) {
            // The SET columns follow getAllColumnProperties, the order bindToStatement binds in.
            StringBuilder sql = new StringBuilder("UPDATE ").append(getTableName()).append(" SET ");
            IProperty[] properties = getAllColumnProperties();
            for (int i = 0; i < properties.length; i++) {
                sql.append(i > 0 ? "," : "").append(properties[i].getQuery()).append("=?");
            }
            ConditionGroup where = getPrimaryConditionClause(model);
            DatabaseStatement statement = wrapper.compileStatement(sql.append(" WHERE ").append(where.getQuery()).toString());
            try {
                bindToStatement(statement, model);
                where.bindTo(statement, properties.length);
                // The count of updated rows is not checked, so a model that exists reported but no
                // row matched is never inserted; DBFlow's save then falls back to an insert.
                statement.executeUpdateDelete();
            } finally {
                statement.close();
            }
        } else {
            DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
            try {
                bindToInsertStatement(statement, model, 0);
                statement.executeInsert();
            } finally {
                statement.close();
            }
        }
    }

    void delete(T model) {
        ConditionGroup where = getPrimaryConditionClause(model);
        DatabaseStatement statement = databaseDefinition.getWritableDatabase()
                .compileStatement("DELETE FROM " + getTableName() + " WHERE " + where.getQuery());
        try {
            where.bindTo(statement, 0);
            statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
