/*
 * Maps SpotHistory objects to and from the SpotHistory table for DBFlow. It supplies the table
 * name and CREATE statement, binds a model's four fields to an INSERT statement or to
 * ContentValues, reads them back from a Cursor, and builds the provId and spotId condition that
 * exists uses. Parameter positions follow the column order in getInsertStatementQuery (provId,
 * spotId, spotName, updateTime), matching offsets 1 to 4 in bindToInsertStatement, so the query
 * text and the binding order must change together. Single-column lookups are handed to
 * SpotHistory_Table.
 */
package com.vellavio.model.database.entity;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SpotHistory_Adapter extends ModelAdapter<SpotHistory> {
  public SpotHistory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SpotHistory> getModelClass() {
    return SpotHistory.class;
  }

  @Override
  public final String getTableName() {
    return "`SpotHistory`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return SpotHistory_Table.getAllColumnProperties();
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SpotHistory model,
      int start) {
    // Positions are 1-based and shifted by start: with start 0 provId is parameter 1 and
    // updateTime is 4, with start 3 they become 4 and 7. Null strings are bound as SQL NULL
    // explicitly rather than passed to bindString.
    if (model.provId != null) {
      statement.bindString(1 + start, model.provId);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.spotId != null) {
      statement.bindString(2 + start, model.spotId);
    } else {
      statement.bindNull(2 + start);
    }
    if (model.spotName != null) {
      statement.bindString(3 + start, model.spotName);
    } else {
      statement.bindNull(3 + start);
    }
    // updateTime is a primitive long, so it needs no null branch; a model whose updateTime was
    // never set stores 0.
    statement.bindLong(4 + start, model.updateTime);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SpotHistory model) {
    // Keys come from the table's property objects rather than literal strings, so they stay tied
    // to the column definitions in SpotHistory_Table.
    if (model.provId != null) {
      values.put(SpotHistory_Table.provId.getCursorKey(), model.provId);
    } else {
      values.putNull(SpotHistory_Table.provId.getCursorKey());
    }
    if (model.spotId != null) {
      values.put(SpotHistory_Table.spotId.getCursorKey(), model.spotId);
    } else {
      values.putNull(SpotHistory_Table.spotId.getCursorKey());
    }
    if (model.spotName != null) {
      values.put(SpotHistory_Table.spotName.getCursorKey(), model.spotName);
    } else {
      values.putNull(SpotHistory_Table.spotName.getCursorKey());
    }
    values.put(SpotHistory_Table.updateTime.getCursorKey(), model.updateTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SpotHistory model) {
    // Plain binds reuse the insert binding with no offset, so all four columns land in the order
    // of getCompiledStatementQuery.
    bindToInsertStatement(statement, model, 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SpotHistory model) {
    bindToInsertValues(values, model);
  }

  @Override
  public final void loadFromCursor(Cursor cursor, SpotHistory model) {
    // Columns are looked up by name, so the cursor may come from a query that selects only some of
    // them. An absent column (index -1) or a NULL value sets the field to null, or to 0 for
    // updateTime, overwriting whatever the model held before.
    int index_provId = cursor.getColumnIndex("provId");
    if (index_provId != -1 && !cursor.isNull(index_provId)) {
      model.provId = cursor.getString(index_provId);
    } else {
      model.provId = null;
    }
    int index_spotId = cursor.getColumnIndex("spotId");
    if (index_spotId != -1 && !cursor.isNull(index_spotId)) {
      model.spotId = cursor.getString(index_spotId);
    } else {
      model.spotId = null;
    }
    int index_spotName = cursor.getColumnIndex("spotName");
    if (index_spotName != -1 && !cursor.isNull(index_spotName)) {
      model.spotName = cursor.getString(index_spotName);
    } else {
      model.spotName = null;
    }
    int index_updateTime = cursor.getColumnIndex("updateTime");
    if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.updateTime = cursor.getLong(index_updateTime);
    } else {
      model.updateTime = 0;
    }
  }

  @Override
  public final boolean exists(SpotHistory model, DatabaseWrapper wrapper) {
    // Counts rows whose provId and spotId equal the model's. The row exists when that count is
    // above zero, whatever spotName and updateTime hold.
    return new Select(Method.count())
    .from(SpotHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return SpotHistory_Table.getProperty(columnName);
  }

  @Override
  public final String getCreationQuery() {
    // The composite primary key on provId and spotId allows only one row per pair, and IF NOT
    // EXISTS lets this statement run again on an existing database without error.
    return "CREATE TABLE IF NOT EXISTS `SpotHistory`(`provId` TEXT,`spotId` TEXT,`spotName` TEXT,`updateTime` INTEGER, PRIMARY KEY(`provId`,`spotId`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `SpotHistory`(`provId`,`spotId`,`spotName`,`updateTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `SpotHistory`(`provId`,`spotId`,`spotName`,`updateTime`) VALUES (?,?,?,?)";
  }

  @Override
  public final SpotHistory newInstance() {
    return new SpotHistory();
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(SpotHistory model) {
    // Both key columns are joined with AND, matching the PRIMARY KEY in getCreationQuery, so a row
    // matches only when both values are equal.
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(SpotHistory_Table.provId.eq(model.provId));
    clause.and(SpotHistory_Table.spotId.eq(model.spotId));
    return clause;
  }
}
