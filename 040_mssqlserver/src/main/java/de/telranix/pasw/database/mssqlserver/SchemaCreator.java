/*
 * Creates the SQL Server schema. Each static method executes CREATE TABLE, and where needed CREATE
 * INDEX, on a Statement supplied by the caller, and createAllTables runs them all in a fixed order
 * for one database version. Surrogate keys use IDENTITY(1,1), so the server numbers rows from 1
 * upward and inserts without a column list skip those columns. Some methods take a target version
 * and add a column, key or index only from version 26 or 28 on. Only the value_data_time table is
 * guarded against already existing; every other CREATE fails if its object is present.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.sql.DeviceValueStorage;

import java.sql.SQLException;
import java.sql.Statement;

/**
 * Class for creating the Tables of the Microsoft Sql Server Database
 */
public class SchemaCreator
{
	/*
	 * Keine Instanzen
	 */
	private SchemaCreator()
	{
		
	}

	/**
	 * Creates the global table and fills its single row with the version and a null license. The
	 * int is appended to the SQL as a literal.
	 */
	public static void createTableGlobal(Statement stmt, int dbVersion) throws SQLException
	{
		stmt.execute("CREATE TABLE pasw_global (db_version INT NOT NULL, license VARCHAR(max))");
		// Without a column list, this row must supply exactly the two columns, in the order they
		// were declared.
		stmt.execute("INSERT INTO pasw_global VALUES(" + dbVersion + ", null)");
	}
	
	public static void createTableDevice(Statement stmt) throws SQLException
	{
		// dev_id is assigned by the server. dev_default, dev_deleted and dev_enabled are SMALLINT
		// flags that must always be given; the other descriptive columns may be null.
		stmt.execute("CREATE TABLE pasw_device (" +
				"dev_id INTEGER IDENTITY(1,1) NOT NULL, " +
				"dev_type VARCHAR(255) NOT NULL, " +
				"dev_connection VARCHAR(255) NOT NULL, " +
				"dev_name VARCHAR(255), " + //can be empty 
				"dev_description VARCHAR(255), " +
				"dev_default SMALLINT NOT NULL, " +
				"dev_deleted SMALLINT NOT NULL, " + //Flag that identifies a deleted (and stored) device
				"dev_synced_ns BIGINT, " +
				"dev_auto_sync VARCHAR(255), " +
				"dev_check_evt INTEGER, " +
				"dev_check_trns INTEGER, " +
				"dev_server_id INTEGER, " +
				"dev_serial_nr VARCHAR(255), " +
				"dev_enabled SMALLINT NOT NULL, " + //Flag that identifies a active (true) device
				"PRIMARY KEY(dev_id))");
	}
	
	public static void createTableValueDesc(Statement stmt) throws SQLException
	{
		// value_id is an identity, so ValueDescCache inserts only the four remaining columns. The
		// dev_id index serves lookups of a device's value descriptions, such as the EXISTS test in
		// the value_data_time delete.
		stmt.execute("CREATE TABLE value_desc (value_id INTEGER IDENTITY(1,1) NOT NULL, " +
				"dev_id INTEGER NOT NULL, " +
				"type INTEGER NOT NULL, " +
				"timebase INTEGER NOT NULL, " +
				"online SMALLINT, "+	
				"PRIMARY KEY(value_id))");
		stmt.execute("CREATE INDEX idx_vdesc_did ON value_desc(dev_id)");
	}
	
	public static void createTableValueDataTime(Statement stmt) throws SQLException
	{
		// The IF NOT EXISTS test looks in sysobjects for a user table of this name and skips the
		// CREATE when one is found. The table has no primary key, so duplicate rows are possible.
		stmt.execute("IF NOT EXISTS (SELECT * FROM sysobjects WHERE id = object_id(N'value_data_time') AND OBJECTPROPERTY(id, N'IsUserTable') = 1) " +
				"CREATE TABLE value_data_time (value_id INTEGER NOT NULL, " +
				"from_ns BIGINT NOT NULL, " +
				"to_ns BIGINT NOT NULL, " +
				"value_min FLOAT, " +
				"value_avg FLOAT, " + 
				"value_max FLOAT" +
				")");
	}
	
