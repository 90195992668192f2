/*
 * Maps ArticleHistory objects to and from the SQLite table ArticleHistory for DBFlow's
 * ModelAdapter. Writes go through bindToInsertStatement or bindToInsertValues, which both emit
 * articleId, title and updateTime in the same order as the INSERT text and the CREATE TABLE column
 * list. Reads come back through loadFromCursor, which looks each column up by name. articleId
 * alone identifies a row: getPrimaryConditionClause builds the WHERE clause that exists() counts
 * against, and the creation query makes it the primary key and unique.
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

public final class ArticleHistory_Adapter extends ModelAdapter<ArticleHistory> {

  /**
   * Creates an {@link ModelAdapter}
   */
  public ArticleHistory_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    // Only the database definition goes to the base class; the holder argument is not used here.
    super(databaseDefinition);
  }

  @Override
  public final Class<ArticleHistory> getModelClass() {
    return ArticleHistory.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted to match the quoted table name in the SQL strings below.
    return "`ArticleHistory`";
  }

  @Override
  public final BaseProperty getProperty(String columnName) {
    return ArticleHistory_Table.getProperty(columnName);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement,
      ArticleHistory model, int start) {
    // SQLite parameters are 1-based, so with start 0 the three values land at positions 1, 2 and
    // 3; a nonzero start shifts them for statements that have earlier parameters.
    if (model.articleId != null) {
      databaseStatement.bindString(start + 1, model.articleId);
    } else {
      // A missing value is bound as SQL NULL rather than skipped, which keeps every later index in
      // place.
      databaseStatement.bindNull(start + 1);
    }
    if (model.title != null) {
      databaseStatement.bindString(start + 2, model.title);
    } else {
      databaseStatement.bindNull(start + 2);
    }
    // updateTime is a primitive long, so it is bound without a null check, and an unset time is
    // stored as 0.
    databaseStatement.bindLong(start + 3, model.updateTime);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ArticleHistory model) {
    if (model.articleId != null) {
      contentValues.put(ArticleHistory_Table.articleId.getCursorKey(), model.articleId);
    } else {
      // putNull keeps the key present, so an update writes NULL instead of leaving the old value
      // in place.
      contentValues.putNull(ArticleHistory_Table.articleId.getCursorKey());
    }
    if (model.title != null) {
      contentValues.put(ArticleHistory_Table.title.getCursorKey(), model.title);
    } else {
      contentValues.putNull(ArticleHistory_Table.title.getCursorKey());
    }
    contentValues.put(ArticleHistory_Table.updateTime.getCursorKey(), model.updateTime);
  }

  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, ArticleHistory model) {
    // The update path reuses the insert binding at offset 0, so both paths write the same three
    // columns in the same order.
    bindToInsertStatement(databaseStatement, model, 0);
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ArticleHistory model) {
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final boolean exists(ArticleHistory model, DatabaseWrapper wrapper) {
    // Counts the rows that match the primary clause; any count above zero means the article is
    // already stored.
    return new Select(Method.count())
    .from(ArticleHistory.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0L;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(ArticleHistory model) {
    ConditionGroup clause = ConditionGroup.clause();
    // Only articleId forms the key, so two saves with the same id address one row even if the
    // titles differ.
    clause.and(ArticleHistory_Table.articleId.eq(model.articleId));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ArticleHistory`(`articleId`,`title`,`updateTime`) VALUES (?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Same text as the insert query, so the compiled and plain insert paths bind the same three
    // parameters.
    return "INSERT INTO `ArticleHistory`(`articleId`,`title`,`updateTime`) VALUES (?,?,?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ArticleHistory model) {
    // getColumnIndex returns -1 when the cursor lacks the column, for example a projection without
    // it; that case and SQL NULL both reset the field to null.
    int index_articleId = cursor.getColumnIndex("articleId");
    if (index_articleId != -1 && !cursor.isNull(index_articleId)) {
      model.articleId = cursor.getString(index_articleId);
    } else {
      model.articleId = null;
    }
    int index_title = cursor.getColumnIndex("title");
    if (index_title != -1 && !cursor.isNull(index_title)) {
      model.title = cursor.getString(index_title);
    } else {
      model.title = null;
    }
    int index_updateTime = cursor.getColumnIndex("updateTime");
    if (index_updateTime != -1 && !cursor.isNull(index_updateTime)) {
      model.updateTime = cursor.getLong(index_updateTime);
    } else {
      // A missing or NULL time becomes 0, which sorts last in the newest-first history.
      model.updateTime = 0;
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ArticleHistory_Table.getAllColumnProperties();
  }

  @Override
  public final String getCreationQuery() {
    // ON CONFLICT FAIL makes a plain INSERT of an existing articleId stop with a constraint error
    // instead of replacing the row.
    return "CREATE TABLE IF NOT EXISTS `ArticleHistory`(`articleId` TEXT UNIQUE ON CONFLICT FAIL,`title` TEXT,`updateTime` INTEGER, PRIMARY KEY(`articleId`));";
  }

  @Override
  public final ArticleHistory newInstance() {
    // A fresh empty model for loadFromCursor to fill.
    return new ArticleHistory();
  }
}
