/*
 * Moves the storage at m_DbPath into SQLite as one upgrade run. upgrade() first asks
 * DiskSpaceChecker whether enough space is free and stops with a StorageException if not. It then
 * opens one read-write connection, creates every table and commits, and runs up to four migrators
 * (plugin configuration, binary store, server data, alarm system), each only when its
 * JanDbToSqliteManager toggle is on. The sizes of the SQLite file and its WAL file are carried
 * from step to step to log growth and a final total, and then SourceDataDeleter removes the source
 * directories. SQL and I/O failures are logged and rethrown as StorageException.
 */
package de.telranix.pasw.database.jandb.upgrade;

import de.telranix.pasw.database.jandb.Database;
import de.telranix.pasw.database.jandb.sqlite.ESqliteTable;
import de.telranix.pasw.database.jandb.sqlite.JanDbToSqliteManager;
import de.telranix.pasw.database.jandb.sqlite.SchemaCreator;
import de.telranix.pasw.database.jandb.upgrade.sqlite.AlarmSystemMigrator;
import de.telranix.pasw.database.jandb.upgrade.sqlite.BinaryStorageMigrator;
import de.telranix.pasw.database.jandb.upgrade.sqlite.DiskSpaceChecker;
import de.telranix.pasw.database.jandb.upgrade.sqlite.PluginConfigurationMigrator;
import de.telranix.pasw.database.jandb.upgrade.sqlite.ServerDataMigrator;
import de.telranix.pasw.database.jandb.upgrade.sqlite.SourceDataDeleter;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class Upgrade16To17 extends AbstractUpgrade {

   /**
    * Filled with one table name or with a comma-joined list of names.
    */
   private static final String MIGRATION_STEP_SKIPPED_PATTERN = "Skipped Migration of %s";

   /**
    * Takes the table names first and the whole minutes second; for example, names a and b with 3
    * give "Successfully migrated a, b to SQLite within 3 minutes!".
    */
   private static final String MIGRATION_STEP_SUCCESS_PATTERN = "Successfully migrated %s to SQLite within %s minutes!";

   private static final Logger LOGGER = Logger.getLogger(Upgrade16To17.class.getName());

   private final Path m_DbPath;

   private final Database m_Db;

   /**
    * Passes 17 and the globals-entry path that db derives from dbPath to the base upgrade; the
    * path and the database are kept for upgrade().
    */
   public Upgrade16To17(final Path dbPath, final Database db) {
	  super(17, db.getPathGlobalsEntry(dbPath));
	  m_DbPath = dbPath;
	  m_Db = db;
   }

   @Override
   protected void upgrade() throws StorageException {
	  // Kept for the total duration logged at the end; the per-step timers below do not touch it.
	  final var startOfMigration = LocalDateTime.now();
	  LOGGER.log(Level.INFO, () -> String.format("Starting migration to SQLite for %s at %s ...", m_DbPath, startOfMigration));

	  boolean isEnoughDiskspaceLeft;
	  // An IOException during the check is logged and rethrown, so no table is created and nothing
	  // is migrated.
	  try {
		 isEnoughDiskspaceLeft = DiskSpaceChecker.checkForSufficientDiskspaceLeft(m_DbPath);
	  } catch (IOException e) {
		 LOGGER.log(Level.SEVERE, e,
		    () -> "Could not detect if there's enough free disk space left - Migration to SQLite aborted !!! ");
		 throw new StorageException(e);
	  }

	  // The message names every toggle that enables a SQLite step or a source deletion, so the
	  // user can switch them off until storage is increased.
	  if (!isEnoughDiskspaceLeft) {
		 final String message = "Not enough disk space available - Migration to SQLite aborted !!! Please increase your Storage! If you untoggle SQLite as long as your Disk Space is insufficient, in the meantime, you can continue working with your Project. For more information regarding your Disk Space see Error Log.";
		 final var toggleMessage = String.format("The Toggles you need to disable are: %s, %s, %s, %s, %s, %s, %s, %s",
		    "pasw-feature-sqlite-pluginconfig",
		    "pasw-feature-sqlite-binstore",
		    "pasw-feature-sqlite-serverdata",
		    "pasw-feature-sqlite-alarmsystem",
		    "pasw-feature-delete-jandb-pluginconfig",
		    "pasw-feature-delete-jandb-binstore",
		    "pasw-feature-delete-jandb-serverdata",
		    "pasw-feature-delete-jandb-alarmsystem");

		 throw new StorageException(String.format("%s\n%s", message, toggleMessage));
	  }

	  // we need READ + WRITE Access as we may need to migrate all data or just the
	  // plugin-configs depending on the FeatureToggle
	  try (Connection connection = m_Db.createReadWriteConnection(); var stmt = connection.createStatement()) {
		 // create Tables for new Schema BEFORE actually doing a migration
		 SchemaCreator.createAllTables(stmt, 16, m_DbPath, true);
		 // Committed before any migrator runs, so the new tables stay in place even if a later
		 // step fails.
		 connection.commit(); // commit changes to db

		 // save current DB size for total size measurements
		 var sqliteFile = m_Db.getSqliteFile();
		 var sqliteWalFile = m_Db.getSqliteWalFile();

		 var sqliteFileSize = DiskSpaceChecker.getFileSizeAndLog(sqliteFile);
		 var sqliteWalFileSize = DiskSpaceChecker.getFileSizeAndLog(sqliteWalFile);

		 if (JanDbToSqliteManager.isSqliteActiveForPluginConfig()) {
			final var startOfStep = LocalDateTime.now();

			// migrate Plugin Config
			PluginConfigurationMigrator.migrate(m_DbPath, m_Db);
			// The plugin-config index is created only after its data has been migrated, and the
			// commit that follows covers it before the next step starts.
			SchemaCreator.createTablePluginConfigIndex(stmt);
			connection.commit();

			// toMinutes truncates, so a 90-second step is logged as 1 minute and any step under a
			// minute as 0.
			final Duration durationOfStep = Duration.between(startOfStep, LocalDateTime.now());
			LOGGER.log(Level.INFO, getMigrationStepSuccessMessage(ESqliteTable.PluginConfig,
			   durationOfStep.toMinutes()));

			sqliteFileSize = DiskSpaceChecker.getFileSizeGrowth(sqliteFile, sqliteFileSize, ESqliteTable.PluginConfig);
			sqliteWalFileSize = DiskSpaceChecker.getFileSizeGrowth(sqliteWalFile, sqliteWalFileSize,
			   ESqliteTable.PluginConfig);
		 } else {
			LOGGER.log(Level.INFO, () -> getMigrationStepSkippedMessage(ESqliteTable.PluginConfig));
		 }

		 // Unlike the plugin-config and alarm steps, this step creates no index and issues no
		 // commit on this connection.
		 if (JanDbToSqliteManager.isSqliteActiveForBinstore()) {
			final var startOfStep = LocalDateTime.now();

			// migrate binary data
			BinaryStorageMigrator.migrate(m_DbPath, m_Db);

			final Duration durationOfStep = Duration.between(startOfStep, LocalDateTime.now());
			LOGGER.log(Level.INFO,
			   getMigrationStepSuccessMessage(ESqliteTable.Binstore, durationOfStep.toMinutes()));

			sqliteFileSize = DiskSpaceChecker.getFileSizeGrowth(sqliteFile, sqliteFileSize, ESqliteTable.Binstore);
			sqliteWalFileSize = DiskSpaceChecker.getFileSizeGrowth(sqliteWalFile, sqliteWalFileSize,
			   ESqliteTable.Binstore);
		 } else {
			LOGGER.log(Level.INFO, () -> getMigrationStepSkippedMessage(ESqliteTable.Binstore));
		 }

		 if (JanDbToSqliteManager.isSqliteActiveForServerData()) {
			final var startOfStep = LocalDateTime.now();

			// migrate Server Data
			ServerDataMigrator.migrate(m_DbPath, m_Db);

			final Duration durationOfStep = Duration.between(startOfStep, LocalDateTime.now());
			// Server data spans two tables, so the varargs overload, with minutes first, builds
			// one message naming both.
			LOGGER.log(Level.INFO, getMigrationStepSuccessMessage(durationOfStep.toMinutes(),
			   ESqliteTable.Server, ESqliteTable.ActiveOnlineValue));

			sqliteFileSize = DiskSpaceChecker.getFileSizeGrowth(sqliteFile, sqliteFileSize, ESqliteTable.Server,
			   ESqliteTable.ActiveOnlineValue);
			sqliteWalFileSize = DiskSpaceChecker.getFileSizeGrowth(sqliteWalFile, sqliteWalFileSize,
			   ESqliteTable.Server, ESqliteTable.ActiveOnlineValue);
		 } else {
			LOGGER.log(Level.INFO,
			   () -> getMigrationStepSkippedMessage(ESqliteTable.Server, ESqliteTable.ActiveOnlineValue));
		 }

		 if (JanDbToSqliteManager.isSqliteActiveForAlarmSystem()) {
			final var startOfStep = LocalDateTime.now();

			// migrate Alarm Management
			AlarmSystemMigrator.migrate(m_DbPath, m_Db);
			// The four alarm indices are built after the alarm migration and are committed
			// together with one commit.
			SchemaCreator.createIndicesForTableAlarm(stmt);
			SchemaCreator.createIndexParentAlarmForAlarmDetails(stmt);
			SchemaCreator.createIndexParentAlarmForActionInstance(stmt);
			SchemaCreator.createIndexParentAlarmForEscalatorInstance(stmt);
			connection.commit();

			final Duration durationOfStep = Duration.between(startOfStep, LocalDateTime.now());
			LOGGER.log(Level.INFO,
			   getMigrationStepSuccessMessage(durationOfStep.toMinutes(),
			      ESqliteTable.Alarm,
			      ESqliteTable.AlarmAction,
			      ESqliteTable.AlarmDetails,
			      ESqliteTable.AlarmEmitter,
			      ESqliteTable.AlarmEscalator,
			      ESqliteTable.AlarmLog,
			      ESqliteTable.AlarmPlan));

			sqliteFileSize = DiskSpaceChecker.getFileSizeGrowth(sqliteFile, sqliteFileSize,
			   ESqliteTable.Alarm,
			   ESqliteTable.AlarmAction,
			   ESqliteTable.AlarmDetails,
			   ESqliteTable.AlarmEmitter,
			   ESqliteTable.AlarmEscalator,
			   ESqliteTable.AlarmLog,
			   ESqliteTable.AlarmPlan);
			sqliteWalFileSize = DiskSpaceChecker.getFileSizeGrowth(sqliteWalFile, sqliteWalFileSize,
			   ESqliteTable.Alarm,
			   ESqliteTable.AlarmAction,
			   ESqliteTable.AlarmDetails,
			   ESqliteTable.AlarmEmitter,
			   ESqliteTable.AlarmEscalator,
			   ESqliteTable.AlarmLog,
			   ESqliteTable.AlarmPlan);
		 } else {
			LOGGER.log(Level.INFO, () -> "Skipped Migration of AlarmManagement");
		 }

		 // Sums the last stored sizes; for example, a 300 MB database plus a 20 MB WAL gives 320
		 // MB before formatting for display.
		 final long totalSqliteSize = sqliteFileSize + sqliteWalFileSize;
		 final String totalSqliteDisplaySize = DiskSpaceChecker.byteToDisplaySize(totalSqliteSize);
		 LOGGER.log(Level.INFO, () -> "Total Size of SQLite + WAL File: " + totalSqliteDisplaySize);

		 // Runs after all four steps whether or not any of them migrated; only a true result is
		 // logged, and a false one passes without a message.
		 final boolean couldDeleteAllToggled = SourceDataDeleter.deleteJanDbDirectories(m_DbPath);
		 if (couldDeleteAllToggled) {
			LOGGER.log(Level.INFO, () -> "Finished deleting source directories!");
		 }
	  } catch (SQLException ex) {
		 LOGGER.log(Level.SEVERE, ex, () -> "Error migrating to SQLite !!!");
		 throw new StorageException(ex);
	  } catch (IOException ex) {
		 LOGGER.log(Level.SEVERE, ex, () -> "Could not calc Sizes of Directories to migrate !!! ");
		 throw new StorageException(ex);
	  }

	  final var endOfMigration = LocalDateTime.now();
	  LOGGER.log(Level.INFO, () -> String.format("Finished migration to SQLite for %s at %s ...", m_DbPath, endOfMigration));

	  // Spans the whole run, including the disk check and the deletion of source directories.
	  final Duration duration = Duration.between(startOfMigration, endOfMigration);
	  LOGGER.log(Level.INFO, () -> String.format("Total Duration of Migration: %s minutes", duration.toMinutes()));
   }

   /**
    * Fully qualified because java.time.Duration is imported in this file under the same simple
    * name.
    */
   public de.telranix.pasw.database.migration.Duration getDuration() {
	  return de.telranix.pasw.database.migration.Duration.SomeMinutes;
   }

   public String getDescription() {
	  return Bundle.Upgrade16To17_Description();
   }

   private static String getMigrationStepSkippedMessage(final ESqliteTable table) {
	  return String.format(MIGRATION_STEP_SKIPPED_PATTERN, table.getTableName());
   }

   /**
    * Joins the names with ", "; with no tables, the message ends right after "of ".
    */
   private static String getMigrationStepSkippedMessage(final ESqliteTable... tables) {
	  final var tableNames = Arrays.asList(tables)
	     .stream()
	     .map(ESqliteTable::getTableName)
	     .collect(Collectors.toList());

	  return String.format(MIGRATION_STEP_SKIPPED_PATTERN, String.join(", ", tableNames));
   }

   /**
    * minutes comes first because a varargs parameter must be last, and that order also keeps this
    * overload apart from the single-table one.
    */
   private static String getMigrationStepSuccessMessage(final long minutes, final ESqliteTable... tables) {
	  final List<String> tableNames = Arrays.asList(tables)
	     .stream()
	     .map(ESqliteTable::getTableName)
	     .collect(Collectors.toList());

	  return String.format(MIGRATION_STEP_SUCCESS_PATTERN, String.join(", ", tableNames), minutes);
   }

   private static String getMigrationStepSuccessMessage(final ESqliteTable table, final long minutes) {
	  return String.format(MIGRATION_STEP_SUCCESS_PATTERN, table.getTableName(), minutes);
   }
}