	public static void createIndexOnValueDataTime(Statement stmt) throws SQLException
	{
		// The composite index supports filtering by value_id together with a from_ns range. It
		// must run after the table exists and fails if an index with this name is already there.
		stmt.execute("CREATE INDEX idx_vdatatime_vid_frm ON value_data_time(value_id, from_ns)");
	}

	public static void createTableEvent(Statement stmt) throws SQLException
	{
		// event_id is a BIGINT identity. The index on (dev_id, line, type) covers queries that
		// filter by device first; the per-device delete in ScatteredDataTimerangeChunkDeleter
		// filters on dev_id.
		stmt.execute("CREATE TABLE event (event_id BIGINT IDENTITY(1,1) NOT NULL, " +
				"dev_id INTEGER NOT NULL, " +
				"line INTEGER NOT NULL, " +
				"type INTEGER NOT NULL, " +
				"from_ns BIGINT NOT NULL, " +
				"to_ns BIGINT NOT NULL, " +
				"evt_min FLOAT, " +
				"evt_avg FLOAT, " +
				"evt_max FLOAT, " +
				"evt_limit FLOAT, " +
				"PRIMARY KEY(event_id))");
		stmt.execute("CREATE INDEX idx_evt_base ON event(dev_id, line, type)");
	}

	public static void createTableTransient(Statement stmt) throws SQLException
	{
		// The transient table is shaped like the event table, but its index leaves out type and
		// covers only (dev_id, line).
		stmt.execute("CREATE TABLE transient (transient_id BIGINT IDENTITY(1,1) NOT NULL, " +
				"dev_id INTEGER NOT NULL, " +
				"line INTEGER NOT NULL, " +
				"type INTEGER NOT NULL, " +
				"from_ns BIGINT NOT NULL, " +
				"to_ns BIGINT NOT NULL, " +
				"trns_max FLOAT, " +
				"trns_energy FLOAT, " +
				"PRIMARY KEY(transient_id))");
		stmt.execute("CREATE INDEX idx_trns_base ON transient(dev_id, line)");
	}

	public static void createTableSequence(Statement stmt) throws SQLException
	{
		// Each row carries its samples as a VARBINARY(max) blob that must not be null, together
		// with sample_rate and pretrigger. The index is on (dev_id, type).
		stmt.execute("CREATE TABLE sequence (seq_id BIGINT IDENTITY(1,1) NOT NULL, " +
				"dev_id INTEGER NOT NULL, " +
				"line INTEGER NOT NULL, " +
				"type INTEGER NOT NULL, " +
				"reason INTEGER NOT NULL, " +
				"pretrigger INTEGER NOT NULL, " +		
				"from_ns BIGINT NOT NULL, " +
				"to_ns BIGINT NOT NULL, " +
				"sample_rate FLOAT NOT NULL, " +
				"data VARBINARY(max) NOT NULL, " +
				"PRIMARY KEY(seq_id))");
		stmt.execute("CREATE INDEX idx_seq_base ON sequence(dev_id, type)");
	}
	
	public static void createTableValueTimeCache(Statement stmt) throws SQLException
	{
		// The primary key on (value_id, from_ns) allows only one cached range per value and start
		// time; inserting that pair a second time fails.
		stmt.execute("CREATE TABLE value_time_cache(" +
				"value_id INTEGER NOT NULL, " +
				"from_ns BIGINT NOT NULL, " +
				"to_ns BIGINT NOT NULL " +
				"CONSTRAINT PK_value_time_cache PRIMARY KEY(value_id, from_ns)" +
				")");
	}
	
