/*
 * Declares DBFlow properties for the four SpotHistory columns and resolves a bare or quoted column
 * name to its property, throwing for any other name. SpotHistory_Adapter relies on
 * getAllColumnProperties and getProperty, and PROPERTY_CONVERTER sends a content provider's name
 * lookups through the same switch.
 */
package com.vellavio.model.database.entity;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class SpotHistory_Table {
  public static final Property<String> provId = new Property<String>(SpotHistory.class, "provId");

  public static final Property<String> spotId = new Property<String>(SpotHistory.class, "spotId");

  public static final Property<String> spotName = new Property<String>(SpotHistory.class, "spotName");

  public static final LongProperty updateTime = new LongProperty(SpotHistory.class, "updateTime");

  public static final IProperty[] getAllColumnProperties() {
    // The order matches the adapter's insert column order: provId, spotId, spotName, updateTime.
    return new IProperty[]{provId,spotId,spotName,updateTime};
  }

  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
    @Override
    public IProperty fromName(String name) {
      return getProperty(name);
    }
  };

  public static BaseProperty getProperty(String columnName) {
    // Names are backquoted first when needed, so "spotId" and "`spotId`" both match the case
    // below, while an unknown name throws rather than returning null.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`provId`": {
        return provId;
      }
      case "`spotId`": {
        return spotId;
      }
      case "`spotName`": {
        return spotName;
      }
      case "`updateTime`": {
        return updateTime;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
