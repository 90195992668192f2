/*
 * Maps AsoviewHistory objects to and from the SQLite table AsoviewHistory for DBFlow's
 * ModelAdapter. Nine values are written, eight nullable strings followed by the long updateTime.
 * They share one fixed order across the INSERT text, both binding methods and the CREATE TABLE
 * column list, and loadFromCursor reads them back by column name. asoviewId alone identifies a
 * row: getPrimaryConditionClause builds the WHERE clause that exists() counts against, and the
 * creation query declares it primary key and unique.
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

public final class AsoviewHistory_Adapter extends ModelAdapter<AsoviewHistory> {

  /**
   * Creates an {@link ModelAdapter}
   */
  public AsoviewHistory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // The holder argument is not used; only the database definition reaches the base class.
    super(databaseDefinition);
  }

  @Override
  public final Class<AsoviewHistory> getModelClass() {
    return AsoviewHistory.class;
  }

  @Override
  public final String getTableName() {
    // Quoted name, matching the backticked table name in the SQL strings.
    return "`AsoviewHistory`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return AsoviewHistory_Table.getProperty(columnName);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      AsoviewHistory model, int start) {
    // Positions are 1-based: with start 0, asoviewId binds at 1 and updateTime at 9, and a nonzero
    // start shifts all nine for statements that have earlier parameters.
    if (model.asoviewId != null) {
      databaseStatement.bindString(start + 1, model.asoviewId);
    } else {
      // A missing value is bound as SQL NULL explicitly, so every later index stays where the
      // INSERT text expects it.
      databaseStatement.bindNull(start + 1);
    }
    if (model.asoviewName != null) {
      databaseStatement.bindString(start + 2, model.asoviewName);
    } else {
      databaseStatement.bindNull(start + 2);
    }
    // The image URL and the page URL take positions 3 and 4, after the name at 2.
    if (model.asoviewImageUrl != null) {
      databaseStatement.bindString(start + 3, model.asoviewImageUrl);
    } else {
      databaseStatement.bindNull(start + 3);
    }
    if (model.asoviewUrl != null) {
      databaseStatement.bindString(start + 4, model.asoviewUrl);
    } else {
      databaseStatement.bindNull(start + 4);
    }
    // The two area labels follow at positions 5 and 6, the middle one before the small one.
    if (model.asoviewMiddleArea != null) {
      databaseStatement.bindString(start + 5, model.asoviewMiddleArea);
    } else {
      databaseStatement.bindNull(start + 5);
    }
    if (model.asoviewSmallArea != null) {
      databaseStatement.bindString(start + 6, model.asoviewSmallArea);
    } else {
      databaseStatement.bindNull(start + 6);
    }
    // Longitude binds at 7 and latitude at 8, both as text to match their TEXT columns.
    if (model.spotLon != null) {
      databaseStatement.bindString(start + 7, model.spotLon);
    } else {
      databaseStatement.bindNull(start + 7);
    }
    if (model.spotLat != null) {
      databaseStatement.bindString(start + 8, model.spotLat);
    } else {
      databaseStatement.bindNull(start + 8);
    }
    // The primitive long needs no null check, and an unset time is written as 0.
    databaseStatement.bindLong(start + 9, model.updateTime);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, AsoviewHistory model) {
    // These are the same nine columns keyed by name instead of position, so the order here has no
    // effect on the result.
    if (model.asoviewId != null) {
      contentValues.put(AsoviewHistory_Table.asoviewId.getCursorKey(), model.asoviewId);
    } else {
      // putNull keeps the key present, so an update sets the column to NULL instead of leaving the
      // old value.
      contentValues.putNull(AsoviewHistory_Table.asoviewId.getCursorKey());
    }
    if (model.asoviewName != null) {
      contentValues.put(AsoviewHistory_Table.asoviewName.getCursorKey(), model.asoviewName);
    } else {
      contentValues.putNull(AsoviewHistory_Table.asoviewName.getCursorKey());
    }
    if (model.asoviewImageUrl != null) {
      contentValues.put(AsoviewHistory_Table.asoviewImageUrl.getCursorKey(), model.asoviewImageUrl);
    } else {
      contentValues.putNull(AsoviewHistory_Table.asoviewImageUrl.getCursorKey());
    }
    if (model.asoviewUrl != null) {
      contentValues.put(AsoviewHistory_Table.asoviewUrl.getCursorKey(), model.asoviewUrl);
    } else {
      contentValues.putNull(AsoviewHistory_Table.asoviewUrl.getCursorKey());
    }
    if (model.asoviewMiddleArea != null) {
      contentValues.put(AsoviewHistory_Table.asoviewMiddleArea.getCursorKey(), model.asoviewMiddleArea);
    } else {
      contentValues.putNull(AsoviewHistory_Table.asoviewMiddleArea.getCursorKey());
    }
    if (model.asoviewSmallArea != null) {
      contentValues.put(AsoviewHistory_Table.asoviewSmallArea.getCursorKey(), model.asoviewSmallArea);
    } else {
      contentValues.putNull(AsoviewHistory_Table.asoviewSmallArea.getCursorKey());
    }
    if (model.spotLon != null) {
      contentValues.put(AsoviewHistory_Table.spotLon.getCursorKey(), model.spotLon);
    } else {
      contentValues.putNull(AsoviewHistory_Table.spotLon.getCursorKey());
    }
    if (model.spotLat != null) {
      contentValues.put(AsoviewHistory_Table.spotLat.getCursorKey(), model.spotLat);
    } else {
      contentValues.putNull(AsoviewHistory_Table.spotLat.getCursorKey());
    }
    // The time is put on every call, so every update rewrites it.
    contentValues.put(AsoviewHistory_Table.updateTime.getCursorKey(), model.updateTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, AsoviewHistory model) {
    // The update path reuses the insert binding at offset 0, so both paths write the same nine
    // values in the same order.
    bindToInsertStatement(databaseStatement, model, 0);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, AsoviewHistory model) {
    // Reuses the insert values, so an update rewrites every column, including the ones that are
    // null.
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final boolean exists(AsoviewHistory model, DatabaseWrapper wrapper) {
    // A count above zero for the primary clause means a row with this asoviewId is already stored.
    return new Select(Method.count())
    .from(AsoviewHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(AsoviewHistory model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only asoviewId is compared, so two saves with the same id but different names or URLs
    // address the same row.
    clause.and(AsoviewHistory_Table.asoviewId.eq(model.asoviewId));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Nine placeholders, one per bound value; a new column has to be added to this text, to both
    // binding methods, to loadFromCursor, to the creation query and to the table class together.
    return "INSERT INTO `AsoviewHistory`(`asoviewId`,`asoviewName`,`asoviewImageUrl`,`asoviewUrl`,`asoviewMiddleArea`,`asoviewSmallArea`,`spotLon`,`spotLat`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so both paths bind the same way.
    return "INSERT INTO `AsoviewHistory`(`asoviewId`,`asoviewName`,`asoviewImageUrl`,`asoviewUrl`,`asoviewMiddleArea`,`asoviewSmallArea`,`spotLon`,`spotLat`,`updateTime`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, AsoviewHistory model) {
    // -1 means the cursor has no such column, for example in a partial projection; that case and
    // SQL NULL both reset the field to null.
    int index_asoviewId = cursor.getColumnIndex("asoviewId");
    if (index_asoviewId != -1 && !cursor.isNull(index_asoviewId)) {
      model.asoviewId = cursor.getString(index_asoviewId);
    } else {
      model.asoviewId = null;
    }
    int index_asoviewName = cursor.getColumnIndex("asoviewName");
    if (index_asoviewName != -1 && !cursor.isNull(index_asoviewName)) {
      model.asoviewName = cursor.getString(index_asoviewName);
    } else {
      model.asoviewName = null;
    }
    int index_asoviewImageUrl = cursor.getColumnIndex("asoviewImageUrl");
    if (index_asoviewImageUrl != -1 && !cursor.isNull(index_asoviewImageUrl)) {
      model.asoviewImageUrl = cursor.getString(index_asoviewImageUrl);
    } else {
      model.asoviewImageUrl = null;
    }
    int index_asoviewUrl = cursor.getColumnIndex("asoviewUrl");
    if (index_asoviewUrl != -1 && !cursor.isNull(index_asoviewUrl)) {
      model.asoviewUrl = cursor.getString(index_asoviewUrl);
    } else {
      model.asoviewUrl = null;
    }
    int index_asoviewMiddleArea = cursor.getColumnIndex("asoviewMiddleArea");
    if (index_asoviewMiddleArea != -1 && !cursor.isNull(index_asoviewMiddleArea)) {
      model.asoviewMiddleArea = cursor.getString(index_asoviewMiddleArea);
    } else {
      model.asoviewMiddleArea = null;
    }
    int index_asoviewSmallArea = cursor.getColumnIndex("asoviewSmallArea");
    if (index_asoviewSmallArea != -1 && !cursor.isNull(index_asoviewSmallArea)) {
      model.asoviewSmallArea = cursor.getString(index_asoviewSmallArea);
    } else {
      model.asoviewSmallArea = null;
    }
    // The coordinates are read back as strings, just as they were written; nothing converts them
    // to numbers.
    int index_spotLon = cursor.getColumnIndex("spotLon");
    if (index_spotLon != -1 && !cursor.isNull(index_spotLon)) {
      model.spotLon = cursor.getString(index_spotLon);
    } else {
      model.spotLon = null;
    }
    int index_spotLat = cursor.getColumnIndex("spotLat");
    if (index_spotLat != -1 && !cursor.isNull(index_spotLat)) {
      model.spotLat = cursor.getString(index_spotLat);
    } else {
      model.spotLat = null;
    }
    int index_updateTime = cursor.getColumnIndex("updateTime");
    if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.updateTime = cursor.getLong(index_updateTime);
    } else {
      // A missing or NULL time becomes 0, which places the row last in the newest-first history.
      model.updateTime = 0;
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return AsoviewHistory_Table.getAllColumnProperties();
  }

  @Override
  public final String getCreationQuery() {
    // ON CONFLICT FAIL means a plain INSERT of an existing asoviewId stops with a constraint error
    // instead of replacing the row.
    return "CREATE TABLE IF NOT EXISTS `AsoviewHistory`(`asoviewId` TEXT UNIQUE ON CONFLICT FAIL,`asoviewName` TEXT,`asoviewImageUrl` TEXT,`asoviewUrl` TEXT,`asoviewMiddleArea` TEXT,`asoviewSmallArea` TEXT,`spotLon` TEXT,`spotLat` TEXT,`updateTime` INTEGER, PRIMARY KEY(`asoviewId`));";
  }

  @Override
  public final AsoviewHistory newInstance() {
    // An empty instance for loadFromCursor to fill.
    return new AsoviewHistory();
  }
}
