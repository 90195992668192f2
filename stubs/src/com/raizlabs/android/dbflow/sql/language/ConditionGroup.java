// Stand-in for DBFlow's ConditionGroup, written for this project: conditions joined by AND, whose
// values are bound as parameters.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

public class ConditionGroup {
    private final List<Condition> conditions = new ArrayList<>();

    public static ConditionGroup clause() {
        return new ConditionGroup();
    }

    public ConditionGroup and(Condition condition) {
        conditions.add(condition);
        return this;
    }

    public String getQuery() {
        StringBuilder query = new StringBuilder();
        for (Condition condition : conditions) {
            if (query.length() > 0) query.append(" AND ");
            // Columns go in unquoted with a ? for each value, where DBFlow quotes them and writes
            // the value into the SQL.
            query.append(condition.column).append("=?");
        }
        return query.toString();
    }

    /** Binds the values from index start + 1 on, in the order of getQuery. */
    public void bindTo(DatabaseStatement statement, int start) {
        for (Condition condition : conditions) {
            start++;
            if (condition.value == null) {
                statement.bindNull(start);
            } else {
                statement.bindString(start, String.valueOf(condition.value));
            }
        }
    }
}
