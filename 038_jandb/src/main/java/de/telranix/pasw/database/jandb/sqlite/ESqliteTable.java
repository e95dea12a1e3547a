/*
 * Maps each SQLite table name to a directory name; getTableName gives the table, getFullPath
 * resolves the directory against a caller-supplied base path, and getAlarmSystemBasePath resolves
 * the fixed "alarm_management" folder under a database path.
 */
package de.telranix.pasw.database.jandb.sqlite;

import java.nio.file.Path;

/**
 * Enumeration welche die Tabellen innerhalb der SQLite-Datenbank aufzählt.
 */
public enum ESqliteTable {

   PluginConfig( "plugin_config","plugins"),
   Binstore( "binstore", "binstore"),
   Server( "server", "server"),
   
   ActiveOnlineValue( "active_online_value", "active_online_values"),
   
   AlarmEmitter( "alarm_EmitterInstance", "emitters"),
   Alarm( "alarm_Alarm","alarms"),
   AlarmDetails( "alarm_AlarmDetails","alarm_details"),
   AlarmLog( "alarm_Log","logs"),
   AlarmPlan( "alarm_AlarmPlan","alarm_plans"),
   AlarmEscalator( "alarm_EscalatorInstance","escalators"),
   AlarmAction( "alarm_ActionInstance","actions");
   
   private final String m_TableName;
   private final String m_DirectoryName;

   private ESqliteTable(String tableName, String directoryName) {
      this.m_TableName = tableName;
      this.m_DirectoryName = directoryName;
   }

   public String getTableName() {
      return m_TableName;
   }
   
   /**
    * Resolves the directory name relative to basePath; for example, Binstore with base "db" yields
    * "db/binstore".
    */
   public Path getFullPath(Path basePath) {
      return basePath.resolve(m_DirectoryName);
   }
   
   /**
    * For example, "db" yields "db/alarm_management".
    */
   public static Path getAlarmSystemBasePath(Path dbPath) {
      return dbPath.resolve("alarm_management");
   }
}
