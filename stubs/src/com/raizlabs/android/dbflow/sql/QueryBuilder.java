// Stand-in for DBFlow's QueryBuilder, written for this project: backtick quoting of SQL identifiers.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    public static String quoteIfNeeded(String name) {
        // Null throws here; DBFlow returns it unchanged.
        return name.startsWith("`") && name.endsWith("`") ? name : "`" + name + "`";
    }
}
