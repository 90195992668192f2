// Stand-in for DBFlow's IProperty, written for this project: a column or expression as SQL text.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getQuery();
}
