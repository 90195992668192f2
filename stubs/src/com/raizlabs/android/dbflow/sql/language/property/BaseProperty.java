// Stand-in for DBFlow's BaseProperty, written for this project: a table column by its quoted name.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class BaseProperty implements IProperty {
    private final String name;

    /**
     * The table argument is dropped here, while DBFlow's property keeps it as its table.
     */
    BaseProperty(Class<?> table, String columnName) {
        name = QueryBuilder.quoteIfNeeded(columnName);
    }

    public String getCursorKey() {
        return name;
    }

    @Override
    public String getQuery() {
        return name;
    }
}