	public static void createTableFlag(Statement stmt)  throws SQLException
	{
		// Only flag_id is keyed; no index on dev_id is created here.
		stmt.execute("CREATE TABLE flag (flag_id BIGINT IDENTITY(1,1) NOT NULL, " +
				"dev_id INTEGER NOT NULL, " +
				"from_ns BIGINT NOT NULL, " +
				"to_ns BIGINT NOT NULL, " +
				"flag INTEGER NOT NULL, " +
				"PRIMARY KEY(flag_id))");
	}
	
	public static void createTableLastSynced(Statement stmt) throws SQLException
	{
		// The composite key allows one timestamp per device and name. ls_time_ns may be null.
		stmt.execute("CREATE TABLE pasw_last_synced (" +
				"dev_id INTEGER NOT NULL, " +
				"ls_name VARCHAR(64) NOT NULL, " +
				"ls_time_ns BIGINT " +
				"CONSTRAINT PK_pasw_last_synced PRIMARY KEY(dev_id, ls_name)" +
				")");
	}

	public static void createTableDeviceValue(Statement stmt) throws SQLException
	{
		//See DeviceValueStorage
		stmt.execute("CREATE TABLE device_value (" +
				"dev_id INTEGER NOT NULL, " +
				"dev_value_id INTEGER NOT NULL, " +
				"dev_value_name VARCHAR(" + DeviceValueStorage.getCharsDeviceName() + ") NOT NULL," +
				" dev_unit VARCHAR(" + DeviceValueStorage.getCharsUnit() + ") NOT NULL," +
				" dev_user_name VARCHAR(" + DeviceValueStorage.getCharsUserName() + ")" +
				" CONSTRAINT PK_device_value PRIMARY KEY(dev_id, dev_value_id)" +
				")");
	}
		
	public static void createTablePluginConfig(Statement stmt) throws SQLException
	{
		// There is no primary key, and config_name and dev_id may be null, so the same plugin may
		// have several rows, including rows not tied to any device.
		stmt.execute("CREATE TABLE plugin_config (" +
				"plugin_name VARCHAR(255) NOT NULL, " +
				"config_name VARCHAR(255), " +
				"dev_id INTEGER, " +
				"config_text VARBINARY(max)" +
				")");
	}
	
	public static void createTableDeviceConfig(Statement stmt) throws SQLException
	{
		// No key or index is created. The device_config delete filters on from_ns and dev_id, so a
		// device may have many configurations over time.
		stmt.execute("CREATE TABLE device_config (" +
				"dev_id INTEGER NOT NULL, " +
				"from_ns BIGINT NOT NULL, " +
				"config_text VARBINARY(max) NOT NULL" +
				")");
	}
	
	public static void createTableServer(Statement stmt) throws SQLException
	{
		// server_id is an identity, so ServerDatabase inserts four values and reads the generated
		// id back.
		stmt.execute("CREATE TABLE server (" +
				"server_id INTEGER IDENTITY(1,1) NOT NULL, " +
				"server_name VARCHAR(255) NOT NULL, " +
				"server_type VARCHAR(255) NOT NULL, " +
				"server_adress VARCHAR(255) NOT NULL, " +
				"server_heartbeat BIGINT NOT NULL, " +
				"PRIMARY KEY(server_id)" +
				")");
	}
	
	public static void createTableActiveOnlineValue(Statement stmt) throws SQLException
	{
		// ovalue_id is an identity; the insert in ServerDatabase supplies only dev_id, type and
		// timebase.
		stmt.execute("CREATE TABLE active_online_value (" +
				"ovalue_id INTEGER IDENTITY(1,1) NOT NULL, " +
				"dev_id INTEGER NOT NULL, " +
				"type INTEGER NOT NULL, " +
				"timebase INTEGER NOT NULL, " +
				"PRIMARY KEY(ovalue_id)" +
				")");
	}
	
