/*
 * Column descriptors for the ArticleHistory table, which the adapter uses for ContentValues keys
 * and WHERE clauses, plus a lookup from a column name to its descriptor.
 */
package com.vellavio.model.database.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class ArticleHistory_Table {
  /**
   * Lets a content provider turn a column name into a property through getProperty.
   */
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return ArticleHistory_Table.getProperty(name);
    }
  };

  public static final Property<String> articleId = new Property<String>(ArticleHistory.class, "articleId");

  public static final Property<String> title = new Property<String>(ArticleHistory.class, "title");

  /**
   * LongProperty matches the long updateTime field and its INTEGER column.
   */
  public static final LongProperty updateTime = new LongProperty(ArticleHistory.class, "updateTime");

  public static final IProperty[] getAllColumnProperties() {
    // Same order as the adapter's INSERT column list and binding indexes.
    return new IProperty[]{articleId,title,updateTime};
  }

  public static BaseProperty getProperty(String columnName) {
    // Names can arrive bare or quoted; quoting them first lets both title and `title` reach the
    // same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`articleId`": {
        return articleId;
      }
      case "`title`": {
        return title;
      }
      case "`updateTime`": {
        return updateTime;
      }
      default: {
        // Any other name, such as a column of another table, is rejected with
        // IllegalArgumentException.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
