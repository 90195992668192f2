/*
 * Describes the AsoviewHistory table's nine columns as DBFlow query properties and maps a column
 * name back to its property. getAllColumnProperties and getProperty list the same nine columns, so
 * adding or renaming a column means changing the field, the array and the switch together.
 * PROPERTY_CONVERTER hands the same lookup to a BaseContentProvider, so names arriving there
 * resolve through getProperty and fail the same way for unknown columns.
 */
package com.vellavio.model.database.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class AsoviewHistory_Table {
  public static final Property<String> asoviewId = new Property<String>(AsoviewHistory.class, "asoviewId");

  public static final Property<String> asoviewName = new Property<String>(AsoviewHistory.class, "asoviewName");

  public static final Property<String> asoviewImageUrl = new Property<String>(AsoviewHistory.class, "asoviewImageUrl");

  public static final Property<String> asoviewUrl = new Property<String>(AsoviewHistory.class, "asoviewUrl");

  public static final Property<String> asoviewMiddleArea = new Property<String>(AsoviewHistory.class, "asoviewMiddleArea");

  public static final Property<String> asoviewSmallArea = new Property<String>(AsoviewHistory.class, "asoviewSmallArea");

  public static final Property<String> spotLon = new Property<String>(AsoviewHistory.class, "spotLon");

  public static final Property<String> spotLat = new Property<String>(AsoviewHistory.class, "spotLat");

  /**
   * updateTime is the only numeric column; LongProperty makes comparisons and ordering on it bind
   * a long rather than a string.
   */
  public static final LongProperty updateTime = new LongProperty(AsoviewHistory.class, "updateTime");

  public static final IProperty[] getAllColumnProperties() {
    // The array order fixes the column order callers get back, and it holds the same nine
    // properties that the switch below accepts.
    return new IProperty[]{asoviewId,asoviewName,asoviewImageUrl,asoviewUrl,asoviewMiddleArea,asoviewSmallArea,spotLon,spotLat,updateTime};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Quoting first lets callers pass either a bare or an already backquoted name, so "spotLat"
    // and "`spotLat`" both reach the same case.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`asoviewId`": {
        return asoviewId;
      }
      case "`asoviewName`": {
        return asoviewName;
      }
      case "`asoviewImageUrl`": {
        return asoviewImageUrl;
      }
      case "`asoviewUrl`": {
        return asoviewUrl;
      }
      case "`asoviewMiddleArea`": {
        return asoviewMiddleArea;
      }
      case "`asoviewSmallArea`": {
        return asoviewSmallArea;
      }
      case "`spotLon`": {
        return spotLon;
      }
      case "`spotLat`": {
        return spotLat;
      }
      case "`updateTime`": {
        return updateTime;
      }
      default:
        // A name outside the nine cases, including a column of another table, throws here instead
        // of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