	public static void createTableServerLog(Statement stmt) throws SQLException
	{
		// log_id is an identity, so a log insert without a column list supplies five values. The
		// index on server_id supports reading one server's log.
		stmt.execute("CREATE TABLE server_log(" +
				"log_id INTEGER IDENTITY(1,1) NOT NULL, " +
				"server_id INTEGER NOT NULL, " +
				"log_time BIGINT NOT NULL, " +
				"log_type VARCHAR(255) NOT NULL, " +
				"log_text VARCHAR(max) NOT NULL, " +
				"log_state INTEGER NOT NULL, " +
				"PRIMARY KEY(log_id)" +
				")"
		);
		
		stmt.execute("CREATE INDEX idx_srv_log ON server_log(server_id)");
	}
	
	public static void createTableBinaryStorage(Statement stmt, int targetVersion) throws SQLException
	{
		// From version 28 on, a namespace column is added and becomes part of the key. At version
		// 27 the key is PK_key(binstore_key); at 28 it is PK_key_ns(binstore_key,
		// binstore_namespace), so the same key may occur once in each namespace.
		final String nsSql = targetVersion >= 28 ? ", binstore_namespace VARCHAR(255) NOT NULL" : "";
		final String pkSql = targetVersion >= 28 ?
			" CONSTRAINT PK_key_ns PRIMARY KEY(binstore_key, binstore_namespace)" :
			" CONSTRAINT PK_key PRIMARY KEY(binstore_key)";
		
		stmt.execute("CREATE TABLE binstore (" +
		    "binstore_key VARCHAR(255) NOT NULL, " +
		    "binstore_metadata VARCHAR(max), " +
		    "binstore_bindata VARBINARY(max) NOT NULL" +
		    nsSql +
		    pkSql +
		    ")");
	}
	
	public static void createAlarmEmitterInstanceTable(Statement stmt, int targetVersion) throws SQLException
	{
		// Like every alarm table here, it is keyed by the text UUID_ and carries created_,
		// updated_ and version_ as BIGINT.
		stmt.execute("CREATE TABLE alarm_EmitterInstance (" +
		    "UUID_ VARCHAR(255) NOT NULL, " +
		    "changedByServer_ VARCHAR(255) NOT NULL, " +
		    "configurationProperties_ VARCHAR(max) NOT NULL, " +
		    "created_ BIGINT NOT NULL, " +
		    "description_ VARCHAR(max) NOT NULL, " +
		    "executingServer_ VARCHAR(255) NOT NULL, " +
		    "templateAlarmPlan_ VARCHAR(255) NOT NULL, " +
		    "title_ VARCHAR(255) NOT NULL, " +
		    "updated_ BIGINT NOT NULL, " +
		    "version_ BIGINT NOT NULL, " +
		    "PRIMARY KEY(UUID_))");
	}

