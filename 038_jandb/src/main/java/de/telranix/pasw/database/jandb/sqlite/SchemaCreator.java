/*
 * Builds the SQLite schema for each data area whose SQLite flag is switched on in
 * JanDbToSqliteManager: plugin config, binary store, server data with online values, and the alarm
 * system. createAllTables is the entry point. It runs DDL through one caller-supplied JDBC
 * Statement and creates each table with CREATE TABLE IF NOT EXISTS. In migration mode, it first
 * drops any table whose old data file is still on disk, and it skips most secondary index
 * creation. The public index methods can be called on their own, and because they use IF NOT
 * EXISTS, an index that already exists is left unchanged.
 */
package de.telranix.pasw.database.jandb.sqlite;

import java.nio.file.Path;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SchemaCreator {

	private static final Logger LOGGER = Logger.getLogger(SchemaCreator.class.getName());

	/**
	 * The %s placeholder receives the enum constant name (for example PluginConfig), while the two
	 * index patterns below receive the SQL table name (for example plugin_config).
	 */
	private static final String DROP_TABLE_PATTERN = "Before Migration, will drop Table %s if exists...";

	private static final String MIGRATION_MODE_SKIP_INDEX_GENERATE_PATTERN = " *** ! Migration Mode - skipping Index Generation for Table %s !";
	private static final String INDEX_GENERATED_PATTERN = " *** ! Index Generation for Table %s !";

	private SchemaCreator() {
		// Private constructor to hide the implicit public one.
	}

	/**
	 * Passes isDataMigration as false, so nothing is dropped and every index the table methods
	 * know of is built.
	 */
	public static void createAllTables(Statement stmt, int dbVersion, final Path dbPath) throws SQLException {
		createAllTables(stmt, dbVersion, dbPath, false);
	}

	/**
	 * Creates the tables of every part that is stored in SQLite.
	 * In migration mode, tables whose old data files still exist are dropped first
	 * and most index generation is skipped.
	 * @param dbVersion currently unused
	 */
	public static void createAllTables(Statement stmt, int dbVersion, final Path dbPath, boolean isDataMigration) throws SQLException {

		// Each block is gated by its own manager flag, so when a flag is false that area's tables
		// are neither dropped nor created. Inside a block, the drop for a table always comes
		// before its create. Without the drop, CREATE TABLE IF NOT EXISTS would keep the existing
		// table and its rows, and migrated rows would land on top of them.
		if (JanDbToSqliteManager.isSqliteActiveForPluginConfig()) {
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.PluginConfig, dbPath)) {
				// The Supplier overload formats the message only when INFO is enabled for this
				// logger.
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.PluginConfig.name()));
				dropTableIfExists(stmt, ESqliteTable.PluginConfig);
			}
			// Only plugin_config and four of the alarm tables receive the migration flag. The
			// other tables have no index to skip.
			createTablePluginConfig(stmt, isDataMigration);
		}
		if (JanDbToSqliteManager.isSqliteActiveForBinstore()) {
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.Binstore, dbPath)) {
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.Binstore.name()));
				dropTableIfExists(stmt, ESqliteTable.Binstore);
			}
			// Like plugin_config, this table and the ones after it use CREATE TABLE IF NOT
			// EXISTS, so a table that already exists is kept as it is.
			createTableBinaryStorage(stmt);
		}
		if (JanDbToSqliteManager.isSqliteActiveForServerData()) {
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.Server, dbPath)) {
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.Server.name()));
				dropTableIfExists(stmt, ESqliteTable.Server);
			}
			createTableServer(stmt);
			/** OnlineValues share the server data flag */
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.ActiveOnlineValue, dbPath)) {
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.ActiveOnlineValue.name()));
				dropTableIfExists(stmt, ESqliteTable.ActiveOnlineValue);
			}
			// Uses the same drop-then-create sequence as server, checked against dbPath rather
			// than the alarm base path.
			createTableActiveOnlineValue(stmt);
		}
		if (JanDbToSqliteManager.isSqliteActiveForAlarmSystem()) {
			// The alarm tables look for their old data files under a base path that ESqliteTable
			// derives from dbPath, not under dbPath itself.
			final Path alarmSystemBasePath = ESqliteTable.getAlarmSystemBasePath(dbPath);
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.AlarmPlan, alarmSystemBasePath)) {
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.AlarmPlan.name()));
				dropTableIfExists(stmt, ESqliteTable.AlarmPlan);
			}
			// All seven alarm tables follow the same pattern: an optional drop if old data exists,
			// then a create. They run in the order plan, emitter, alarm, details, action,
			// escalator, log.
			createAlarmAlarmPlanTable(stmt);
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.AlarmEmitter, alarmSystemBasePath)) {
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.AlarmEmitter.name()));
				dropTableIfExists(stmt, ESqliteTable.AlarmEmitter);
			}
			createAlarmEmitterInstanceTable(stmt);
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.Alarm, alarmSystemBasePath)) {
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.Alarm.name()));
				dropTableIfExists(stmt, ESqliteTable.Alarm);
			}
			// In migration mode, the five alarm_Alarm indexes are not built here.
			createAlarmTable(stmt, isDataMigration);
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.AlarmDetails, alarmSystemBasePath)) {
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.AlarmDetails.name()));
				dropTableIfExists(stmt, ESqliteTable.AlarmDetails);
			}
			createAlarmDetailsTable(stmt, isDataMigration);
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.AlarmAction, alarmSystemBasePath)) {
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.AlarmAction.name()));
				dropTableIfExists(stmt, ESqliteTable.AlarmAction);
			}
			createAlarmActionInstanceTable(stmt, isDataMigration);
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.AlarmEscalator, alarmSystemBasePath)) {
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.AlarmEscalator.name()));
				dropTableIfExists(stmt, ESqliteTable.AlarmEscalator);
			}
			createAlarmEscalatorInstanceTable(stmt, isDataMigration);
			if (isDataMigration && oldDataStillAvailable(ESqliteTable.AlarmLog, alarmSystemBasePath)) {
				LOGGER.log(Level.INFO, () -> String.format(DROP_TABLE_PATTERN, ESqliteTable.AlarmLog.name()));
				dropTableIfExists(stmt, ESqliteTable.AlarmLog);
			}
			// alarm_Log defines no secondary index, so it takes no migration flag.
			createAlarmLogTable(stmt);
		}
	}

	/**
	 * Returns true whenever anything exists at the table's full path under basePath. Because
	 * File.exists also returns true for a directory, a directory at that path counts as old data.
	 */
	private static boolean oldDataStillAvailable(final ESqliteTable table, final Path basePath) {
		return table.getFullPath(basePath).toFile().exists();
	}

	private static void dropTableIfExists(Statement stmt, final ESqliteTable table) throws SQLException {
		// JDBC cannot bind identifiers as parameters, so the table name from the enum is
		// concatenated into the SQL. IF EXISTS makes the drop a no-op when the table is absent.
		final String sql = "DROP TABLE IF EXISTS " + table.getTableName();
		stmt.execute(sql);
	}

	private static void createTablePluginConfig(Statement stmt, final boolean isMigration) throws SQLException {
		final String sql;
		// plugin_config has no primary key or unique constraint, so duplicate (plugin_name,
		// config_name, dev_id) rows are accepted. Only plugin_name must be non-null.
		sql = "CREATE TABLE IF NOT EXISTS plugin_config ("
				+ "plugin_name TEXT NOT NULL, "
				+ "config_name TEXT, "
				+ "dev_id INTEGER, "
				+ "config_text BLOB)";
		stmt.execute(sql);
		if (!isMigration) {
			createTablePluginConfigIndex(stmt);
		} else {
			LOGGER.log(Level.INFO, String.format(MIGRATION_MODE_SKIP_INDEX_GENERATE_PATTERN, "plugin_config"));
		}
	}

	public static void createTablePluginConfigIndex(final Statement stmt) throws SQLException {
		// The composite index serves lookups on its leading columns, for example plugin_name alone
		// or plugin_name with config_name. A query on dev_id alone cannot use it.
		final String idx = "CREATE INDEX IF NOT EXISTS Idx ON plugin_config(plugin_name, config_name, dev_id);";
		stmt.execute(idx);
		LOGGER.log(Level.INFO, String.format(INDEX_GENERATED_PATTERN, "plugin_config"));
	}
	
	private static void createTableBinaryStorage(Statement stmt) throws SQLException {
		final String sql;
		// The composite key makes binstore_key unique per namespace only. For example, ("a","ns1")
		// and ("a","ns2") can coexist, but a second ("a","ns1") is rejected with a constraint
		// error.
		sql = "CREATE TABLE IF NOT EXISTS binstore ("	
				+ "binstore_key TEXT NOT NULL, "
				+ "binstore_metadata TEXT, "
				+ "binstore_bindata BLOB NOT NULL, "
				+ "binstore_namespace TEXT NOT NULL, "
				+ "PRIMARY KEY(binstore_key, binstore_namespace))";
		stmt.execute(sql);
	}

	private static void createTableServer(Statement stmt) throws SQLException {
		final String sql;
		// With AUTOINCREMENT, SQLite never reuses a server_id, even after the row with the highest
		// id has been deleted.
		sql = "CREATE TABLE IF NOT EXISTS server ("
				+ "server_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ "server_name TEXT NOT NULL, "
				+ "server_type TEXT NOT NULL, "
				+ "server_adress TEXT NOT NULL, "
				+ "server_heartbeat BIGINT NOT NULL)";
		stmt.execute(sql);
	}

	private static void createTableActiveOnlineValue(Statement stmt) throws SQLException {
		final String sql;
		// AUTOINCREMENT keeps ovalue_id values from being reused. Nothing here makes (dev_id,
		// type, timebase) unique.
		sql = "CREATE TABLE IF NOT EXISTS active_online_value ("
				+ "ovalue_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
				+ "dev_id INTEGER NOT NULL, "
				+ "type INTEGER NOT NULL, "
				+ "timebase INTEGER NOT NULL)";
		stmt.execute(sql);
	}

	public static void createAlarmEmitterInstanceTable(Statement stmt) throws SQLException {
		final String sql;
		// Every alarm table uses a TEXT UUID_ as its single-column primary key and declares all
		// columns NOT NULL. An insert must therefore supply every column, and a repeated UUID_
		// fails.
		sql = "CREATE TABLE IF NOT EXISTS alarm_EmitterInstance ("
				+ "UUID_ TEXT NOT NULL, "
				+ "changedByServer_ TEXT NOT NULL, "
				+ "configurationProperties_ TEXT NOT NULL, "
				+ "created_ BIGINT NOT NULL, "
				+ "description_ TEXT NOT NULL, "
				+ "executingServer_ TEXT NOT NULL, "
				+ "templateAlarmPlan_ TEXT NOT NULL, "
				+ "title_ TEXT NOT NULL, "
				+ "updated_ BIGINT NOT NULL, "
				+ "version_ BIGINT NOT NULL, "
				+ "PRIMARY KEY(UUID_))";
		stmt.execute(sql);
	}

	public static void createAlarmTable(Statement stmt, final boolean isMigration) throws SQLException {
		final String sql;
		// The SMALLINT columns (acknowledge_, acknowledgeExecuted_, backToNormal_) are covered by
		// single-column indexes in createIndexMultipleForAlarm.
		sql = "CREATE TABLE IF NOT EXISTS alarm_Alarm ("
				+ "UUID_ TEXT NOT NULL, "
				+ "acknowledge_ SMALLINT NOT NULL, "
				+ "acknowledgeExecuted_ SMALLINT NOT NULL, "
				+ "acknowledgeComment_ TEXT NOT NULL, "
				+ "acknowledgeUser_ TEXT NOT NULL, "
				+ "alarmDetailsListVersion_ BIGINT NOT NULL, "
				+ "alarmPlanUUID_ TEXT NOT NULL, "
				+ "backToNormal_ SMALLINT NOT NULL, "
				+ "changedByServer_ TEXT NOT NULL, "
				+ "created_ BIGINT NOT NULL, "
				+ "escalationLevel_ INTEGER NOT NULL, "
				+ "lastEscalation_ BIGINT NOT NULL, "
				+ "logListVersion_ BIGINT NOT NULL, "
				+ "name_ TEXT NOT NULL, "
				+ "sourceEmitterInstance_ TEXT NOT NULL, "
				+ "updated_ BIGINT NOT NULL, "
				+ "version_ BIGINT NOT NULL, "
				+ "PRIMARY KEY(UUID_))";
		stmt.execute(sql);
		if (!isMigration) {
			createIndicesForTableAlarm(stmt);
		} else {
			LOGGER.log(Level.INFO, String.format(MIGRATION_MODE_SKIP_INDEX_GENERATE_PATTERN, "alarm_Alarm"));
		}
	}

	/**
	 * Alarm indices:
	 * single indices:
	 * - back_to_normal
	 * - acknowledge
	 * - acknowledge_executed
	 * - updated
	 * - created
	 * combined index:
	 * - source emitter instance & created
	 */
	public static void createIndicesForTableAlarm(final Statement stmt) throws SQLException {
		// The three helpers are independent, and each uses IF NOT EXISTS, so they can run in any
		// order and can run again without error. The completion message is logged only after all
		// three succeed. An SQLException from any helper propagates, and the indexes created
		// before it remain.
		createIndexMultipleForAlarm(stmt);
		createIndexCreatedForAlarm(stmt);
		createIndexForEmitterCreatedToAlarm(stmt);
		LOGGER.log(Level.INFO, String.format(INDEX_GENERATED_PATTERN, "alarm_Alarm"));
	}

	private static void createIndexForEmitterCreatedToAlarm(Statement stmt) throws SQLException {
		// The index leads with sourceEmitterInstance_, so it serves queries that filter by emitter
		// and range over or sort by created_. Queries on created_ alone use idx_created instead.
		final String idxForEmitterCreated = "CREATE INDEX IF NOT EXISTS idx_emitter_created ON alarm_Alarm("
				+ "sourceEmitterInstance_, created_)";
		stmt.execute(idxForEmitterCreated);
	}

	private static void createIndexMultipleForAlarm(Statement stmt) throws SQLException {
		// Each index is issued as its own execute call, one DDL statement per call. A failure part
		// way leaves the earlier indexes in place.
		final String idxForBackToNormal = "CREATE INDEX IF NOT EXISTS idx_back_to_normal ON alarm_Alarm("
				+ "backToNormal_)";
		stmt.execute(idxForBackToNormal);
		final String idxForAck = "CREATE INDEX IF NOT EXISTS idx_ack ON alarm_Alarm("
				+ "acknowledge_)";
		stmt.execute(idxForAck);
		final String idxForAckExe = "CREATE INDEX IF NOT EXISTS idx_ack_exe ON alarm_Alarm("
				+ "acknowledgeExecuted_)";
		stmt.execute(idxForAckExe);
		final String idxForUpdated = "CREATE INDEX IF NOT EXISTS idx_updated ON alarm_Alarm("
				+ "updated_)";
		stmt.execute(idxForUpdated);
	}

	private static void createIndexCreatedForAlarm(Statement stmt) throws SQLException {
		final String idxForCreated = "CREATE INDEX IF NOT EXISTS idx_created ON alarm_Alarm("
				+ "created_)";
		stmt.execute(idxForCreated);
	}

	public static void createAlarmDetailsTable(Statement stmt, final boolean isMigration) throws SQLException {
		final String sql;
		sql = "CREATE TABLE IF NOT EXISTS alarm_AlarmDetails ("
				+ "UUID_ TEXT NOT NULL, "
				+ "alarmDetailsListVersion_ BIGINT NOT NULL, "
				+ "changedByServer_ TEXT NOT NULL, "
				+ "created_ BIGINT NOT NULL, "
				+ "jaxbDetails_ TEXT NOT NULL, "
				+ "parentAlarm_ TEXT NOT NULL, "
				+ "updated_ BIGINT NOT NULL, "
				+ "version_ BIGINT NOT NULL, "
				+ "PRIMARY KEY(UUID_))";
		stmt.execute(sql);
		if (!isMigration) {
			createIndexParentAlarmForAlarmDetails(stmt);
		} else {
			LOGGER.log(Level.INFO, String.format(MIGRATION_MODE_SKIP_INDEX_GENERATE_PATTERN, "alarm_AlarmDetails"));
		}

	}

	public static void createIndexParentAlarmForAlarmDetails(final Statement stmt) throws SQLException {
		// Index names share a single namespace across the whole SQLite database. For that reason,
		// this index and the two parentAlarmPlan_ indexes below each carry a distinct name, even
		// though they sit on different tables.
		final String idxForDetailsParentAlarm = "CREATE INDEX IF NOT EXISTS idx_parent_alarm ON alarm_AlarmDetails("
				+ "parentAlarm_)";
		stmt.execute(idxForDetailsParentAlarm);
		LOGGER.log(Level.INFO, String.format(INDEX_GENERATED_PATTERN, "alarm_AlarmDetails"));
	}

	public static void createAlarmLogTable(Statement stmt) throws SQLException {
		final String sql;
		// alarm_Log mirrors alarm_AlarmDetails, with parentAlarm_ and a list-version column, but
		// no parentAlarm_ index is created for it here.
		sql = "CREATE TABLE IF NOT EXISTS alarm_Log ("
				+ "UUID_ TEXT NOT NULL, "
				+ "change_ TEXT NOT NULL, "
				+ "changedByServer_ TEXT NOT NULL, "
				+ "created_ BIGINT NOT NULL, "
				+ "logListVersion_ BIGINT NOT NULL, "
				+ "parentAlarm_ TEXT NOT NULL, "
				+ "updated_ BIGINT NOT NULL, "
				+ "version_ BIGINT NOT NULL, "
				+ "PRIMARY KEY(UUID_))";
		stmt.execute(sql);
	}

	public static void createAlarmAlarmPlanTable(Statement stmt) throws SQLException {
		final String sql;
		// No index is created for alarm_AlarmPlan. Its rows are reached by UUID_ through the
		// primary key.
		sql = "CREATE TABLE IF NOT EXISTS alarm_AlarmPlan ("
				+ "UUID_ TEXT NOT NULL, "
				+ "alarmActionListVersion_ BIGINT NOT NULL, "
				+ "changedByServer_ TEXT NOT NULL, "
				+ "created_ BIGINT NOT NULL, "
				+ "description_ TEXT NOT NULL, "
				+ "escalatorListVersion_ BIGINT NOT NULL, "
				+ "name_ TEXT NOT NULL, "
				+ "updated_ BIGINT NOT NULL, "
				+ "version_ BIGINT NOT NULL, "
				+ "PRIMARY KEY(UUID_))";
		stmt.execute(sql);
	}

	public static void createAlarmEscalatorInstanceTable(Statement stmt, final boolean isMigration) throws SQLException {
		final String sql;
		sql = "CREATE TABLE IF NOT EXISTS alarm_EscalatorInstance ("
				+ "UUID_ TEXT NOT NULL, "
				+ "changedByServer_ TEXT NOT NULL, "
				+ "configurationProperties_ TEXT NOT NULL, "
				+ "created_ BIGINT NOT NULL, "
				+ "description_ TEXT NOT NULL, "
				+ "escalationLevel_ INTEGER NOT NULL, "
				+ "escalatorListVersion_ BIGINT NOT NULL, "
				+ "name_ TEXT NOT NULL, "
				+ "parentAlarmPlan_ TEXT NOT NULL, "
				+ "updated_ BIGINT NOT NULL, "
				+ "version_ BIGINT NOT NULL, "
				+ "PRIMARY KEY(UUID_))";
		stmt.execute(sql);
		if (!isMigration) {
			createIndexParentAlarmForEscalatorInstance(stmt);
		} else {
			LOGGER.log(Level.INFO, String.format(MIGRATION_MODE_SKIP_INDEX_GENERATE_PATTERN, "alarm_EscalatorInstance"));
		}
	}

	public static void createIndexParentAlarmForEscalatorInstance(final Statement stmt) throws SQLException {
		// The name idx_parent_alarmplan_escalator must differ from idx_parent_alarmplan on
		// alarm_ActionInstance. Otherwise IF NOT EXISTS would silently skip the second index.
		final String idxForEscalatorParentPlan = "CREATE INDEX IF NOT EXISTS idx_parent_alarmplan_escalator ON alarm_EscalatorInstance("
				+ "parentAlarmPlan_)";
		stmt.execute(idxForEscalatorParentPlan);
		LOGGER.log(Level.INFO, String.format(INDEX_GENERATED_PATTERN, "alarm_EscalatorInstance"));
	}

	public static void createAlarmActionInstanceTable(Statement stmt, final boolean isMigration) throws SQLException {
		final String sql;
		sql = "CREATE TABLE IF NOT EXISTS alarm_ActionInstance ("
				+ "UUID_ TEXT NOT NULL, "
				+ "alarmActionListVersion_ BIGINT NOT NULL, "
				+ "alarmChangeReason_ TEXT NOT NULL, "
				+ "changedByServer_ TEXT NOT NULL, "
				+ "configurationProperties_ TEXT NOT NULL, "
				+ "created_ BIGINT NOT NULL, "
				+ "description_ TEXT NOT NULL, "
				+ "escalationLevel_ INTEGER NOT NULL, "
				+ "name_ TEXT NOT NULL, "
				+ "parentAlarmPlan_ TEXT NOT NULL, "
				+ "sortKey_ BIGINT NOT NULL, "
				+ "updated_ BIGINT NOT NULL, "
				+ "version_ BIGINT NOT NULL, "
				+ "PRIMARY KEY(UUID_))";
		// The table is created even in migration mode; only the parentAlarmPlan_ index below
		// depends on the flag.
		stmt.execute(sql);
		if (!isMigration) {
			createIndexParentAlarmForActionInstance(stmt);
		} else {
			LOGGER.log(Level.INFO, String.format(MIGRATION_MODE_SKIP_INDEX_GENERATE_PATTERN, "alarm_ActionInstance"));
		}
	}

	public static void createIndexParentAlarmForActionInstance(final Statement stmt) throws SQLException {
		// If another index named idx_parent_alarmplan already exists on any table, IF NOT EXISTS
		// makes this call a silent no-op. The INFO line below is still logged in that case.
		final String idxForActionParentPlan = "CREATE INDEX IF NOT EXISTS idx_parent_alarmplan ON alarm_ActionInstance("
				+ "parentAlarmPlan_)";
		stmt.execute(idxForActionParentPlan);
		LOGGER.log(Level.INFO, String.format(INDEX_GENERATED_PATTERN, "alarm_ActionInstance"));
	}

}
