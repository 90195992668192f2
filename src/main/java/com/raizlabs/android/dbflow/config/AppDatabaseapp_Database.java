/*
 * Registers the three history entity classes with the shared database holder and describes the
 * database that holds them, for the DBFlow ORM. The constructor maps each class to this definition
 * in the holder, then adds it to the model list, the table-name lookup and the adapter map. The
 * overrides fix the database's name, version and options.
 */
package com.raizlabs.android.dbflow.config;

import com.vellavio.model.database.entity.AppDatabase;
import com.vellavio.model.database.entity.ArticleHistory;
import com.vellavio.model.database.entity.ArticleHistory_Adapter;
import com.vellavio.model.database.entity.AsoviewHistory;
import com.vellavio.model.database.entity.AsoviewHistory_Adapter;
import com.vellavio.model.database.entity.SpotHistory;
import com.vellavio.model.database.entity.SpotHistory_Adapter;

public final class AppDatabaseapp_Database extends DatabaseDefinition {

  public AppDatabaseapp_Database(DatabaseHolder holder) {
    super();
    
    // Each table class must be mapped to this definition in the holder so that lookups by model
    // class resolve to this database.
    holder.putDatabaseForTable(AsoviewHistory.class, this);
    holder.putDatabaseForTable(ArticleHistory.class, this);
    holder.putDatabaseForTable(SpotHistory.class, this);

    models.add(AsoviewHistory.class);
    modelTableNames.put("AsoviewHistory", AsoviewHistory.class);
    modelAdapters.put(AsoviewHistory.class, new AsoviewHistory_Adapter(holder, this));

    models.add(ArticleHistory.class);
    modelTableNames.put("ArticleHistory", ArticleHistory.class);
    modelAdapters.put(ArticleHistory.class, new ArticleHistory_Adapter(holder, this));

    models.add(SpotHistory.class);
    modelTableNames.put("SpotHistory", SpotHistory.class);
    modelAdapters.put(SpotHistory.class, new SpotHistory_Adapter(holder, this));

  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return true;
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final String getDatabaseName() {
    return "app";
  }

  @Override
  public final int getDatabaseVersion() {
    // Changing this number is what makes an installed database count as older and be upgraded the
    // next time it is opened.
    return 2;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}