	public static void createAlarmAlarmTable(Statement stmt, int targetVersion) throws SQLException
	{
		// The acknowledgeExecuted_ column and the four indexes below share the version-26
		// condition, because idx_ack_exe needs that column. At version 25 neither the column nor
		// any of the indexes is created.
		final String ackExeSql = targetVersion >= 26 ?
			" acknowledgeExecuted_ SMALLINT NOT NULL," : "";
		
		stmt.execute("CREATE TABLE alarm_Alarm (" +
		    "UUID_ VARCHAR(255) NOT NULL, " +
		    "acknowledge_ SMALLINT NOT NULL," +
		    ackExeSql +
		    " acknowledgeComment_ VARCHAR(255) NOT NULL," +
		    " acknowledgeUser_ VARCHAR(255) NOT NULL," +
		    " alarmDetailsListVersion_ BIGINT NOT NULL," +
		    " alarmPlanUUID_ VARCHAR(255) NOT NULL," +
		    " backToNormal_ SMALLINT NOT NULL," +
		    " changedByServer_ VARCHAR(255) NOT NULL," +
		    " created_ BIGINT NOT NULL," +
		    " escalationLevel_ INTEGER NOT NULL," +
		    " lastEscalation_ BIGINT NOT NULL," +
		    " logListVersion_ BIGINT NOT NULL," +
		    " name_ VARCHAR(255) NOT NULL," +
		    " sourceEmitterInstance_ VARCHAR(255) NOT NULL," +
		    " updated_ BIGINT NOT NULL," +
		    " version_ BIGINT NOT NULL," +
		    " PRIMARY KEY(UUID_))");
		
		if (targetVersion >= 26)
		{
			// The indexes are created after the table, on columns that queries can filter on.
			stmt.execute("CREATE INDEX idx_back_to_normal ON alarm_Alarm(backToNormal_)");
			stmt.execute("CREATE INDEX idx_ack ON alarm_Alarm(acknowledge_)");
			stmt.execute("CREATE INDEX idx_ack_exe ON alarm_Alarm(acknowledgeExecuted_)");
			stmt.execute("CREATE INDEX idx_updated ON alarm_Alarm(updated_)");
		}
	}

	public static void createAlarmAlarmDetailsTable(Statement stmt, int targetVersion) throws SQLException
	{
		// parentAlarm_ holds the UUID_ of an alarm_Alarm row as plain text, and no foreign key
		// constraint is created.
		stmt.execute("CREATE TABLE alarm_AlarmDetails (" +
		    "UUID_ VARCHAR(255) NOT NULL, " +
		    "alarmDetailsListVersion_ BIGINT NOT NULL, " +
		    "changedByServer_ VARCHAR(255) NOT NULL, " +
		    "created_ BIGINT NOT NULL, " +
		    "jaxbDetails_ VARCHAR(max) NOT NULL, " +
		    "parentAlarm_ VARCHAR(255) NOT NULL, " +
		    "updated_ BIGINT NOT NULL, " +
		    "version_ BIGINT NOT NULL, " +
		    "PRIMARY KEY(UUID_))");
	}

	public static void createAlarmLogTable(Statement stmt, int targetVersion) throws SQLException
	{
		// alarm_Log rows point to their alarm through parentAlarm_ and carry logListVersion_, a
		// column that alarm_Alarm also has.
		stmt.execute("CREATE TABLE alarm_Log (" + 
		    "UUID_ VARCHAR(255) NOT NULL, " +
		    "change_ VARCHAR(max) NOT NULL, " +
		    "changedByServer_ VARCHAR(255) NOT NULL, " +
		    "created_ BIGINT NOT NULL, " +
		    "logListVersion_ BIGINT NOT NULL, " +
		    "parentAlarm_ VARCHAR(255) NOT NULL, " +
		    "updated_ BIGINT NOT NULL, " +
		    "version_ BIGINT NOT NULL, " +
		    "PRIMARY KEY(UUID_))");
	}

	public static void createAlarmAlarmPlanTable(Statement stmt, int targetVersion) throws SQLException
	{
		// The two list-version columns also appear in alarm_ActionInstance and
		// alarm_EscalatorInstance, which refer to a plan through parentAlarmPlan_.
		stmt.execute("CREATE TABLE alarm_AlarmPlan (" +
		    "UUID_ VARCHAR(255) NOT NULL, " +
		    "alarmActionListVersion_ BIGINT NOT NULL, " +
		    "changedByServer_ VARCHAR(255) NOT NULL, " +
		    "created_ BIGINT NOT NULL, " +
		    "description_ VARCHAR(max) NOT NULL, " +
		    "escalatorListVersion_ BIGINT NOT NULL, " +
		    "name_ VARCHAR(255) NOT NULL, " +
		    "updated_ BIGINT NOT NULL, " +
		    "version_ BIGINT NOT NULL, " +
		    "PRIMARY KEY(UUID_))");
	}

