// Stand-in for DBFlow's Where, written for this project: the select filtered by a condition group.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Where<T> {
    private final From<T> from;
    private final ConditionGroup conditions;

    Where(From<T> from, ConditionGroup conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    /** The first column of the first row, as a number: the count for a Select(Method.count()). */
    public long count(DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(from.getQuery() + " WHERE " + conditions.getQuery());
        try {
            conditions.bindTo(statement, 0);
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }
}
