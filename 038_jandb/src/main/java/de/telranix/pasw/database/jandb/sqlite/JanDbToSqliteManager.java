package de.telranix.pasw.database.jandb.sqlite;

/**
 * Klasse zur Verwaltung von Migrations-Features
 * 
 */
public class JanDbToSqliteManager {

   /**
    * Allgemeine Konstante zur Steuerung der Datenbankversions-Aktualisierung
    * nach der Migration.
    */
   public static boolean SQLITE_UPDATE_DB_VERSION
         = Boolean.parseBoolean(
               System.getProperty(
                     "pasw-feature-sqlite-update-db-version", //$NON-NLS-1$
                     "true")); //$NON-NLS-1$

   /**
    * Defaults to true; only an explicit non-"true" property value disables the version update.
    */
   public static boolean shouldUpdateDbVersionAfterMigration() {
      return SQLITE_UPDATE_DB_VERSION;
   }

   /**
    * Feature Flags zur inkrementellen Einführung des Migrierens nach
    * SQLite für ein Thema aus dem Scope. 
    */
   public static boolean USE_SQLITE_PLUGINCONFIG
         = Boolean.parseBoolean(
               System.getProperty(
                     "pasw-feature-sqlite-pluginconfig", //$NON-NLS-1$
                     "false")); //$NON-NLS-1$
   /**
    * Each topic flag is read once at class initialization; parseBoolean treats any value other
    * than "true" (case ignored) as false. These fields are not final, so code can still change
    * them at runtime.
    */
   public static boolean USE_SQLITE_BINSTORE
         = Boolean.parseBoolean(
               System.getProperty(
                     "pasw-feature-sqlite-binstore", //$NON-NLS-1$
                     "false")); //$NON-NLS-1$
   public static boolean USE_SQLITE_ALARMSYSTEM
         = Boolean.parseBoolean(
               System.getProperty(
                     "pasw-feature-sqlite-alarmsystem", //$NON-NLS-1$
                     "false")); //$NON-NLS-1$
   public static boolean USE_SQLITE_SERVER_DATA
         = Boolean.parseBoolean(
               System.getProperty(
                     "pasw-feature-sqlite-serverdata", //$NON-NLS-1$
                     "false")); //$NON-NLS-1$
    
   /**
    * Sammlungs-Flag für alle SQLite-Features
    * 
    * @return true wenn irgendein SQLite-Feature aktiviert ist
    */
   public static boolean isSqliteActive() {
      // True as soon as any single topic is switched to SQLite.
      return isSqliteActiveForPluginConfig()
            || isSqliteActiveForBinstore()
            || isSqliteActiveForServerData()
            || isSqliteActiveForAlarmSystem();
   }
   public static boolean isSqliteActiveForPluginConfig() {
      return USE_SQLITE_PLUGINCONFIG;
   }
   public static boolean isSqliteActiveForBinstore() {
      return USE_SQLITE_BINSTORE;
   }
   public static boolean isSqliteActiveForAlarmSystem() {
      return USE_SQLITE_ALARMSYSTEM;
   }
   public static boolean isSqliteActiveForServerData() {
      return USE_SQLITE_SERVER_DATA;
   }
   
   /**
    * Feature Flags zum jeweils separaten löschen der alten Datei
    */
   public static final boolean DELETE_JANDB_PLUGINCONFIG
         = Boolean.parseBoolean(
               System.getProperty(
                     "pasw-feature-delete-jandb-pluginconfig", //$NON-NLS-1$
                     "false")); //$NON-NLS-1$
   /**
    * Unlike the topic flags, the deletion flags are final and can only be set through system
    * properties before the class loads.
    */
   public static final boolean DELETE_JANDB_BINSTORE
         = Boolean.parseBoolean(
               System.getProperty(
                     "pasw-feature-delete-jandb-binstore", //$NON-NLS-1$
                     "false")); //$NON-NLS-1$
   public static final boolean DELETE_JANDB_ALARMSYSTEM
         = Boolean.parseBoolean(
               System.getProperty(
                     "pasw-feature-delete-jandb-alarmsystem", //$NON-NLS-1$
                     "false")); //$NON-NLS-1$
   public static final boolean DELETE_JANDB_SERVER_DATA
         = Boolean.parseBoolean(
               System.getProperty(
                     "pasw-feature-delete-jandb-serverdata", //$NON-NLS-1$
                     "false")); //$NON-NLS-1$

   /**
    * Sammlungs-Flag für evtl. JanDB-Datei-Löschung
    * 
    * @return true wenn Daten gelöscht werden sollen
    */
   public static boolean isSourceDataDeletionActive() {
      // True if deletion is enabled for any topic, independent of whether that topic's SQLite flag
      // is on.
      return DELETE_JANDB_PLUGINCONFIG
            || DELETE_JANDB_BINSTORE
            || DELETE_JANDB_SERVER_DATA
            || DELETE_JANDB_ALARMSYSTEM;
   }
}