	public static void createAlarmEscalatorInstanceTable(Statement stmt, int targetVersion) throws SQLException
	{
		// parentAlarmPlan_ refers to an alarm_AlarmPlan UUID_ as text, and escalationLevel_ is an
		// integer.
		stmt.execute("CREATE TABLE alarm_EscalatorInstance (" +
		    "UUID_ VARCHAR(255) NOT NULL, " +
		    "changedByServer_ VARCHAR(255) NOT NULL, " +
		    "configurationProperties_ VARCHAR(max) NOT NULL, " +
		    "created_ BIGINT NOT NULL, " +
		    "description_ VARCHAR(max) NOT NULL, " +
		    "escalationLevel_ INTEGER NOT NULL, " +
		    "escalatorListVersion_ BIGINT NOT NULL, " +
		    "name_ VARCHAR(255) NOT NULL, " +
		    "parentAlarmPlan_ VARCHAR(255) NOT NULL, " +
		    "updated_ BIGINT NOT NULL, " +
		    "version_ BIGINT NOT NULL, " +
		    "PRIMARY KEY(UUID_))");
		
	}

	public static void createAlarmActionInstanceTable(Statement stmt, int targetVersion) throws SQLException
	{
		// sortKey_ is a BIGINT, and alarmChangeReason_, like the configuration and description, is
		// VARCHAR(max).
		stmt.execute("CREATE TABLE alarm_ActionInstance (" +
		    "UUID_ VARCHAR(255) NOT NULL, " +
		    "alarmActionListVersion_ BIGINT NOT NULL, " +
		    "alarmChangeReason_ VARCHAR(max) NOT NULL, " +
		    "changedByServer_ VARCHAR(255) NOT NULL, " +
		    "configurationProperties_ VARCHAR(max) NOT NULL, " +
		    "created_ BIGINT NOT NULL, " +
		    "description_ VARCHAR(max) NOT NULL, " +
		    "escalationLevel_ INTEGER NOT NULL, " +
		    "name_ VARCHAR(255) NOT NULL, " +
		    "parentAlarmPlan_ VARCHAR(255) NOT NULL, " +
		    "sortKey_ BIGINT NOT NULL, " +
		    "updated_ BIGINT NOT NULL, " +
		    "version_ BIGINT NOT NULL, " +
		    "PRIMARY KEY(UUID_))");
	}
	
	/**
	 * Runs every create method on one Statement, passing dbVersion on as the target version so
	 * that the optional columns and keys match the version being created. An SQLException from any
	 * step propagates, and the later steps don't run.
	 */
	static void createAllTables(Statement stmt, int dbVersion) throws SQLException
	{
		createTableGlobal(stmt, dbVersion);
		createTableDevice(stmt);
		createTableValueDesc(stmt);
		// The value_data_time index has to follow its table directly, since the CREATE INDEX
		// requires the table to exist.
		createTableValueDataTime(stmt);
		createIndexOnValueDataTime(stmt);
		createTableValueTimeCache(stmt);
		createTableEvent(stmt);
		createTableTransient(stmt);
		createTableSequence(stmt);
		createTableFlag(stmt);
		createTableLastSynced(stmt);
		createTableDeviceValue(stmt);
		createTablePluginConfig(stmt);
		createTableDeviceConfig(stmt);
		createTableServer(stmt);
		createTableActiveOnlineValue(stmt);
		createTableServerLog(stmt);
		createTableBinaryStorage(stmt, dbVersion);
		createAlarmActionInstanceTable(stmt, dbVersion);
		createAlarmAlarmTable(stmt, dbVersion);
		createAlarmAlarmDetailsTable(stmt, dbVersion);
		createAlarmEmitterInstanceTable(stmt, dbVersion);
		createAlarmEscalatorInstanceTable(stmt, dbVersion);
		createAlarmLogTable(stmt, dbVersion);
		createAlarmAlarmPlanTable(stmt, dbVersion);
	}
}
