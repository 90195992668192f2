// Stand-in for DBFlow's Condition, written for this project: "column = ?" with its value as a bind arg.
package com.raizlabs.android.dbflow.sql.language;

public class Condition {
    final String column;
    final Object value;

    public Condition(String column, Object value) {
        this.column = column;
        this.value = value;
    }
}
