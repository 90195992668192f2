// Stand-in for DBFlow's FlowManager, written for this project: init builds the generated database
// definition, which maps its tables into the holder, and gives it the context to open with.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static void init(FlowConfig config) {
        DatabaseHolder databaseHolder = new DatabaseHolder();
        new AppDatabaseapp_Database(databaseHolder).open(config.context);
        holder = databaseHolder;
    }

    /**
     * An unregistered table gives null here, where DBFlow throws InvalidDBConfiguration.
     */
    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return holder.getDatabaseForTable(table);
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return (ModelAdapter<T>) getDatabaseForTable(table).modelAdapters.get(table);
    }
}
